package i;

import android.content.Context;
import android.view.View;

import base.AppDialog;

/** AppDialog under appcompat's short name; k(view) sets its view. */
public class f_2 extends AppDialog {
    public f_2(Context context) {
        super(context);
    }

    public void k(View view) {
        setView(view);
    }
}
