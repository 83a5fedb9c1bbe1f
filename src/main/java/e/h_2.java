package e;

import base.BaseActivity;
import f.ActivityResultContract;

/** Activity-result launcher returned by BaseActivity.registerForActivityResult (and its short names). */
public final class h_2 implements ActivityResultLauncher, PermissionRequest {
    public final BaseActivity activity;
    public final int requestCode;
    public final ActivityResultContract contract;
    public final ResultListener callback;

    public h_2(BaseActivity activity, int requestCode, ActivityResultContract contract, ResultListener callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        activity.launch(this, input);
    }

    public void a(Object input) { launch(input); }
}
