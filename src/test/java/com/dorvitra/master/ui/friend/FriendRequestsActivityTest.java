/*
 * Tests the friend request list opened from the hub's 新朋友 action. The sender can withdraw a
 * pending outgoing request, and the receiver can accept an incoming one. open waits for the
 * loading flag to clear, so the assertions see the loaded list.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestsActivityTest {
    static FriendRequestsActivity open() throws Exception {
        FriendRequestsActivity screen = FriendSetup.fromHub("新朋友", FriendRequestsActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    static List<String> shown(FriendRequestsActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void withdrawsAnOutgoingRequest() throws Exception {
        FriendSetup.befriend("rita", true, "rob");
        FriendRequestsActivity screen = open();
        // rita's pending request to rob shows the message befriend sends, a 来源：未知 source label and
        // the 收回 action for the sender.
        assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("rob", "你好", "来源：未知", "收回")));
        Screens.click(screen, "收回");
        Stubs.waitFor(() -> screen.requests.isEmpty() && !screen.loading);
        assertTrue(screen.requests.isEmpty());
    }

    @Test
    public void acceptsAnIncomingRequest() throws Exception {
        FriendSetup.befriend("una", true, "vic");
        Stubs.signIn("vic", "pw");
        FriendRequestsActivity screen = open();
        assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("una", "拒绝", "同意")));
        Screens.click(screen, "同意");
        // Waits on both the emptied list and the loading flag, so the server call behind 同意 has
        // finished before the friend list is queried.
        Stubs.waitFor(() -> screen.requests.isEmpty() && !screen.loading);
        String token = FriendSetup.prefs().getString("flutter.auth_token", null);
        // After vic accepts una's request, vic's friend list from the server holds exactly one
        // entry.
        assertEquals(1, ApiClient.request(0, "/friend/list", token).getJSONArray("data").length());
    }
}
