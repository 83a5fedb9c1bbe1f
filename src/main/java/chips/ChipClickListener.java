package chips;

import android.view.View;

import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;

/** Chip click dispatcher: 9 applies a preset colour in HexToRgbActivity. */
public final class ChipClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object arg;

    public ChipClickListener(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        if (n == 9) {
            ((HexToRgbActivity) target).applyColorText((String) arg);
        }
    }
}
