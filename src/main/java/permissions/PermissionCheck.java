/*
 * Passes a permission name to the context's own check and returns its int result unchanged.
 */
package permissions;

import android.content.Context;

// ContextCompat.checkSelfPermission: 0 when granted.
public final class PermissionCheck {
    private PermissionCheck() {
    }

    public static int checkSelf(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
