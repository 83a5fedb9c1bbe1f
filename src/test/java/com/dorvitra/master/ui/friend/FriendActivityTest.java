/*
 * Exercises the friend hub FriendActivity. It must close with a toast when nobody is signed in.
 * Once friends exist, it lists them under the default group with remarks, a pending-request badge
 * and a friend count. It caches that list under a per-user key, keeps the shown remarks when a
 * refresh fails, and shows live presence pushed from a friend's own socket. Friendships and
 * remarks are set up through the API before the hub opens.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
    static List<String> shown(FriendActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    static String token() {
        return FriendSetup.prefs().getString("flutter.auth_token", null);
    }

    @Test
    public void refusesBeforeSignIn() {
        FriendActivity screen = Screens.openFromLauncher(FriendActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("请先登录后使用好友功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsFriendsByGroupWithRemarksAndTheRequestBadge() throws Exception {
        // sol's request to pia stays pending, and pia's requests to quin and ray are accepted, so
        // pia is left signed in with two friends. ray is shown under the remark, and the badge
        // reads 1 for sol's request.
        FriendSetup.befriend("sol", true, "pia");
        FriendSetup.befriend("pia", false, "quin", "ray");
        long ray = ApiClient.request(0, "/friend/search?keyword=ray", token()).getJSONArray("data").getJSONObject(0).getJSONObject("user").getLong("id");
        ApiClient.post("/friend/remark", token(), new JSONObject().put("user_id", ray).put("remark", "老同学"));
        FriendActivity screen = FriendSetup.hub();
        assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("我的好友  2", "quin", "老同学", "备注：老同学", "暂无个性签名", "1", "2位好友")));
        // The cache key is "friends_" plus the signed-in user's id from the shared prefs, so each
        // account's cached list is kept separate. The cached string must contain a friend's name.
        assertEquals("friends_" + FriendSetup.prefs().getString("flutter.user_id", null), A.ResultUtils.cacheKey(screen));
        assertTrue(screen.cachePrefs().getString(A.ResultUtils.cacheKey(screen), "").contains("quin"));
    }

    @Test
    public void keepsTheRemarksWhenARefreshFails() throws Exception {
        FriendSetup.befriend("fenna", false, "fitzroy");
        long fitzroy = ApiClient.request(0, "/friend/search?keyword=fitzroy", token()).getJSONArray("data").getJSONObject(0).getJSONObject("user").getLong("id");
        ApiClient.post("/friend/remark", token(), new JSONObject().put("user_id", fitzroy).put("remark", "表哥"));
        FriendActivity screen = FriendSetup.hub();
        // ApiClient.baseUrl is a static field shared by every test. It is swapped only around the
        // loader run, so the reload's request fails, and restored in finally so later tests still
        // reach the server.
        String base = ApiClient.baseUrl;
        ApiClient.baseUrl = "http://127.0.0.1:1";
        try {
            // Runs the loader directly on the test thread. The assertion then checks that the
            // remark from the earlier successful load is still displayed.
            new social.FriendListLoader(screen, 0).run();
        } finally {
            ApiClient.baseUrl = base;
        }
        assertTrue(shown(screen).toString(), shown(screen).contains("备注：表哥"));
    }

    @Test
    public void showsAFriendsLivePresence() throws Exception {
        FriendSetup.befriend("tess", false, "uma");
        Stubs.signIn("uma", "pw");
        // The app's own connection for uma reports this device's presence when it opens; it must not open after the test's.
        Stubs.awaitLive();
        String umaToken = token();
        Stubs.signIn("tess", "pw");
        FriendActivity screen = FriendSetup.hub();
        // The socket URL and the Authorization header both use uma's token, so this raw OkHttp
        // connection speaks as uma. The presence message sent on it must reach tess's hub as the
        // formatted network and battery line.
        String url = ApiClient.request(0, "/session/socket", umaToken).getJSONObject("data").getString("url");
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).header("Authorization", "Bearer " + umaToken).build(), new WebSocketListener() {
        });
        socket.send(new JSONObject().put("type", "presence").put("network", "wifi").put("battery", 80).toString());
        Stubs.waitFor(() -> shown(screen).contains("WiFi在线 · 80% ·"));
        assertTrue(shown(screen).toString(), shown(screen).contains("WiFi在线 · 80% ·"));
        socket.close(1000, null);
    }
}
