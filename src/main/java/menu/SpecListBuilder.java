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
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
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
}
