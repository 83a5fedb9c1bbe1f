/*
 * Fetches a page from a local HTTP server and checks the source viewer's summary, its 300-line
 * preview, expand, copy and save. It also checks the failure path when nothing is listening.
 * servePage builds the page and starts the server before each test, and stop shuts it down
 * afterwards. fetch presses the fetch button and waits for isLoading to clear.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.websource.WebSourceActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebSourceActivityTest {
    private HttpServer server;
    private String page;

    @Before
    public void servePage() throws Exception {
        // "<html>" followed by 350 lines, each starting with a newline, gives 351 lines in all.
        StringBuilder sb = new StringBuilder("<html>");
        for (int i = 1; i <= 350; i++) sb.append("\n<p>").append(i).append("</p>");
        page = sb.toString();
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", ex -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count. It equals page.length() here only
            // because the page is pure ASCII.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchesShowsThreeHundredLinesThenAllAndCopiesAndSaves() throws Exception {
        WebSourceActivity screen = Screens.openFromLauncher(WebSourceActivity.class);
        screen.urlInput.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
        fetch(screen);
        assertEquals(View.VISIBLE, screen.resultCard.getVisibility());
        // The summary reports 351 lines and page.length() characters, matching how the page was
        // built.
        assertEquals("HTTP 200 · 351 行 · " + page.length() + " 字符", screen.resultSummary.getText().toString());
        String shown = screen.resultText.getText().toString();
        assertTrue(shown.contains("<p>299</p>") && !shown.contains("<p>300</p>"));
        assertTrue(shown.endsWith("…… 已省略 51 行"));

        Screens.click(screen, "展开更多");
        assertEquals(page, screen.resultText.getText().toString());
        Screens.click(screen, "复制源码");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, cm.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.click(screen, "保存为HTML");
        // saved[0] takes the save to be the only file in the app's download folder.
        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(page, new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUnreachableAddressShowsTheFailure() throws Exception {
        WebSourceActivity screen = Screens.openFromLauncher(WebSourceActivity.class);
        // Stopping the server before the fetch leaves the port closed, so the request fails and
        // the result card stays hidden.
        server.stop(0);
        screen.urlInput.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
        fetch(screen);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取失败"));
        assertEquals(View.GONE, screen.resultCard.getVisibility());
    }

    private static void fetch(WebSourceActivity screen) throws InterruptedException {
        Screens.click(screen, "获取源码");
        // Waits at most 100 × 50 ms, about five seconds, idling the main looper each round so the
        // result posted from the worker is applied. It returns even if loading never ends.
        for (int i = 0; i < 100 && screen.isLoading; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
