package menu;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.electronicmenu.AddDishActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import E8.DimenUtils;
import regex.RegexPattern;

/** Rows and text rules of the electronic menu's dish screens. */
public final class SpecListBuilder {
    /** Option separators ("不辣/微辣、特辣"); AddDishActivity reads it without using it. */
    public static final RegexPattern pattern = new RegexPattern("[/、,，|]");
    /** A detail heading line ("食材：", "做法:"); DishDetailActivity reads it without using it. */
    public static final RegexPattern sectionPattern = new RegexPattern("^(食材|做法)[：:]$");
    /** An ingredient row: 1 the name, 2 the amount ("五花肉500g", "盐 适量"). */
    public static final RegexPattern ingredientPattern = new RegexPattern("^(.+?)\\s*([0-9.½¼]+\\s*\\S*|适量|少许|若干)$");

    private SpecListBuilder() {
    }

    /** One row per AddDishActivity spec template (name, options, ✓ when chosen), tagged with its index, clicks to listener. */
    public static ArrayList<LinearLayout> buildRows(AddDishActivity a, int count, android.view.View.OnClickListener listener) {
        ArrayList<LinearLayout> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JSONObject t = (JSONObject) a.specRows.get(i);
            boolean chosen = a.selectedSpecs.contains(t.optLong("id"));
            LinearLayout row = new LinearLayout(a);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = DimenUtils.dp(a, 12);
            row.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DimenUtils.dp(a, 8));
            bg.setColor(0xFFFFFFFF);
            bg.setStroke(DimenUtils.dp(a, 1), chosen ? AddDishActivity.colorAccent : 0xFFE5E5E5);
            row.setBackground(bg);
            StringBuilder options = new StringBuilder();
            JSONArray opts = t.optJSONArray("options");
            for (int k = 0; opts != null && k < opts.length(); k++) {
                options.append(k > 0 ? " / " : "").append(opts.optJSONObject(k) != null ? opts.optJSONObject(k).optString("option_name") : "");
            }
            TextView text = new TextView(a);
            text.setText(t.optString("name") + "：" + options);
            text.setTextColor(AddDishActivity.colorText);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView mark = new TextView(a);
            mark.setText(chosen ? "✓" : "");
            mark.setTextColor(AddDishActivity.colorAccent);
            row.addView(mark);
            row.setTag(i);
            row.setOnClickListener(listener);
            rows.add(row);
        }
        return rows;
    }

    /** Shows the pending paragraph (if any) as a text block and empties the buffer. */
    public static void flushText(StringBuilder text, android.content.Context context, int color, LinearLayout parent, kotlin.jvm.internal.Ref.BooleanRef first) {
        if (text.length() == 0) return;
        TextView view = new TextView(context);
        view.setText(text.toString());
        view.setTextSize(14);
        view.setTextColor(color);
        view.setLineSpacing(0, 1.3f);
        addChild(parent, first, context, view);
        text.setLength(0);
    }

    /** Adds a detail block, 8dp below the one before (none above the first). */
    public static void addChild(LinearLayout parent, kotlin.jvm.internal.Ref.BooleanRef first, android.content.Context context, android.view.View child) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = first.element ? 0 : DimenUtils.dp(context, 8);
        first.element = false;
        parent.addView(child, lp);
    }

    public static void addDivider(LinearLayout parent, android.content.Context context, kotlin.jvm.internal.Ref.BooleanRef first) {
        android.view.View line = new android.view.View(context);
        line.setBackgroundColor(MenuColors.divider);
        line.setMinimumHeight(1);
        addChild(parent, first, context, line);
    }

    /** A "label ... value" row. */
    public static void addRow(android.content.Context context, int color, LinearLayout parent, kotlin.jvm.internal.Ref.BooleanRef first, String label, String value) {
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setText(label);
        name.setTextColor(color);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView amount = new TextView(context);
        amount.setText(value);
        amount.setTextColor(MenuColors.secondaryText);
        row.addView(amount);
        addChild(parent, first, context, row);
    }

    /** An http(s) address of a jpg, jpeg, png, gif or webp image (a query may follow). */
    public static boolean isImageUrl(String line) {
        return line.matches("(?i)https?://\\S+\\.(jpe?g|png|gif|webp)(\\?\\S*)?");
    }
}
