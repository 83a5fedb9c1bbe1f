/*
 * Tests the received and sent files screen against the stub server. Uploads are made directly with
 * OkHttp, using the session token the app stores in FlutterSharedPreferences. send signs in the
 * receiver once so its account exists, then signs in the sender and leaves it signed in. The
 * server lives on between tests, so each test uses account names of its own.
 */
package com.dorvitra.master.ui.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ReceivedFilesActivityTest {
    /**
     * In the default charset, which is UTF-8 here, these six characters take 3 bytes each, giving
     * the 18 B size the list must show.
     */
    private static final byte[] CONTENT = "第一季度报表".getBytes();

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0);
    }

    /** Signs name in and waits until its session is stored. */
    private static void signIn(String name) throws Exception {
        Stubs.signIn(name, "pw");
        // Signing in stores the session asynchronously, so the test polls until the stored
        // username matches before using the token.
        Stubs.waitFor(() -> name.equals(prefs().getString("flutter.username", null)));
    }

    /** from sends to a file and stays signed in (the server lives on between tests: new names each). */
    private static void send(String from, String to) throws Exception {
        // The receiver signs in first so the server knows its account before the sender addresses
        // a file to it.
        signIn(to);
        signIn(from);
        String token = prefs().getString("flutter.auth_token", null);
        // The upload goes straight to the send endpoint with the sender's bearer token, and the
        // response is closed to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(ApiClient.baseUrl + "/file/send?to=" + to + "&name=report.xlsx")
                .header("Authorization", "Bearer " + token).post(RequestBody.create(CONTENT)).build()).execute().close();
    }

    private static ReceivedFilesActivity open() throws Exception {
        ReceivedFilesActivity screen = Screens.openFromLauncher(ReceivedFilesActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    /** The first card's last part: its action row or button (their labels are hidden in the code). */
    private static View last(ReceivedFilesActivity screen) {
        // Takes the first card's last child, which is the action row on the received tab and the
        // single button on the sent tab.
        ViewGroup card = (ViewGroup) screen.listContainer.getChildAt(0);
        return card.getChildAt(card.getChildCount() - 1);
    }

    @Test
    public void receiverDownloadsAPendingFile() throws Exception {
        send("rf_amy", "rf_bob");
        signIn("rf_bob");
        ReceivedFilesActivity screen = open();
        List<String> shown = Screens.texts(screen.listContainer);
        assertTrue(shown.toString(), shown.contains("rf_amy") && shown.contains("report.xlsx") && shown.contains("18 B"));
        ((ViewGroup) last(screen)).getChildAt(2).performClick();
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "toolbot/接收文件/report.xlsx");
        Stubs.waitFor(saved::exists);
        // After the download the list reloads. The first card is down to two children, which shows
        // the action row has been removed.
        Stubs.waitFor(() -> !screen.loading && screen.listContainer.getChildCount() > 0 && ((ViewGroup) screen.listContainer.getChildAt(0)).getChildCount() == 2);
        assertArrayEquals(CONTENT, Files.readAllBytes(saved.toPath()));
        // Downloaded: the card keeps its header and footer, without the action row.
        assertEquals(2, ((ViewGroup) screen.listContainer.getChildAt(0)).getChildCount());
    }

    @Test
    public void senderSeesTheSentTabAndWithdraws() throws Exception {
        send("rf_cat", "rf_dan");
        ReceivedFilesActivity screen = open();
        // The sender has received nothing, so the default received tab shows no text.
        assertTrue(Screens.texts(screen.listContainer).isEmpty());
        screen.sentTab.performClick();
        assertTrue(Screens.texts(screen.listContainer).contains("rf_dan"));
        // On the sent tab the card's last child withdraws the file. The list then empties and the
        // empty view appears.
        last(screen).performClick();
        Stubs.waitFor(() -> !screen.loading && screen.sentFiles.isEmpty());
        assertTrue(screen.sentFiles.isEmpty());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void signedOutShowsNoList() {
        ReceivedFilesActivity screen = Screens.openFromLauncher(ReceivedFilesActivity.class);
        // When signed out, the list is hidden and only the empty view shows.
        assertEquals(View.GONE, screen.listContainer.getVisibility());
        assertEquals(View.VISIBLE, ((TextView) screen.emptyView).getVisibility());
    }
}
