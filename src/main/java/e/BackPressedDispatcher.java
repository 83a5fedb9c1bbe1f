package e;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Back-press callbacks of a BaseActivity: the last enabled one added handles the press. */
public final class BackPressedDispatcher {
    public final List<BackPressedCallback> callbacks = new ArrayList<>();

    public void addCallback(Activity owner, BackPressedCallback callback) { callbacks.add(callback); }

    public void a(Activity owner, BackPressedCallback callback) { addCallback(owner, callback); }

    public boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
