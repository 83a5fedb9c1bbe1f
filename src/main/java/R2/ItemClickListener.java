/*
 * Forwards a click to one of the held SettingItem's callbacks, picked by the n fixed at
 * construction; any other n does nothing.
 */
package R2;

import android.view.View;

/** AccountSecurityActivity's rows: 0 the row's action, 1 its 解绑 button. */
public final class ItemClickListener implements View.OnClickListener {
    private final SettingItem item;
    private final int n;

    public ItemClickListener(SettingItem item, int n) {
        this.item = item;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0 && item.onClick != null) item.onClick.invoke();
        // Expects a bound row (onUnbind set), since it is called without a null check.
        if (n == 1) item.onUnbind.invoke();
    }
}
