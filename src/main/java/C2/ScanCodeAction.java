package C2;

import android.content.Intent;

import com.dorvitra.master.ui.auth.ScanQrLoginActivity;

/** Case 0: a scanned user code opens the add-friend screen with that number (tt_id), in place of the scanner. */
public final class ScanCodeAction implements Runnable {
    private final ScanQrLoginActivity a;
    private final String digits;

    public ScanCodeAction(ScanQrLoginActivity a, String digits, int n) {
        this.a = a;
        this.digits = digits;
    }

    @Override
    public void run() {
        a.startActivity(new Intent().setClassName(a, "com.dorvitra.master.ui.friend.AddFriendActivity")
                .putExtra("tt_id", Long.parseLong(digits)));
        a.finish();
    }
}
