/*
 * Routes taps on HexToRgbActivity's controls and one back button by the number n; the two
 * constructors take the same arguments in either order. Cases 0 to 3 use target as a
 * HexToRgbActivity, reaching its input, its output text and setMode, while case 27 needs only an
 * Activity.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;

/**
 * Click dispatcher of HexToRgbActivity: 0 "＋" (type a colour of one's own), 1 hex mode, 2 RGB
 * mode, 3 copy the result; 27 back button of MembershipServiceAgreementActivity.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    public ActivityClickListener(int n, Object target) {
        this(target, n);
    }

    @Override
    public void onClick(View v) {
        // Cases 0 to 3 require target to be a HexToRgbActivity; for any other target, activity is
        // null and only case 27 applies.
        HexToRgbActivity activity = target instanceof HexToRgbActivity ? (HexToRgbActivity) target : null;
        switch (n) {
            case 0:
                // Focus comes first, because showSoftInput acts on the view that has focus.
                activity.input.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(activity.input, 0);
                break;
            case 1:
                // Button numbers are one above the modes: button 1 selects mode 0 (hex) and button
                // 2 selects mode 1 (RGB).
                activity.setMode(0);
                break;
            case 2:
                activity.setMode(1);
                break;
            case 3:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the output text as shown, labelled color, then confirms with a short
                // toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("color", activity.outputText.getText()));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
