/*
 * Toggles one tag in LifeCompletedListActivity's checkedItems and restyles its TextView to match;
 * only n 1 acts.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.lifecompletedlist.LifeCompletedListActivity;

/** Click dispatcher: 1 LifeCompletedListActivity checks or unchecks a tag. */
public final class TagClickListener implements View.OnClickListener {
    private final Object target;
    private final String item;
    private final TextView view;
    private final int n;

    public TagClickListener(Object target, String item, TextView view, int n) {
        this.target = target;
        this.item = item;
        this.view = view;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 1:
                LifeCompletedListActivity activity = (LifeCompletedListActivity) target;
                // If add reports the item as new, checked is true and remove never runs. If add
                // returns false, the item is removed and checked becomes false.
                boolean checked = activity.checkedItems.add(item) || !activity.checkedItems.remove(item);
                activity.setTagChecked(view, checked);
                break;
        }
    }
}
