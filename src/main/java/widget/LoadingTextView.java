package widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Centred grey message shown while a list loads. */
public class LoadingTextView extends TextView {
    public LoadingTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF9CA3AF);
    }
}
