package E8;

import functions.Consumer;

/** Where a WeChat sign-in result goes: set by the screen that sends the auth request, called by WXEntryActivity. */
public final class AuthCallbacks {
    public static Consumer success;
    public static Cancel cancel;
    public static Consumer failure;

    private AuthCallbacks() {
    }

    public interface Cancel {
        void onCancel();
    }
}
