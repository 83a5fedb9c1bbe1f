package G8;

import android.view.View;

/** Row taps of the friend screens: 24, an IntimacyActivity member, would open the user's profile, a screen the app does not have. */
public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(Object activity, int kind, Object item) {
    }

    @Override
    public void onClick(View v) {
    }
}
