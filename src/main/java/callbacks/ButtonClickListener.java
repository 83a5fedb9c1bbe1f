/*
 * Function1 selected by n. For 3 it stores the text as FriendSearchActivity's query and renders
 * again. Other n values do nothing, and every call returns null.
 */
package callbacks;

import kotlin.jvm.functions.Function1;

import com.dorvitra.master.ui.friend.FriendSearchActivity;

/** Function dispatcher: case 3 takes FriendSearchActivity's typed query (trimmed) and filters again. */
public final class ButtonClickListener implements Function1 {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object text) {
        if (n == 3) {
            FriendSearchActivity a = (FriendSearchActivity) target;
            // String.valueOf turns a null argument into "null" instead of throwing. trim keeps
            // leading and trailing spaces out of the query.
            a.query = String.valueOf(text).trim();
            a.renderResults();
        }
        return null;
    }
}
