/*
 * Turns the result of EngineeringFeeActivity's tool-list load into views in its contentLayout.
 * Only case 9 does anything; every other n returns null at once. A List of JSON objects becomes a
 * stack of cards and anything else becomes one error line. The old content is cleared first in
 * both cases.
 */
package components;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;
import com.dorvitra.master.ui.tools.engfee.EngineeringFeeActivity;

import org.json.JSONObject;

import java.util.List;

import E8.ColorUtils;
import functions.Consumer;
import theme.ThemeUtils;

/**
 * Value callbacks by case: 9 EngineeringFeeActivity's tool list came in — one card per tool (name,
 * what it computes, its fee standard) opening EngFeeCalcActivity with its tool_id, or the load error.
 */
public final class ProcessClickListener implements Consumer {
    private final int n;
    private final Object target;

    public ProcessClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object accept(Object value) {
        if (n != 9) return null;
        EngineeringFeeActivity a = (EngineeringFeeActivity) target;
        a.contentLayout.removeAllViews();
        // null is not a List either, so it takes this branch too. For example, an
        // IOException("timeout") shows "加载失败：timeout", while null or an exception without a
        // message shows the unknown-error text.
        if (!(value instanceof List)) {
            String message = value instanceof Exception ? ((Exception) value).getMessage() : null;
            a.contentLayout.addView(a.createMessageView("加载失败：" + (message == null ? "未知错误" : message)));
            return null;
        }
        boolean dark = ThemeUtils.isDarkMode(a);
        // Each element must be a JSONObject, or the cast throws part-way and leaves the cards
        // added so far.
        for (Object o : (List<?>) value) {
            JSONObject tool = (JSONObject) o;
            LinearLayout card = new LinearLayout(a);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(a.toPx(16), a.toPx(14), a.toPx(16), a.toPx(14));
            GradientDrawable bg = new GradientDrawable();
            // -1 is 0xFFFFFFFF, opaque white, used as the light-mode card colour.
            bg.setColor(dark ? ColorUtils.parseColor(0xFF1A1D23L) : -1);
            bg.setCornerRadius(a.toPx(14));
            card.setBackground(bg);
            TextView name = new TextView(a);
            name.setText(tool.optString("name"));
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(dark ? ColorUtils.parseColor(0xFFF3F4F6L) : ColorUtils.parseColor(0xFF1D2129L));
            card.addView(name);
            TextView desc = new TextView(a);
            desc.setText(tool.optString("desc"));
            desc.setTextSize(13);
            desc.setTextColor(a.getMutedTextColor());
            desc.setPadding(0, a.toPx(4), 0, 0);
            card.addView(desc);
            TextView basis = new TextView(a);
            basis.setText("依据 " + tool.optString("basis"));
            basis.setTextSize(12);
            basis.setTextColor(a.accentColor);
            basis.setPadding(0, a.toPx(6), 0, 0);
            card.addView(basis);
            String id = tool.optString("id");
            // id is read per card before the listener is made, so each card opens the calculator
            // for its own tool; a tool without an id sends "".
            card.setOnClickListener(v -> a.startActivity(new Intent(a, EngFeeCalcActivity.class).putExtra("tool_id", id)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin spaces the cards 10 dp apart, including above the first card.
            lp.topMargin = a.toPx(10);
            a.contentLayout.addView(card, lp);
        }
        return null;
    }
}
