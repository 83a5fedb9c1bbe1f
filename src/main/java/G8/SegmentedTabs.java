/*
 * Lays out a horizontal row of text tabs on a tinted, rounded track, filling the selected tab with
 * the accent colour and drawing the others in accent-coloured text. Every setter stores its value
 * and calls render, which discards all child views and rebuilds them from the current fields, so
 * the view keeps no per-tab state. A tab tap sets selectedIndex, rebuilds, and then passes the
 * index to the listener.
 */
package G8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (equal widths unless told otherwise); the selected one is filled with the accent
 * colour.
 */
public class SegmentedTabs extends LinearLayout {
    /**
     * Public, but assigning it directly repaints nothing until a setter or a tap calls render.
     */
    public int selectedIndex;
    private int accentColor = 0xFF1677FF;
    private float itemTextSize = 14f;
    private int itemPaddingV = 8, itemPaddingH = 12;
    private boolean equalWidth = true;
    private List<String> items = new ArrayList<>();
    private Consumer onSelected;

    public SegmentedTabs(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int p = dp(3);
        setPadding(p, p, p, p);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        render();
    }

    public void setItemTextSize(float size) {
        itemTextSize = size;
        render();
    }

    public void setItemPaddingVDp(int dp) {
        itemPaddingV = dp;
        render();
    }

    public void setItemPaddingHDp(int dp) {
        itemPaddingH = dp;
        render();
    }

    /** false: each tab as wide as its text. */
    public void setEqualWidth(boolean equal) {
        equalWidth = equal;
        render();
    }

    public void setItems(int selected, List<String> labels) {
        selectedIndex = selected;
        // Copied, so later changes to the caller's list do not reach the tabs.
        items = new ArrayList<>(labels);
        render();
    }

    public void setOnSelected(Consumer listener) {
        onSelected = listener;
    }

    /** The same for a Kotlin block taking the index. */
    public void setOnSelected(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener) {
        // Wraps the Kotlin block in a Consumer that casts the received index back to Integer; it
        // replaces any listener set before.
        onSelected = index -> listener.invoke((Integer) index);
    }

    private void render() {
        removeAllViews();
        GradientDrawable track = new GradientDrawable();
        // Keeps the accent's RGB and sets alpha to 0x1A: 0xFF1677FF becomes 0x1A1677FF, a faint
        // tint of the same colour.
        track.setColor((accentColor & 0xFFFFFF) | 0x1A000000);
        track.setCornerRadius(dp(10));
        setBackground(track);
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            boolean selected = i == selectedIndex;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i));
            tab.setTextSize(itemTextSize);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(itemPaddingH), dp(itemPaddingV), dp(itemPaddingH), dp(itemPaddingV));
            tab.setTextColor(selected ? Color.WHITE : accentColor);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(accentColor);
                fill.setCornerRadius(dp(8));
                tab.setBackground(fill);
            }
            // render removes this very tab; the captured index, not the view, is what reaches the
            // listener afterwards.
            tab.setOnClickListener(v -> {
                selectedIndex = index;
                render();
                if (onSelected != null) {
                    onSelected.accept(index);
                }
            });
            // Zero width with weight 1 splits the row evenly between tabs; otherwise each tab
            // wraps its text.
            addView(tab, equalWidth ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
