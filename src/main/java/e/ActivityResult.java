package e;

import android.content.Intent;

/** Result of a started activity: its result code and returned Intent. */
public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() { return resultCode; }

    public Intent getData() { return data; }
}
