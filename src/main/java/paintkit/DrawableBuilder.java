package paintkit;

import android.view.View;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

/** PaintActivity's back buttons: 0 the waiting room's (to the start menu), 1 the top bar's. */
public final class DrawableBuilder implements View.OnClickListener {
    private final PaintActivity a;
    private final int kind;

    public DrawableBuilder(PaintActivity a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) a.showStartMenu();
        else a.onBackPressed();
    }
}
