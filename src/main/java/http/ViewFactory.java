package http;

import android.app.Activity;

import kotlin.jvm.functions.Function1;
import api.ApiClient;
import prefs.PrefsStore;

/**
 * A GET of the app's server run by DrawableUtils.execute (the timetable screens): hands the
 * answer's JSON envelope to the callback on the activity's UI thread, or null when the request
 * fails (an address that is not a path of the server, no answer).
 */
public final class ViewFactory implements Runnable {
    private final String url;
    private final Activity activity;
    private final Function1 callback;

    public ViewFactory(String method, String url, Activity activity, Object body, Function1 callback, int n) {
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = ApiClient.request(0, url, PrefsStore.getString(activity, "flutter.auth_token"));
        } catch (RuntimeException e) {
            result = null;
        }
        Object shown = result;
        activity.runOnUiThread(() -> callback.invoke(shown));
    }
}
