package com.dorvitra.master.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import api.ApiClient;

/** Test setup for the friend screens: users made friends through the server, then the first one signed in. */
final class FriendSetup {
    private FriendSetup() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0);
    }

    /** Signs others in, has me send each a request (which each accepts unless pendingOnly), and leaves me signed in. */
    static void befriend(String me, boolean pendingOnly, String... others) throws Exception {
        String[] tokens = new String[others.length];
        long[] ids = new long[others.length];
        for (int i = 0; i < others.length; i++) {
            Stubs.signIn(others[i], "pw");
            tokens[i] = prefs().getString("flutter.auth_token", null);
            ids[i] = Long.parseLong(prefs().getString("flutter.user_id", null));
        }
        Stubs.signIn(me, "pw");
        String myToken = prefs().getString("flutter.auth_token", null);
        for (int i = 0; i < others.length; i++) {
            ApiClient.post("/friend/request", myToken, new JSONObject().put("user_id", ids[i]).put("message", "你好"));
            if (pendingOnly) continue;
            long request = ApiClient.request(0, "/friend/requests", tokens[i]).getJSONArray("data").getJSONObject(0).getLong("id");
            ApiClient.post("/friend/request/accept", tokens[i], new JSONObject().put("id", request));
        }
    }

    /** Opens FriendActivity from the launcher and waits for its list. */
    static FriendActivity hub() throws Exception {
        FriendActivity hub = Screens.openFromLauncher(FriendActivity.class);
        Stubs.waitFor(() -> !hub.showPlaceholder && !hub.isLoading);
        return hub;
    }

    /** Opens FriendActivity, taps its action labelled label and starts the screen it asked for. */
    static <T extends Activity> T fromHub(String label, Class<T> screen) throws Exception {
        return open(hub(), label, screen);
    }

    /** The view described as description (an icon) in activity. */
    static View described(Activity activity, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Clicks the view showing text (or clicks view) in from and starts the screen it asked for. */
    static <T extends Activity> T open(Activity from, Object textOrView, Class<T> screen) {
        if (textOrView instanceof View) ((View) textOrView).performClick();
        else Screens.click(from, (String) textOrView);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
