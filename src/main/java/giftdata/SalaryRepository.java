/*
 * Static helpers that build the record sheet's controls and keep their highlight in step with
 * shared holders. The type tabs write states[0], while relation and occasion chips write an
 * ActionHolder's value. Each redraw compares those values to decide which control gets the
 * selected colours.
 */
package giftdata;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import B4.AppInfo;
import B4.ThemeColors;
import I8.ValuePair;
import Y8.ActionHolder;
import flow.FlowLayout;

/** The gift-record sheet's choices (occasions, relations) and its tabs, labels and chips. */
public final class SalaryRepository {
    /**
     * Built-in occasion names. OccasionLoader turns each into an item with id 0, which also keeps
     * them out of the delete list.
     */
    public static final List<String> occasions = Arrays.asList("婚礼", "满月", "生日", "寿宴", "乔迁", "升学", "白事", "其他");
    public static final List<ValuePair> relations = Arrays.asList(new ValuePair("family", "亲戚"), new ValuePair("friend", "朋友"),
            new ValuePair("neighbor", "邻居"), new ValuePair("colleague", "同事"), new ValuePair("other", "其他"));
    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale is.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private SalaryRepository() {
    }

    /** The 收礼 (receive) or 送礼 (give) tab at index; a tap makes its key the type. */
    public static TextView typeTab(Context context, LinearLayout row, String[] states, TextView[] tabs, ThemeColors t, int index, String key) {
        TextView tab = AppInfo.createText(context, key.equals("receive") ? "收礼" : "送礼", 15, t.textColor, 0);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setPadding(0, AppInfo.dp(context, 10), 0, AppInfo.dp(context, 10));
        LinearLayout.LayoutParams params = AppInfo.weightParams(1);
        // Only tabs after the first get a left margin, so two weight-1 tabs split the row evenly
        // with one 10dp gap between them.
        if (index > 0) params.leftMargin = AppInfo.dp(context, 10);
        tab.setOnClickListener(v -> {
            states[0] = key;
            updateTypeTabs(states, tabs, t, context);
        });
        row.addView(tab, params);
        return tab;
    }

    public static void updateTypeTabs(String[] states, TextView[] tabs, ThemeColors t, Context context) {
        for (int i = 0; i < tabs.length; i++) {
            // Tab 0 is matched to receive and tab 1 to give, the same keys passed to typeTab. The
            // selected tab gets the primary or expense colour; the other gets the input
            // background.
            boolean on = states[0].equals(i == 0 ? "receive" : "give");
            int color = i == 0 ? AppInfo.primaryColor : AppInfo.expenseColor;
            tabs[i].setTextColor(on ? AppInfo.onPrimaryColor : t.textColor);
            tabs[i].setBackground(AppInfo.roundRect(context, on ? color : t.inputColor, 10));
        }
    }

    public static TextView fieldLabel(Context context, ThemeColors t, String text) {
        TextView label = AppInfo.createText(context, text, 13, t.secondaryTextColor, 16);
        label.setPadding(0, AppInfo.dp(context, 14), 0, AppInfo.dp(context, 6));
        return label;
    }

    public static TextView chip(Context context, ThemeColors t, String label, View.OnClickListener onClick) {
        TextView chip = AppInfo.createText(context, label, 13, t.textColor, 16);
        chip.setPadding(AppInfo.dp(context, 14), AppInfo.dp(context, 6), AppInfo.dp(context, 14), AppInfo.dp(context, 6));
        LinearLayout.LayoutParams params = AppInfo.wrapParams();
        params.rightMargin = AppInfo.dp(context, 8);
        params.bottomMargin = AppInfo.dp(context, 8);
        chip.setLayoutParams(params);
        chip.setOnClickListener(onClick);
        return chip;
    }

    /** Marks the chip whose relation (same order as relations) is the chosen one. */
    public static void updateChips(List chips, ActionHolder chosen, ThemeColors t, Context context) {
        // Index i pairs chip i with relation i, so chips must not outnumber relations. When no key
        // matches, for example with a null value, every chip is drawn unmarked.
        for (int i = 0; i < chips.size(); i++) mark((TextView) chips.get(i), relations.get(i).first.equals(chosen.value), t, context);
    }

    static void mark(TextView chip, boolean on, ThemeColors t, Context context) {
        chip.setTextColor(on ? AppInfo.onPrimaryColor : t.textColor);
        chip.setBackground(AppInfo.roundRect(context, on ? AppInfo.primaryColor : t.inputColor, 100));
    }

    /**
     * Draws lists[0]'s occasions as chips, the chosen one marked; a tap chooses it. An edited
     * record's occasion that is no longer in the list still shows.
     */
    public static void renderOccasions(PreviewView existing, ThemeColors t, FlowLayout flow, ActionHolder chosen, GiftBookActivity a, List[] lists) {
        flow.removeAllViews();
        // This is a copy, so adding the extra occasion below never changes the shared lists[0].
        List<OccasionItem> items = new java.util.ArrayList<>(lists[0]);
        boolean listed = false;
        for (OccasionItem item : items) listed |= item.name.equals(chosen.value);
        // For example, editing a record whose occasion "开业" is not in the list appends it as a
        // chip, marked. This holds only while chosen.value still equals the record's occasion.
        if (!listed && existing != null && existing.occasion != null && existing.occasion.equals(chosen.value)) items.add(new OccasionItem(existing.occasion, 0));
        for (OccasionItem item : items) {
            TextView chip = chip(a, t, item.name, v -> {
                chosen.value = item.name;
                // Each tap redraws the whole flow from lists[0], so the mark moves, and the extra
                // occasion drops out once another one is chosen.
                renderOccasions(existing, t, flow, chosen, a, lists);
            });
            mark(chip, item.name.equals(chosen.value), t, a);
            flow.addView(chip);
        }
    }
}
