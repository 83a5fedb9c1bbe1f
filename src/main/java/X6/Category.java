/*
 * Static builders for the repayment plan screen, each making new views from a Context and, for
 * most, a Palette. The avatar gets its colour from the plan's platform id through ButtonStyler.a.
 * The summary card c is built on card b and holds three cells from cell. The line for the next due
 * plan is added only when next is not null. The badge derives a pale background from its own
 * colour, so one colour value styles both its text and its fill.
 */
package X6;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import functions.Callback;
import g9.StringUtils;

/** Repayment plan cards, section titles, badges and chips. */
public final class Category {
    /** The platform initial on the platform colour, size dp square. */
    public static TextView a(Context context, ButtonStyle p, int size) {
        TextView v = InsetsControllerBase.l(context, StringUtils.O0(1, p.d), size * 0.4f, 0xFFFFFFFF, true, 17);
        // The colour is looked up by the plan's platform id, so an unknown id gets the colour of
        // the last entry, "other", and does not fail.
        v.setBackground(InsetsControllerBase.h(context, ButtonStyler.a(p.c).c, size / 2f));
        // Width and height both come from size, which keeps the avatar square.
        v.setLayoutParams(new LinearLayout.LayoutParams(InsetsControllerBase.c(context, size), InsetsControllerBase.c(context, size)));
        return v;
    }

    /** A card with padding dp, 16dp from the sides. */
    public static LinearLayout b(Context context, Palette t, int padding) {
        LinearLayout card = InsetsControllerBase.a(context);
        card.setPadding(InsetsControllerBase.c(context, padding), InsetsControllerBase.c(context, padding), InsetsControllerBase.c(context, padding), InsetsControllerBase.c(context, padding));
        card.setBackground(InsetsControllerBase.h(context, t.c, 14f));
        LinearLayout.LayoutParams lp = InsetsControllerBase.f();
        lp.leftMargin = lp.rightMargin = InsetsControllerBase.c(context, 16);
        card.setLayoutParams(lp);
        return card;
    }

    /** The summary card. */
    public static LinearLayout c(Context context, Palette t, double remaining, int unpaid, double monthly, double paidThisMonth, int overdue, int paid, String next) {
        // Built on b with 18 as the padding, so the summary shares the other cards' side margins
        // and background.
        LinearLayout card = b(context, t, 18);
        card.addView(InsetsControllerBase.m(context, "未还总额", 13f, t.f, 0, 0));
        card.addView(InsetsControllerBase.l(context, "¥" + InsetsControllerBase.g(remaining), 28f, t.e, true, 0));
        card.addView(InsetsControllerBase.k(context, 0, 12, 2));
        LinearLayout cells = InsetsControllerBase.j(context);
        // The first cell pairs the number of unpaid plans with the monthly total; unpaid = 3 reads
        // 待还 3 笔.
        cells.addView(cell(context, t, "待还 " + unpaid + " 笔", "¥" + InsetsControllerBase.g(monthly)));
        cells.addView(cell(context, t, "本月已还", "¥" + InsetsControllerBase.g(paidThisMonth)));
        // The overdue and settled counts share one cell, so 2 overdue and 5 settled read 2 / 5.
        cells.addView(cell(context, t, "逾期 / 已结清", overdue + " / " + paid));
        card.addView(cells, InsetsControllerBase.f());
        // A null next leaves out both the divider and the 最近到期 line, so the card ends after the
        // cells.
        if (next != null) {
            card.addView(InsetsControllerBase.k(context, 0, 10, 2));
            card.addView(InsetsControllerBase.m(context, "最近到期：" + next, 12f, InsetsControllerBase.a, 0, 0));
        }
        return card;
    }

    private static View cell(Context context, Palette t, String label, String value) {
        LinearLayout v = InsetsControllerBase.a(context);
        v.setLayoutParams(InsetsControllerBase.n());
        v.addView(InsetsControllerBase.m(context, label, 11f, t.f, 0, 0));
        v.addView(InsetsControllerBase.l(context, value, 14f, t.e, true, 0));
        return v;
    }

    /** A chip that runs onClick. */
    public static TextView d(Context context, Palette t, String text, int color, Callback onClick) {
        TextView v = InsetsControllerBase.m(context, text, 12f, color, 17, 0);
        v.setPadding(InsetsControllerBase.c(context, 10), InsetsControllerBase.c(context, 4), InsetsControllerBase.c(context, 10), InsetsControllerBase.c(context, 4));
        v.setBackground(InsetsControllerBase.i(context, t.c, color));
        // The tap only forwards to onClick, and its return value is ignored.
        v.setOnClickListener(x -> onClick.invoke());
        return v;
    }

    /** A section title with a colour mark and an optional subtitle. */
    public static LinearLayout e(Context context, Palette t, String title, int color, String subtitle) {
        LinearLayout row = InsetsControllerBase.j(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(InsetsControllerBase.c(context, 18), 0, InsetsControllerBase.c(context, 18), InsetsControllerBase.c(context, 8));
        View mark = new View(context);
        mark.setBackground(InsetsControllerBase.h(context, color, 2f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(InsetsControllerBase.c(context, 4), InsetsControllerBase.c(context, 14));
        lp.rightMargin = InsetsControllerBase.c(context, 8);
        row.addView(mark, lp);
        row.addView(InsetsControllerBase.l(context, title, 15f, t.e, true, 0), InsetsControllerBase.n());
        // Without a subtitle, the row holds only the mark and the title.
        if (subtitle != null) row.addView(InsetsControllerBase.m(context, subtitle, 11f, t.f, 0, 0));
        return row;
    }

    /** A small badge in its colour. */
    public static TextView g(Context context, String text, int color) {
        TextView v = InsetsControllerBase.m(context, text, 10f, color, 17, 0);
        v.setPadding(InsetsControllerBase.c(context, 6), InsetsControllerBase.c(context, 1), InsetsControllerBase.c(context, 6), InsetsControllerBase.c(context, 1));
        // Keeps the colour's RGB and sets its alpha to 0x1F, which is 31 of 255 or about 12%. For
        // example, 0xFF1677FF becomes 0x1F1677FF, a pale tint behind text drawn in the full
        // colour.
        v.setBackground(InsetsControllerBase.h(context, (color & 0x00FFFFFF) | 0x1F000000, 8f));
        return v;
    }
}
