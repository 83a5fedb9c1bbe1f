/*
 * Shows a horizontal notice row: a fixed 18dp icon beside text that takes the remaining width,
 * both tinted with the one colour passed to show().
 */
package G8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tinted box with an icon and a message. */
public final class MessageView extends LinearLayout {
    public final TextView textView;
    private final ImageView iconView;

    public MessageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        int p = dp(12);
        setPadding(p, p, p, p);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(18), dp(18)));
        textView = new TextView(context);
        textView.setTextSize(13f);
        textView.setPadding(dp(8), 0, 0, 0);
        // Zero width with weight 1 makes long text wrap beside the icon instead of pushing the
        // icon out.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void show(String text, int color, int iconRes) {
        textView.setText(text);
        textView.setTextColor(color);
        iconView.setImageResource(iconRes);
        iconView.setColorFilter(color);
        GradientDrawable bg = new GradientDrawable();
        // Keeps the colour's RGB and sets alpha to 0x1A, about 10% opacity, so 0xFFEF4444 gives a
        // faint 0x1AEF4444 background behind full-strength text and icon.
        bg.setColor((color & 0xFFFFFF) | 0x1A000000);
        bg.setCornerRadius(dp(12));
        setBackground(bg);
    }
}
