package permissions;

import android.content.Context;

// ContextCompat.checkSelfPermission: 0 when granted.
public final class KotlinIntrinsics {
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
