package w5;

import android.view.View;

import com.dorvitra.master.ui.tools.imagetoscanner.ImageToScannerActivity;

import G8.ModeOption;

/** The scanner's option chips: 0 crop mode, 1 rotate mode; the chosen mode is kept and the chips rebuilt. */
public final class ScanOptionAction implements View.OnClickListener {
    private final ImageToScannerActivity act;
    private final int n;

    public ScanOptionAction(ImageToScannerActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        act.showModeDialog(n == 0 ? "裁剪" : "旋转", n == 0 ? act.cropMode : act.rotateMode, picked -> {
            if (n == 0) act.cropMode = ((ModeOption) picked).value;
            else act.rotateMode = ((ModeOption) picked).value;
            act.getOptionContainer().removeAllViews();
            act.buildOptionMenu();
            return null;
        });
    }
}
