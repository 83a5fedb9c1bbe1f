/*
 * Covers its parent with a dim, touch-absorbing layer and a centred white card holding a spinner
 * and an optional message. It starts gone; show() reveals it and hide() or either dismiss() form
 * hides it again. release() also detaches it from its parent.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Full-size dimmed cover with a spinner and a message; hidden until show(). */
public class ProgressOverlay extends FrameLayout {
    private final ProgressBar spinner;
    private final TextView message;

    public ProgressOverlay(Context context) {
        super(context);
        // 0x66 alpha over black dims whatever lies beneath.
        setBackgroundColor(0x66000000);
        // Being clickable, the cover consumes taps, so views under it cannot be used while it is
        // shown.
        setClickable(true);
        setVisibility(GONE);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(12 * density);
        card.setBackground(background);
        spinner = new ProgressBar(context);
        card.addView(spinner);
        message = new TextView(context);
        message.setTextColor(0xFF333333);
        message.setTextSize(14);
        message.setPadding(0, (int) (12 * density), 0, 0);
        message.setVisibility(GONE);
        card.addView(message);
        // WRAP_CONTENT with CENTER gravity keeps the card at its content size in the middle of the
        // cover.
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAccentColor(int color) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void show(String text) {
        message.setText(text);
        // A null or empty text hides the message line, leaving only the spinner.
        message.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        setVisibility(VISIBLE);
        // Raises the overlay above siblings added after it, so it still covers them.
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
    }

    /** Hides the overlay, then runs onHidden. */
    public void dismiss(Runnable onHidden) {
        hide();
        // Runs synchronously right after hiding; onHidden must not be null.
        onHidden.run();
    }

    /** Hides the overlay and takes it out of its parent. */
    public void release() {
        hide();
        // Detaches only when the parent is a ViewGroup; once removed, the overlay must be added to
        // a parent again before show() can display it.
        if (getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) getParent()).removeView(this);
    }
}
