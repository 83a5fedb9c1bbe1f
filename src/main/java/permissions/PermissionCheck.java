package permissions;

import android.content.Context;

public final class PermissionCheck {
    private PermissionCheck() {
    }

    public static int checkSelf(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
