package social;

import android.view.View;
import android.widget.TextView;

/** The online-status views of one FriendActivity row: the dot and the text. */
public final class StringUtils {
    public final View dot;
    public final TextView text;

    public StringUtils(View dot, TextView text) {
        this.dot = dot;
        this.text = text;
    }
}
