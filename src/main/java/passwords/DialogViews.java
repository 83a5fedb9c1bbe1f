/*
 * Builds the password manager's dialog widgets in code. Every padding, radius and spacer size goes
 * through dp(), which passes the amount and context to DimenUtils.dp. Callers pass a DialogStyle,
 * so text, accent and field colours follow its light or dark choice. The methods keep no state and
 * return fresh views for the caller to add to a layout.
 */
package passwords;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import E8.DimenUtils;

/** Pieces of the password manager's dialogs: inputs, title, button bar and spacers. */
public final class DialogViews {
    private DialogViews() {
    }

    public static int dp(Context context, int dp) {
        return DimenUtils.dp(context, dp);
    }

    /** A rounded single-line field with the hint. */
    public static EditText createInput(Context context, DialogStyle style, String hint, int defaults) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setTextSize(15f);
        input.setTextColor(style.textColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(style.fieldColor);
        // The GradientDrawable replaces the EditText's default background with a fill of the
        // style's field colour, rounded by 8 dp. The padding below restores inner spacing.
        bg.setCornerRadius(dp(context, 8));
        input.setBackground(bg);
        // Uses 16 dp at the sides and 12 dp at the top and bottom.
        input.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12));
        return input;
    }

    public static TextView createTitle(Context context, DialogStyle style, String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(style.textColor);
        title.setPadding(dp(context, 24), dp(context, 20), dp(context, 24), dp(context, 8));
        return title;
    }

    /** 取消 and the confirm text at the end of a row. */
    public static LinearLayout createButtonBar(Context context, DialogStyle style, String confirmText, View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        bar.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 16));
        // The cancel label is added first, so the confirm button sits at the far end of the
        // right-aligned row.
        for (String text : new String[]{"取消", confirmText}) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(15f);
            // Each button is told apart by comparing its text with confirmText. If confirmText is
            // also 取消, both buttons get the accent colour and onConfirm.
            button.setTextColor(text.equals(confirmText) ? style.accentColor : style.textColor);
            button.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
            button.setOnClickListener(text.equals(confirmText) ? onConfirm : onCancel);
            bar.addView(button);
        }
        return bar;
    }

    public static View verticalSpace(Context context, int dp) {
        View space = new View(context);
        // The spacer is 1 pixel wide and the given dp tall, for vertical layouts. horizontalSpace
        // swaps the two sizes for rows.
        space.setLayoutParams(new LinearLayout.LayoutParams(1, dp(context, dp)));
        return space;
    }

    public static View horizontalSpace(Context context, int dp) {
        View space = new View(context);
        space.setLayoutParams(new LinearLayout.LayoutParams(dp(context, dp), 1));
        return space;
    }
}
