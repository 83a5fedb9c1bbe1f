package callbacks;

import X8.l_2;

import com.dorvitra.master.ui.friend.FriendSearchActivity;

/** Function dispatcher: case 3 takes FriendSearchActivity's typed query (trimmed) and filters again. */
public final class ButtonClickListener implements l_2 {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object h(Object text) {
        if (n == 3) {
            FriendSearchActivity a = (FriendSearchActivity) target;
            a.query = String.valueOf(text).trim();
            a.renderResults();
        }
        return null;
    }
}
