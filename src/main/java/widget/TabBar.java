/*
 * setup first clears any earlier cells, then builds one equal-width cell per TabItem in the list
 * it is given. It records each cell with its icon in tabs so that select can recolour them. select
 * stores the index and tints every normal icon, and its label, with the accent or the inactive
 * colour. When asked to notify and the index has changed, it also passes the index to
 * onTabSelected. Raised items get an accent-filled circle behind a white icon, and a tap never
 * selects them. The static methods forward to setup and ignore their trailing ints.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

/**
 * Bottom tab bar: one cell (icon over label) per TabItem, the selected one in the accent colour.
 * A tap selects the tab and hands its index to onTabSelected; a raised item instead hands its
 * index to onRaisedClick. tabs holds each cell with its icon.
 */
public class TabBar extends LinearLayout {
    /**
     * Each entry is a Pair of a cell and its icon, in the same order as the items; select reads
     * them back by casting.
     */
    public final ArrayList tabs = new ArrayList();
    private Function1 onTabSelected;
    private Function1 onRaisedClick;
    private int accentColor = 0xFF1A6EFF;
    private int inactiveColor = 0xFF8A8F99;
    /**
     * -1 means nothing is selected yet, so the first select with a real index counts as a change.
     */
    private int selected = -1;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * select has nothing to recolour until this has run, because tabs stays empty before then.
     */
    public void setup(List items, int accent, boolean dark, int selectedIndex) {
        accentColor = accent;
        inactiveColor = dark ? 0xFF7D828C : 0xFF8A8F99;
        setBackgroundColor(dark ? 0xFF171A20 : 0xFFFFFFFF);
        setPadding(0, dp(6), 0, dp(6));
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            TabItem item = (TabItem) items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconRes);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Raised icons are 44dp with 10dp padding on each side, which leaves 24dp for the
            // image, the same size as a normal icon.
            int size = dp(item.raised ? 44 : 24);
            if (item.raised) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(accent);
                icon.setBackground(circle);
                icon.setPadding(dp(10), dp(10), dp(10), dp(10));
            }
            cell.addView(icon, new LayoutParams(size, size));
            // Raised items never get a label, so their cell holds only the icon.
            if (item.label != null && !item.label.isEmpty() && !item.raised) {
                TextView label = new TextView(getContext());
                label.setText(item.label);
                label.setTextSize(11);
                label.setGravity(Gravity.CENTER);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(2);
                cell.addView(label, lp);
            }
            final int index = i;
            cell.setOnClickListener(v -> {
                if (item.raised) {
                    if (onRaisedClick != null) onRaisedClick.invoke(index);
                } else {
                    select(index, true);
                }
            });
            tabs.add(new Pair(cell, icon));
            // A width of 0 with weight 1 gives every cell an equal share of the bar's width.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Applies the initial highlight without notifying, so setup never calls onTabSelected.
        select(selectedIndex, false);
    }

    /** Highlights tab i; notify hands i to onTabSelected when it changed. */
    public void select(int i, boolean notify) {
        // Compared before selected is overwritten; repeating the current index still recolours the
        // tabs but does not notify.
        boolean changed = i != selected;
        selected = i;
        for (int k = 0; k < tabs.size(); k++) {
            Pair pair = (Pair) tabs.get(k);
            View cell = (View) pair.getFirst();
            ImageView icon = (ImageView) pair.getSecond();
            // In setup only raised icons are given a background, so this test picks them out; they
            // stay white whichever tab is selected.
            if (icon.getBackground() instanceof GradientDrawable) {
                icon.setColorFilter(0xFFFFFFFF);
                continue;
            }
            int color = k == i ? accentColor : inactiveColor;
            icon.setColorFilter(color);
            // When a label exists it is the cell's second child; a cell without one only has its
            // icon tinted.
            if (cell instanceof LinearLayout && ((LinearLayout) cell).getChildCount() > 1
                    && ((LinearLayout) cell).getChildAt(1) instanceof TextView) {
                ((TextView) ((LinearLayout) cell).getChildAt(1)).setTextColor(color);
            }
        }
        // An index that matches no cell leaves every normal tab in the inactive colour.
        if (notify && changed && onTabSelected != null) onTabSelected.invoke(i);
    }

    public void select(int i) {
        select(i, false);
    }

    public void setOnTabSelected(Function1 listener) {
        onTabSelected = listener;
    }

    /**
     * Sets the same field as setOnTabSelected, so whichever is called last wins.
     */
    public void setOnTabChanged(Function1 listener) {
        onTabSelected = listener;
    }

    public void setOnRaisedClick(Function1 listener) {
        onRaisedClick = listener;
    }

    /** Kotlin default-argument forms of setup; the ints after selectedIndex are defaulted. */
    public static void setItems(TabBar bar, List items, int accent, boolean dark, int selectedIndex, int p5, int p6, int p7, int mask) {
        bar.setup(items, accent, dark, selectedIndex);
    }

    public static void configure(TabBar bar, List items, int accent, boolean dark, int selectedIndex, int p5, int p6, int p7, int mask) {
        bar.setup(items, accent, dark, selectedIndex);
    }

    /**
     * Always uses the light colours, because dark is passed as false.
     */
    public static void setTabs(TabBar bar, List items, int selectedIndex, int accent, Function1 listener, int mask) {
        bar.setup(items, accent, false, selectedIndex);
        bar.setOnTabSelected(listener);
    }
}
