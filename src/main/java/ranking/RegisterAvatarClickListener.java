package ranking;

import android.view.View;

/** A register-board avatar: would open the user's profile, a screen the app does not have. */
public final class RegisterAvatarClickListener implements View.OnClickListener {
    public RegisterAvatarClickListener(Object activity, long id, String name, String avatar, String frame, boolean framed) {
    }

    @Override
    public void onClick(View v) {
    }
}
