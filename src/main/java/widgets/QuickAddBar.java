/*
 * Builds a rounded, elevated horizontal bar of three children: an input that takes the spare
 * width, a time label whose taps go to the caller's listener, and a plus label. Tapping plus hands
 * the current text to onAdd, even when it is empty, and then clears the input.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A floating "add a task" bar: the input, the chosen day (timeView, tap to change) and ＋, which hands the text to onAdd and clears it. */
public class QuickAddBar extends LinearLayout {
    public final EditText input;
    public final TextView timeView, addView;

    public interface OnAdd {
        void add(String title);
    }

    public QuickAddBar(Context context, OnAdd onAdd, OnClickListener onTime) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = E8.DimenUtils.dp(context, 12);
        // Uses 12 dp at the start and 6 dp elsewhere, since the two labels add 6 dp on each side
        // of their own.
        setPadding(pad, pad / 2, pad / 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(E8.DimenUtils.dp(context, 24));
        setBackground(bg);
        setElevation(E8.DimenUtils.dp(context, 4));
        input = new EditText(context);
        input.setHint("添加任务");
        input.setSingleLine(true);
        input.setBackground(null);
        // Only sets the keyboard's action key to Done; no editor action listener is attached here,
        // so Done doesn't add the task.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Width 0 with weight 1 gives the input all the width left after the two labels.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(context);
        timeView.setPadding(pad / 2, 0, pad / 2, 0);
        timeView.setOnClickListener(onTime);
        addView(timeView);
        addView = new TextView(context);
        addView.setText("＋");
        addView.setTextSize(20);
        addView.setPadding(pad / 2, 0, pad / 2, 0);
        addView.setOnClickListener(v -> {
            onAdd.add(input.getText().toString());
            // Cleared after onAdd returns, so the callback gets the text before it is erased.
            input.setText("");
        });
        addView(addView);
    }

    /**
     * Only the two labels take the accent; the input keeps its default colours.
     */
    public void setAccentColor(int color) {
        timeView.setTextColor(color);
        addView.setTextColor(color);
    }

    public void setTimeText(String text) { timeView.setText(text); }
}
