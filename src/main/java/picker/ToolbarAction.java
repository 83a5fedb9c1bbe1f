/*
 * Either finishes ColorPickerActivity or shows a help dialog. n 0 means back, and any other value
 * opens 帮助, which explains the pick-and-copy steps.
 */
package picker;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

/** ColorPickerActivity's toolbar: 0 back, 1 帮助. */
public final class ToolbarAction implements View.OnClickListener {
    private final ColorPickerActivity activity;
    private final int n;

    public ToolbarAction(ColorPickerActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            activity.finish();
            return;
        }
        // The positive button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("帮助")
                .setMessage("1. 点击选择一张图片\n2. 在图片上点击或拖动，取得手指下的颜色\n3. 点击各格式后的“复制”复制颜色值")
                .setPositiveButton("知道了", null).show();
    }
}
