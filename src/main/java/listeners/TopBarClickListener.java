/*
 * Handles HexToRgbActivity's top bar. n 0 closes the screen, and any other n opens a help dialog
 * about the input formats.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;

/** Top bar click dispatcher of HexToRgbActivity: 0 back, 1 help. */
public final class TopBarClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public TopBarClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        HexToRgbActivity activity = (HexToRgbActivity) target;
        if (n == 0) {
            activity.finish();
        } else {
            // The help text shows sample inputs for both conversions. The button has no listener,
            // so tapping it only dismisses the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle("帮助")
                    .setMessage("16进制转RGB：输入6位颜色值，如 #6AA1FF。\nRGB转16进制：输入 r,g,b，如 106,161,255。\n点击色块可快速填入，点击“复制”复制结果。")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }
}
