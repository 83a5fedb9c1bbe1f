package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

/** Screen actions by case: 6 runs UrlEncoderDecoderActivity's conversion. */
public final class ActionListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 6:
                ((UrlEncoderDecoderActivity) target).convert();
                break;
            case 22: // VideoCompressActivity back
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
