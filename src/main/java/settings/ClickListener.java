/*
 * Routes a click to one of two actions picked by n at construction, casting target to the type
 * that case needs. The caller must pass a SettingsActivity with 1 and a PlanCardViews with 2; any
 * other n does nothing.
 */
package settings;

import android.view.View;

import com.dorvitra.master.ui.settings.SettingsActivity;

/** SettingsActivity clicks: 1 back, 2 a card row runs its action. */
public final class ClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 1:
                ((SettingsActivity) target).finish();
                break;
            case 2:
                ((PlanCardViews) target).action.invoke();
                break;
        }
    }
}
