package profiles;

import android.view.View;

/** A sponsor podium column: would open the user's profile (id, name, avatar), a screen the app does not have. */
public final class UserProfileClickListener implements View.OnClickListener {
    public UserProfileClickListener(Object activity, long id, String name, String avatar) {
    }

    @Override
    public void onClick(View v) {
    }
}
