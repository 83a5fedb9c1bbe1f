/*
 * Rewrites an amount field's hint text and placeholder whenever a mode tab is chosen.
 */
package tabs;

import android.widget.EditText;
import android.widget.TextView;

import G8.SegmentedTabs;
import functions.Consumer;

/** 13: the edit dialog's mode tabs switch the hint and placeholder between percent and fixed amount. */
public final class TabSelectListener implements Consumer {
    private final TextView hint;
    private final SegmentedTabs tabs;
    private final EditText value;

    public TabSelectListener(TextView hint, SegmentedTabs tabs, EditText value, int kind) {
        this.hint = hint;
        this.tabs = tabs;
        this.value = value;
    }

    @Override
    public Object accept(Object index) {
        // The passed index is not read. The mode comes from the tabs' selectedIndex, where 0 means
        // percent and any other index means a fixed amount.
        boolean percent = tabs.selectedIndex == 0;
        hint.setText(percent ? "输入分成比例（如 10 表示 10%，最多两位小数）" : "输入每单固定分成金额（元，如 2.00，超过实付按实付计）");
        value.setHint(percent ? "如 10" : "如 2.00");
        return null;
    }
}
