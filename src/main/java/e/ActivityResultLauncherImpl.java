/*
 * Holds what one registered activity-result request needs: the owning activity, its request code,
 * the contract and the callback. When launched, it hands itself and the input to the activity.
 */
package e;

import base.BaseActivity;
import f.ActivityResultContract;

/** Activity-result launcher returned by BaseActivity.registerForActivityResult (and its short names). */
public final class ActivityResultLauncherImpl implements ActivityResultLauncher, PermissionRequest {
    public final BaseActivity activity;
    public final int requestCode;
    public final ActivityResultContract contract;
    public final ResultListener callback;

    public ActivityResultLauncherImpl(BaseActivity activity, int requestCode, ActivityResultContract contract, ResultListener callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        // Passing this gives the activity the request code, contract and callback together with
        // the input.
        activity.launch(this, input);
    }
}
