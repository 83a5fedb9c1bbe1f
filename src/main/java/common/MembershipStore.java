package common;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsStore;

/**
 * The signed-in user's membership and profile extras, kept with the other flutter.* settings.
 * A null argument leaves the stored value as it is.
 */
public final class MembershipStore {
    /** Bumped whenever the stored profile changes, so screens can tell theirs is stale. */
    public static int profileRevision;

    private MembershipStore() {
    }

    /** extra is the value of a field whose name the code hides; it is kept as it came. */
    public static void saveUserInfo(Context context, String extra, int registrationDays, String registrationDaysFormatted,
                                    boolean isMember, String level, String endAt) {
        SharedPreferences.Editor e = PrefsStore.prefs(context).edit()
                .putInt("flutter.registration_days", registrationDays)
                .putBoolean("flutter.is_member", isMember);
        put(e, "flutter.user_info_extra", extra);
        put(e, "flutter.registration_days_formatted", registrationDaysFormatted);
        put(e, "flutter.membership_level", level);
        put(e, "flutter.membership_end_at", endAt);
        e.apply();
    }

    public static boolean isMember(Context context) {
        return PrefsStore.prefs(context).getBoolean("flutter.is_member", false);
    }

    public static int getRegistrationDays(Context context) {
        return PrefsStore.prefs(context).getInt("flutter.registration_days", 0);
    }

    public static void setAvatarFrame(Context context, String url) {
        PrefsStore.prefs(context).edit().putString("flutter.avatar_frame", url).apply();
    }

    public static void setCover(Context context, String url) {
        PrefsStore.prefs(context).edit().putString("flutter.cover", url).apply();
    }

    static void put(SharedPreferences.Editor e, String key, String value) {
        if (value != null) e.putString(key, value);
    }

    /** The file name inside dir. */
    public static java.io.File resolve(java.io.File dir, String name) {
        return new java.io.File(dir, name);
    }

    public static java.io.File publicDownloadDir(String sub) { return util.StorageUtils.externalDirectory(sub); }

    public static java.io.File resolveFile(java.io.File dir, String name) { return util.StorageUtils.uniqueFile(dir, name); }

    public static void scanFile(Context context, java.io.File file, String mimeType) { util.StorageUtils.scanFile(context, file, mimeType); }
}
