package common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A modal spinner shown while a screen works; show() puts it up, dismiss() takes it down. */
public final class LoadingController extends Dialog {
    public LoadingController(Activity activity) {
        super(activity);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }

    public static void show(LoadingController controller) {
        controller.show();
    }
}
