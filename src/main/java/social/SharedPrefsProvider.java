package social;

import android.widget.ScrollView;

/** Restores FriendActivity's scroll offset once the rows are laid out. */
public final class SharedPrefsProvider implements Runnable {
    private final ScrollView scrollView;
    private final int y;

    public SharedPrefsProvider(ScrollView scrollView, int y, int kind) {
        this.scrollView = scrollView;
        this.y = y;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, y);
    }
}
