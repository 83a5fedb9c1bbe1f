/*
 * Runs one of two image stitch actions, either from a click or as a Kotlin Function0: n 0 closes
 * the screen, and n 1 opens a dialog for typing a background colour as a hex code. A valid colour
 * goes into selectedBgColor, and the swatches and preview are rebuilt. An invalid colour only
 * shows a warning toast.
 */
package stitch;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** ImageVerticalStitchActivity: 0 back; 1 a custom grid background colour typed as a hex code. */
public final class ActionClickListener implements View.OnClickListener, Function0<Unit> {
    private final ImageVerticalStitchActivity activity;
    private final int n;

    public ActionClickListener(ImageVerticalStitchActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Unit invoke() {
        ImageVerticalStitchActivity a = activity;
        if (n == 0) {
            a.finish();
        } else if (n == 1) {
            EditText input = new EditText(a);
            input.setHint("#RRGGBB");
            // Prefills the current colour without its alpha byte, so 0xFF3366CC shows as
            // "#3366CC".
            input.setText(String.format("#%06X", a.selectedBgColor & 0xffffff));
            new AlertDialog.Builder(a).setTitle("自定义背景色").setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        // Both exceptions come from parsing the typed text; returning early keeps
                        // the previous colour and skips the rebuild.
                        try {
                            a.selectedBgColor = Color.parseColor(input.getText().toString().trim());
                        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                            DimenUtils.showToast(a, "颜色格式不正确", ToastType.WARNING);
                            return;
                        }
                        a.updateSwatchStates();
                        a.rebuildPreview();
                    }).show();
        }
        return Unit.INSTANCE;
    }
}
