package P4;

import android.app.Dialog;
import android.view.View;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** Case 27: 生成蒲公英 builds the particles from the typed text, closes the dialog (its dismiss listener shows 输入文字). */
public final class ChipClickListener implements View.OnClickListener {
    private final DandelionTextActivity a;
    private final Dialog dialog;

    public ChipClickListener(DandelionTextActivity a, int n, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        a.animating = false;
        a.buildParticles(a.inputField.getText().toString());
        dialog.dismiss();
    }
}
