package com.dorvitra.master.ui.friend;

import android.content.SharedPreferences;

import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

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
}
