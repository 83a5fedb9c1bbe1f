package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads of the settings shared with the former main screen (SharedPreferences "FlutterSharedPreferences"). */
public final class PrefsStore {
    public static final String FILE = "FlutterSharedPreferences";

    private PrefsStore() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, 0);
    }

    /** The stored string, or null when the key is missing. */
    public static String getString(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? null : value.toString();
    }

    public static String get(Context context, String key) { return getString(context, key); }

    public static String read(Context context, String key) { return getString(context, key); }

    public static String G(Context context, String key) { return getString(context, key); }

    /** The stored number (the former screen may have written it as a long), or defaultValue. */
    public static int getInt(Context context, int defaultValue, String key) {
        Object value = prefs(context).getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** The stored flag, false when missing. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getPrefValue(Context context, String key) { return getBoolean(context, key); }

    /** Closes after a use block: a close failure is added to the block's own failure, if any. */
    public static void closeWith(AutoCloseable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable t) {
            if (cause == null) {
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            }
            cause.addSuppressed(t);
        }
    }

    public static void closeFinally(AutoCloseable closeable, Throwable cause) { closeWith(closeable, cause); }

    /** TodoActivity's copy of its tasks on the device (flutter.todo_tasks, a JSON array). */
    public static void saveTasks(Context context, java.util.List<todo.Task> tasks) {
        prefs(context).edit().putString("flutter.todo_tasks", todo.Task.toJson(tasks).toString()).apply();
    }
}
