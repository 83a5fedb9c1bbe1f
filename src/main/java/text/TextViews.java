package text;

import android.widget.TextView;

public final class TextViews {
    private TextViews() {
    }

    /** Sets the text and its size (sp), centred. */
    public static void style(float size, int defaults, TextView tv, String text) {
        tv.setText(text);
        tv.setTextSize(size);
        tv.setGravity(android.view.Gravity.CENTER);
    }
}
