/*
 * Builds the report moderation screen with three tabs: pending, handled and restricted accounts.
 * onCreate assembles a header, a tab row kept in `tabWrap` and a weighted content slot kept in
 * `contentWrap`, then opens tab 0. `selectTab` records the index in `tab`, redraws the tab row so
 * the highlight follows, shows a loading text and launches a background job carrying the index and
 * this activity. `renderList` replaces the content with a scrolling list of report cards, or with
 * an empty message. Its `pending` flag switches the empty text and each card's second line.
 * `buildUserBadge` returns a standalone avatar, name and caption block.
 */
package com.dorvitra.master.ui.moderation;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import views.CategoryClickListener;

import theme.ThemeUtils;

import C2.LayoutUtils;

import E8.DimenUtils;
import E8.ColorUtils;
import common.AvatarLoader;

import clicks.IndexClickListener;

import styling.TextStyler;

import J8.ListUtils2;

import actions.ActivityClickListener;

import reports.ReportEntry;
import reports.ReportItemClickListener;
import reports.ReportUtils;

import params.EllipsizeHelper;

import g9.StringMatchKt;
import g9.StringUtils;

import format.Concat;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import base.BaseActivity;

import java.util.List;

import drawables.DrawableUtils;

/**
 * 举报管理：待处理 / 已处理 / 被限制账号 三个 Tab。
 */
public final class ReportManageActivity extends BaseActivity {
    /**
     * Holds the tab row. It is emptied and fully rebuilt on every `renderTabs` call.
     */
    public LinearLayout tabWrap;
    /**
     * Single content slot. `selectTab` and `renderList` both clear it before adding, so it holds
     * either the loading text or one scroll view.
     */
    public FrameLayout contentWrap;
    /**
     * Index of the selected tab, matching the order of the names in `renderTabs`: 0 pending, 1
     * handled, 2 restricted.
     */
    public int tab = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 0xFF0F0F12L : 0xFFF6F7FAL)));
        Window w = getWindow();
        WindowInsetsHelper insets = new WindowInsetsHelper(w.getDecorView());
        if (Build.VERSION.SDK_INT >= 30) new InsetsControllerApi30(w, insets, 1).setLightStatusBars(!ThemeUtils.isDarkMode(this));
        else if (Build.VERSION.SDK_INT >= 26) new InsetsControllerApi26(w, insets, 0).setLightStatusBars(!ThemeUtils.isDarkMode(this));
        else new InsetsControllerApi30(w, insets, 0).setLightStatusBars(!ThemeUtils.isDarkMode(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, DimenUtils.statusBarHeight(this), 0, 0);

        // header
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(DimenUtils.dp(this, 4), DimenUtils.dp(this, 8), DimenUtils.dp(this, 12), DimenUtils.dp(this, 8));
        ImageView back = new ImageView(this);
        back.setImageResource(2131165357);
        back.setColorFilter(textPrimary());
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new ActivityClickListener(6, this));
        back.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));
        header.addView(back);
        TextView titleTv = new TextView(this);
        titleTv.setText("举报管理");
        titleTv.setTextSize(17f);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(textPrimary());
        // Width 0, height -2 (WRAP_CONTENT) and weight 1 let the title take the rest of the header
        // row.
        LayoutHelper.applyWeight(0, -2, 1.0F, titleTv);
        header.addView(titleTv);
        root.addView(header);

        // tab 栏
        tabWrap = new LinearLayout(this);
        tabWrap.setOrientation(LinearLayout.HORIZONTAL);
        tabWrap.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 4), DimenUtils.dp(this, 12), DimenUtils.dp(this, 4));
        root.addView(tabWrap);

        // 内容区
        contentWrap = new FrameLayout(this);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 make the content fill the height below
        // the tabs.
        TextStyler.setWeightParams(-1, 0, 1.0F, contentWrap);
        root.addView(contentWrap);

        setContentView(root);
        renderTabs();
        // Opens the pending tab and starts its first load.
        selectTab(0);
    }

    public final int cardColor() { return ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(0xFF1C1C1EL) : 0xFFFFFFFF; }
    /**
     * Fill of the oval behind avatars in `buildUserBadge`.
     */
    public final int avatarBgColor() { return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 0xFF2A2A2EL : 0xFFF1F2F6L); }
    public final int textPrimary() { return ThemeUtils.isDarkMode(this) ? 0xFFFFFFFF : ColorUtils.toColorInt(0xFF1A1D26L); }
    public final int textSecondary() { return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 0x99FFFFFFL : 0xFF8E93A0L); }

    public final void renderTabs() {
        tabWrap.removeAllViews();
        // The list order fixes each tab's index.
        List<String> names = ListUtils2.listOf(new String[]{"待处理", "已处理", "被限制账号"});
        int i = 0;
        for (String n : names) {
            // The loop counter is compared with the field `tab` to decide which tab is
            // highlighted.
            boolean sel = (i == tab);
            TextView view = new TextView(this);
            view.setText(n);
            view.setTextSize(14f);
            view.setTypeface(sel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setGravity(Gravity.CENTER);
            // Selected tab: blue text with a faint blue fill. Other tabs: secondary text color and
            // fill 0, which is fully transparent.
            GradientDrawable bg = LayoutParamsHelper.withTextColor(view, sel ? ColorUtils.toColorInt(0xFF2B6CF6L) : textSecondary());
            bg.setColor(sel ? ColorUtils.toColorInt(0x142B6CF6L) : 0);
            bg.setCornerRadius((int) (10 * getResources().getDisplayMetrics().density));
            view.setBackground(bg);
            // Width 0 with equal weight 1 splits the row into three equal tabs. The height is
            // 36dp, truncated to whole pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    (int) (36 * getResources().getDisplayMetrics().density), 1.0F);
            // Every tab, including the last, gets an 8dp end margin.
            lp.setMarginEnd((int) (8 * getResources().getDisplayMetrics().density));
            view.setLayoutParams(lp);
            // The current value of i is passed into each listener when it is built, so each tab
            // carries its own index.
            view.setOnClickListener(new IndexClickListener(this, i, 6));
            tabWrap.addView(view);
            i++;
        }
    }

    /**
     * Stores the index first, because `renderTabs` reads `tab` to draw the highlight. The content
     * is then swapped for a 60dp-high loading line before the background load starts.
     */
    public final void selectTab(int t) {
        tab = t;
        renderTabs();
        contentWrap.removeAllViews();
        TextView loading = new TextView(this);
        loading.setText("加载中…");
        loading.setTextSize(13f);
        loading.setTextColor(textSecondary());
        loading.setGravity(Gravity.CENTER);
        loading.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density)));
        contentWrap.addView(loading);

        // 后台线程加载当前 Tab 的数据
        DrawableUtils.launch(31, new CategoryClickListener(t, this, 4), null);
    }

    /**
     * `items` must be non-null because isEmpty is called on it. `pending` chooses the empty-state
     * wording and whether the second line shows the remark or the handling result.
     */
    public final void renderList(List<ReportEntry> items, boolean pending) {
        contentWrap.removeAllViews();
        ScrollView sv = new ScrollView(this);
        sv.setVerticalScrollBarEnabled(false);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 6), DimenUtils.dp(this, 12), DimenUtils.dp(this, 24));
        sv.addView(ll);
        contentWrap.addView(sv);

        if (items.isEmpty()) {
            TextView empty = new TextView(this);
            // When `pending` is false, the handled-reports empty message is shown.
            empty.setText(pending ? "暂无待处理举报" : "暂无已处理举报");
            empty.setTextSize(13f);
            empty.setTextColor(textSecondary());
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, DimenUtils.dp(this, 60), 0, 0);
            ll.addView(empty);
            return;
        }
        for (ReportEntry r : items) {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            android.graphics.drawable.GradientDrawable cg = new android.graphics.drawable.GradientDrawable();
            cg.setColor(cardColor());
            cg.setCornerRadius(DimenUtils.dp(this, 14));
            card.setBackground(cg);
            card.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 12), DimenUtils.dp(this, 14), DimenUtils.dp(this, 12));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            clp.topMargin = DimenUtils.dp(this, 8);
            card.setLayoutParams(clp);
            card.setClickable(true);
            // Tapping a card passes the listener this activity, the card's entry and code 0.
            card.setOnClickListener(new ReportItemClickListener(this, r, 0));

            // row：类型标签 + 名字 + 时间
            LinearLayout top = new LinearLayout(this);
            top.setOrientation(LinearLayout.HORIZONTAL);
            top.setGravity(Gravity.CENTER_VERTICAL);

            TextView ic = new TextView(this);
            ic.setText(ReportUtils.label(r.type));
            ic.setTextSize(11f);
            ic.setTextColor(ColorUtils.toColorInt(0xFF2B6CF6L));
            android.graphics.drawable.GradientDrawable ic_bg = new android.graphics.drawable.GradientDrawable();
            ic_bg.setColor(0x142B6CF6);
            ic_bg.setCornerRadius(DimenUtils.dp(this, 6));
            ic.setBackground(ic_bg);
            ic.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 2), DimenUtils.dp(this, 6), DimenUtils.dp(this, 2));
            top.addView(ic);

            TextView nm = new TextView(this);
            // A leading space separates the name from the type tag. The ID follows in full-width
            // parentheses.
            nm.setText(" " + r.nickname + "（ID:" + r.userId + "）");
            nm.setTextSize(14f);
            nm.setTypeface(Typeface.DEFAULT_BOLD);
            nm.setTextColor(textPrimary());
            nm.setMaxLines(1);
            // Width 0 with weight 1 lets the name take the remaining row width and truncate at the
            // end, pushing the timestamp to the right edge.
            LayoutUtils.ellipsizeWeighted(nm, TextUtils.TruncateAt.END, 0, -2, 1);
            top.addView(nm);

            // The date-time separator "T" becomes a space and only the first 16 characters are
            // kept. For example, "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm".
            String ts = StringUtils.take(16, StringMatchKt.replace(r.createdAt, "T", " ", false));
            TextView tv = new TextView(this);
            tv.setText(ts);
            tv.setTextSize(11f);
            tv.setTextColor(textSecondary());
            top.addView(tv);
            card.addView(top);

            // 第二行：备注（待处理）/ 处理人（已处理）
            TextView sub = new TextView(this);
            String s;
            if (pending) {
                String remark = r.remark;
                // A blank remark is replaced with a placeholder meaning no supplementary
                // description was given.
                if (StringUtils.isBlank(remark)) remark = "未填写补充说明";
                s = remark;
            } else {
                // A null handler is shown as "-". The line then reads status label · handler.
                String h = r.handler; if (h == null) h = "-";
                s = LayoutUtils.join(ReportUtils.statusLabel(r.status), " · 处理人 ", h);
            }
            sub.setText(s);
            sub.setTextSize(12f);
            sub.setTextColor(textSecondary());
            sub.setMaxLines(1);
            // The helper sets end ellipsizing and returns MATCH_PARENT-width, WRAP_CONTENT-height
            // params, which then get a 6dp top margin.
            LinearLayout.LayoutParams dplp = EllipsizeHelper.ellipsizeParams(sub, TextUtils.TruncateAt.END, -1, -2);
            dplp.topMargin = DimenUtils.dp(this, 6);
            sub.setLayoutParams(dplp);
            card.addView(sub);

            ll.addView(card);
        }
    }

    // 头像 + 名字（空白时显示 ID）+ 说明文字的竖向小块
    public final LinearLayout buildUserBadge(long userId, String name, String avatarUrl, String caption) {
        // Children are centered horizontally, so the avatar, name and caption line up on one axis.
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView avatar = new ImageView(this);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable avatarBg = new GradientDrawable();
        avatarBg.setShape(GradientDrawable.OVAL);
        avatarBg.setColor(avatarBgColor());
        avatar.setBackground(avatarBg);
        avatar.setPadding(DimenUtils.dp(this, 2), DimenUtils.dp(this, 2), DimenUtils.dp(this, 2), DimenUtils.dp(this, 2));
        // Only a non-null, non-empty URL goes to `AvatarLoader`. Otherwise a bundled drawable
        // resource is shown.
        if (avatarUrl != null && avatarUrl.length() != 0) {
            AvatarLoader.load(avatar, avatarUrl);
        } else {
            avatar.setImageResource(2131165329);
        }
        avatar.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));
        box.addView(avatar);
        TextView nameTv = new TextView(this);
        // A blank name falls back to the ID. For example, userId 42 gives "ID:42".
        nameTv.setText(StringUtils.isBlank(name) ? Concat.of("ID:", userId) : name);
        nameTv.setTextSize(12f);
        nameTv.setTypeface(Typeface.DEFAULT_BOLD);
        nameTv.setTextColor(textPrimary());
        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        // One line, at most 6 ems wide and ellipsized at the end, so long names stay within the
        // badge width.
        nameTv.setMaxEms(6);
        LinearLayout.LayoutParams nlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nlp.topMargin = DimenUtils.dp(this, 4);
        nameTv.setLayoutParams(nlp);
        box.addView(nameTv);
        TextView captionTv = new TextView(this);
        captionTv.setText(caption);
        captionTv.setTextSize(10f);
        captionTv.setTextColor(textSecondary());
        box.addView(captionTv);
        return box;
    }
}
