/*
 * Counts one more use of the asset being edited and refreshes the shown unit cost from the price
 * box.
 */
package Y7;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.assetmanager.AssetEditActivity;

/** Case 20: AssetEditActivity's +1 使用 counts one more use and shows the unit cost. */
public final class ClickHandler implements View.OnClickListener {
    private final AssetEditActivity activity;
    private final EditText price;
    private final TextView unitCost;

    public ClickHandler(AssetEditActivity activity, EditText price, TextView unitCost, int n) {
        this.activity = activity;
        this.price = price;
        this.unitCost = unitCost;
    }

    @Override
    public void onClick(View v) {
        // The count is raised before bindUnitCost runs, so bindUnitCost sees the new count when it
        // sets the cost.
        activity.useCount++;
        AssetEditActivity.bindUnitCost(price, unitCost, activity);
    }
}
