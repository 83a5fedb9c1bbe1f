/*
 * Watches live messages for FriendRequestsActivity and reloads its request list when one of two
 * message types arrives.
 */
package social;

import kotlin.jvm.functions.Function1;

import com.dorvitra.master.ui.friend.FriendRequestsActivity;

import org.json.JSONObject;

/** Live-message listener, case 1: a request-count or friend change reloads FriendRequestsActivity. */
public final class ConnectionListener implements Function1 {
    private final FriendRequestsActivity activity;

    public ConnectionListener(int n, FriendRequestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object message) {
        // The message must be a JSONObject; a missing type reads as an empty string and matches
        // neither case.
        String type = ((JSONObject) message).optString("type");
        if (type.equals("pending_count") || type.equals("friend_changed")) activity.loadRequests();
        return null;
    }
}
