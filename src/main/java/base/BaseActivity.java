/*
 * Gives plain Activity screens a small activity-result and back-press API. Each registered
 * launcher gets a request code from its position in launchers. launch starts a permission request
 * or an activity with that code, and the result callbacks map the code back to the launcher and
 * pass the parsed result to its listener. Back presses go to backDispatcher first and fall back to
 * the default only when it does not handle them.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import e.BackPressedDispatcher;
import e.ResultListener;
import e.ActivityResultLauncherImpl;
import f.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Base of the screens: the activity-result and back-press registrations that screens call. */
public class BaseActivity extends Activity {
    // Request codes of registered launchers start here, clear of the codes screens use themselves.
    public static final int FIRST_REQUEST_CODE = 0xF000;
    /**
     * A launcher's place in this list is its request-code offset; this class only appends to it.
     */
    public final List<ActivityResultLauncherImpl> launchers = new ArrayList<>();
    public final BackPressedDispatcher backDispatcher = new BackPressedDispatcher();

    /** registerForActivityResult: the launcher delivers contract.parseResult to callback. */
    public Object registerForActivityResult(ResultListener callback, ActivityResultContract contract) {
        // The third registration, for example, gets 0xF000 + 2 = 61442. Registering in the same
        // order each time the screen is created gives each launcher the same code again.
        ActivityResultLauncherImpl launcher = new ActivityResultLauncherImpl(this, FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    /**
     * j, registerForResult and registerLauncher all delegate here, so each call registers one more
     * launcher.
     */
    public Object j(ResultListener callback, ActivityResultContract contract) { return registerForActivityResult(callback, contract); }

    public Object registerForResult(ResultListener callback, ActivityResultContract contract) { return registerForActivityResult(callback, contract); }

    public Object registerLauncher(ResultListener callback, ActivityResultContract contract) { return registerForActivityResult(callback, contract); }

    /** Starts the contract's request for this launcher: a permission request or an activity for result. */
    public void launch(ActivityResultLauncherImpl launcher, Object input) {
        // The contract decides the kind of request; both kinds use the launcher's code so the
        // matching result callback below finds it.
        if (launcher.contract.isPermissionRequest()) {
            requestPermissions(launcher.contract.permissions(input), launcher.requestCode);
        } else {
            startActivityForResult(launcher.contract.createIntent(this, input), launcher.requestCode);
        }
    }

    public ActivityResultLauncherImpl launcherFor(int requestCode) {
        // Codes below FIRST_REQUEST_CODE or past the last launcher give null: 61442 maps to index
        // 2, while 100 gives -61340.
        int i = requestCode - FIRST_REQUEST_CODE;
        return i >= 0 && i < launchers.size() ? launchers.get(i) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs for every code; only codes that map to a launcher are also parsed and
        // delivered.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultLauncherImpl launcher = launcherFor(requestCode);
        if (launcher != null) {
            launcher.callback.onResult(launcher.contract.parseResult(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityResultLauncherImpl launcher = launcherFor(requestCode);
        if (launcher == null) {
            return;
        }
        // LinkedHashMap keeps the permissions in the order they were requested.
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission is true only when its grant result exists and is granted, so an empty
            // or shorter grantResults array, as on a cancelled request, marks the rest false.
            granted.put(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        launcher.callback.onResult(launcher.contract.parsePermissions(granted));
    }

    /** ComponentActivity-like back dispatcher; i() is its short name. */
    public BackPressedDispatcher getOnBackPressedDispatcher() { return backDispatcher; }

    /**
     * Returns the same dispatcher as getOnBackPressedDispatcher.
     */
    public BackPressedDispatcher i() { return backDispatcher; }

    @Override
    public void onBackPressed() {
        // Falls back to Activity's default back handling only when dispatch() returns false.
        if (!backDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }
}
