package scroll;

import android.view.View;

import com.dorvitra.master.ui.friend.FriendActivity;

/** Scroll dispatcher: 5 keeps FriendActivity's scroll offset (saved in the bundle). */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final int kind;
    private final Object target;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 5:
                ((FriendActivity) target).savedScrollY = scrollY;
                break;
        }
    }
}
