package c7;

import android.view.View;

import X8.Action;

/** Case 7: a tapped row of AssetEditActivity runs its action. */
public final class RowClickListener implements View.OnClickListener {
    private final Action action;

    public RowClickListener(int n, Action action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
