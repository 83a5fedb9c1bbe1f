/*
 * Builds a horizontally scrolling row of pill-shaped text tabs, one per string, inside a single
 * LinearLayout child. setItems rebuilds every tab and wires its click to setSelected followed by
 * the onSelected callback. applyColors repaints all tabs from the public colour fields and the
 * selected index, so a change to a colour field shows only after applyColors runs again.
 */
package G8;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** A scrolling row of text tabs with one selected; a tap selects it and hands its index on. FilterTabBar draws chips. */
public class SegmentTabBar extends HorizontalScrollView {
    public int textColor = 0xFF6B7280;
    public int selectedTextColor = 0xFF111827;
    /**
     * Left at 0 unless set, like selectedChipColor; applyColors uses the two as the background
     * fill of plain and selected tabs.
     */
    public int chipColor;
    public int selectedChipColor;
    /**
     * Tab height in dp, also halved for the corner radius so each tab becomes a pill: 36 / 2 = 18
     * dp.
     */
    int itemHeight = 36;
    final LinearLayout row;
    List<String> items = new ArrayList<>();
    /**
     * Index of the highlighted tab; a value outside 0..size-1 leaves every tab plain.
     */
    int selected;
    IntConsumer onSelected;

    public SegmentTabBar(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setPadding(dp(12), 0, dp(12), 0);
        addView(row);
    }

    /**
     * Truncates toward zero: at density 2.75, 18 dp gives 49.5, stored as 49.
     */
    int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setItems(int selected, List<String> items) {
        // The list is kept as given, not copied.
        this.items = items;
        this.selected = selected;
        row.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i));
            tab.setTextSize(14.0f);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            int index = i;
            tab.setOnClickListener(v -> {
                // Highlights first, so the listener runs with the new state already drawn.
                setSelected(index);
                if (onSelected != null) onSelected.accept(index);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(itemHeight));
            lp.rightMargin = dp(8);
            row.addView(tab, lp);
        }
        applyColors();
    }

    /**
     * Only repaints; it does not call onSelected.
     */
    public void setSelected(int index) {
        selected = index;
        applyColors();
    }

    public void setOnSelected(IntConsumer onSelected) {
        this.onSelected = onSelected;
    }

    public void applyColors() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            boolean on = i == selected;
            tab.setTextColor(on ? selectedTextColor : textColor);
            tab.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(on ? selectedChipColor : chipColor);
            bg.setCornerRadius(dp(itemHeight / 2));
            tab.setBackground(bg);
        }
    }
}
