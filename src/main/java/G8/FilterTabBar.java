package G8;

import android.content.Context;

/** The tab row drawn as chips (FuturesPriceQueryActivity's sub-category filter). */
public class FilterTabBar extends SegmentTabBar {
    public FilterTabBar(Context context) {
        super(context);
        chipColor = 0xFFF3F4F6;
        selectedChipColor = 0xFF111827;
        selectedTextColor = 0xFFFFFFFF;
    }

    public void setItemHeight(int dp) {
        itemHeight = dp;
    }
}
