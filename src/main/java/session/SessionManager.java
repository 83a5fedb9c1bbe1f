/*
 * SessionManager holds one live connection per saved auth token. init closes any open socket,
 * records the new token under the class lock and connects on a new thread. connect fetches the
 * socket address, reads network and battery, then opens the WebSocket. Its callbacks compare their
 * token with connectedToken, so a superseded connection closes itself or goes quiet. Parsed
 * messages go to dispatch on the main thread, which fills statuses and calls the listener sets.
 */
package session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONObject;
import socket.MessageSocket;

/**
 * The signed-in user's live connection to the app's server (OkHttp's WebSocket at the address
 * GET /session/socket gives). On open it reports this device's network and battery. Incoming
 * JSON messages reach the listeners on the main thread: every message goes to {@link #listeners}
 * (rooms pick theirs by type and room id); "presence" {user_id, online, last_seen, network,
 * battery} also to presenceListeners (id, status), "pending_count" {count} to syncListeners
 * (the count), "friend_changed" to friendListeners.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();
    public static final SessionManager instance = INSTANCE;
    public static final Set<Function1> listeners = new CopyOnWriteArraySet<>();
    public static final Set<Function2> presenceListeners = new CopyOnWriteArraySet<>();
    public static final Set<Function0> friendListeners = new CopyOnWriteArraySet<>();
    public static final Set<Function1> syncListeners = new CopyOnWriteArraySet<>();
    /**
     * Last count from a "pending_count" message, replayed to each listener that addSyncListener
     * adds.
     */
    public static volatile int pendingRequestCount;
    public static volatile MessageSocket socket;
    /**
     * Latest presence per user id; each "presence" message replaces that user's entry.
     */
    static final Map<Long, WeatherInfo> statuses = new ConcurrentHashMap<>();
    static final Handler main = new Handler(Looper.getMainLooper());
    static final OkHttpClient client = new OkHttpClient();
    /**
     * The token whose connection is open or opening. Null lets the next init connect again, even
     * with the same token.
     */
    static volatile String connectedToken;

    /** Opens the live connection for the saved session, unless it is already open for it. */
    public static void init(Context context) {
        String token = context.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.auth_token", null);
        // A missing or empty token does nothing, and a repeated call for the current token opens
        // no second connection.
        if (token == null || token.isEmpty() || token.equals(connectedToken)) return;
        // Setting connectedToken under the lock makes a pending onOpen of the old token see the
        // change and close its socket.
        synchronized (SessionManager.class) {
            MessageSocket old = socket;
            if (old != null) old.ws.close(1000, null);
            connectedToken = token;
        }
        Context app = context.getApplicationContext();
        // The thread gets the application context, not the caller's.
        new Thread(() -> connect(app, token)).start();
    }

    static void connect(Context context, String token) {
        try {
            // The socket address is data.url of the reply; any failure from here on ends in the
            // catch below.
            String url = ApiClient.request(0, "/session/socket", token).getJSONObject("data").getString("url");
            NetworkCapabilities caps = null;
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            if (cm != null) caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // "" when there is no active network or it is neither Wi-Fi nor cellular.
            String network = caps == null ? "" : caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "";
            BatteryManager bm = context.getSystemService(BatteryManager.class);
            // -1 stands for an unknown battery level, the same default dispatch uses.
            int battery = bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            String presence = new JSONObject().put("type", "presence").put("network", network).put("battery", battery).toString();
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
            client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    synchronized (SessionManager.class) {
                        // If init moved to another token while this socket was opening, it is
                        // closed and never published.
                        if (!token.equals(connectedToken)) {
                            ws.close(1000, null);
                            return;
                        }
                        socket = new MessageSocket(ws);
                    }
                    // The presence report goes out only once the socket is stored as current.
                    ws.send(presence);
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    // Messages from a superseded connection are dropped.
                    if (!token.equals(connectedToken)) return;
                    try {
                        JSONObject message = new JSONObject(text);
                        // Text is parsed on the socket thread; text that is not JSON is dropped.
                        main.post(() -> dispatch(message));
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onClosed(WebSocket ws, int code, String reason) {
                    closed(ws, token);
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    closed(ws, token);
                }
            });
        } catch (Exception e) {
            // Only the current token is cleared, so a later init retries, while a newer token is
            // left alone.
            if (token.equals(connectedToken)) connectedToken = null;
        }
    }

    static void closed(WebSocket ws, String token) {
        MessageSocket s = socket;
        // A closing connection that has already been replaced leaves the newer socket in place.
        if (s != null && s.ws == ws) socket = null;
        if (token.equals(connectedToken)) connectedToken = null;
    }

    static void dispatch(JSONObject message) {
        // A missing type gives "", so such messages reach only the general listeners.
        switch (message.optString("type")) {
            case "presence":
                long id = message.optLong("user_id");
                WeatherInfo status = new WeatherInfo(message.optBoolean("online"), message.optLong("last_seen"),
                        message.optString("network"), message.optInt("battery", -1));
                statuses.put(id, status);
                for (Function2 l : presenceListeners) l.invoke(id, status);
                break;
            case "pending_count":
                INSTANCE.updatePendingCount(message.optInt("count"));
                break;
            case "friend_changed":
                for (Function0 l : friendListeners) l.invoke();
                break;
        }
        // Every message, typed or not, reaches the general listeners after the typed ones.
        for (Function1 l : listeners) l.invoke(message);
    }

    /** The user's status as last heard, or null. */
    public static WeatherInfo getStatus(long userId) {
        return statuses.get(userId);
    }

    public void updatePendingCount(int count) {
        pendingRequestCount = count;
        for (Function1 l : syncListeners) l.invoke(count);
    }

    /** Adds a pending-count listener and gives it the current count. */
    public static void addSyncListener(Function1 l) {
        syncListeners.add(l);
        // The new listener gets the count at once: 0 before any "pending_count" message.
        l.invoke(pendingRequestCount);
    }
}
