package com.dorvitra.master;

import com.dorvitra.master.ui.auth.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import api.ApiClient;
import stubs.StubServer;

/** Test helpers: the stubs/ server in this JVM on a free port, and signing in through LoginActivity. */
public final class Stubs {
    private static StubServer server;

    private Stubs() {
    }

    /** Starts the server once, unless -Dserver names one already running (StartApp's), and points the app at it. */
    public static synchronized StubServer start() throws Exception {
        if (server == null && System.getProperty("server") == null) {
            server = StubServer.start(0);
        }
        ApiClient.baseUrl = server == null ? System.getProperty("server") : server.baseUrl();
        return server;
    }

    /** Runs the main looper until done holds (background requests post their results to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until the live connection of the user signed in last is open (the one before may still be). */
    public static void awaitLive() throws InterruptedException {
        String bearer = "Bearer " + org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.auth_token", null);
        waitFor(() -> {
            socket.MessageSocket s = session.SessionManager.socket;
            return s != null && bearer.equals(s.ws.request().header("Authorization"));
        });
    }

    /** Signs in (a new name is registered) through the sign-in screen; returns it when it is done. */
    public static LoginActivity signIn(String account, String password) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountInput.setText(account);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        waitFor(() -> !login.pending);
        return login;
    }
}
