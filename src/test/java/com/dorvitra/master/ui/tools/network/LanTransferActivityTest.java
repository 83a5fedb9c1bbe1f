/*
 * Runs the LAN transfer screen end to end. It starts the screen's embedded HTTP server from a
 * toggle, shares a local file through a faked picker result, then talks to the server over
 * loopback with OkHttp to list, download and upload. The HTTP routes read the screen's
 * sharedFiles, and uploads land in MonthData.uploadDir. clientCount reaches 1 after these requests
 * from a single client. Clicking the same toggle again stops the server and leaves server null.
 */
package com.dorvitra.master.ui.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import lanserver.MonthData;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import widget.ItemListView;

@RunWith(RobolectricTestRunner.class)
public class LanTransferActivityTest {
    @Test
    public void servesSharedFileAndSavesUploadThenStops() throws Exception {
        LanTransferActivity screen = Screens.openFromLauncher(LanTransferActivity.class);
        // The start/stop toggle is the last child of contentFrame's first child; the same view is
        // clicked again at the end to stop.
        lastChild((ViewGroup) screen.contentFrame.getChildAt(0)).performClick();
        assertTrue(screen.server.running);
        // The port is read from the running server, so requests follow whatever port it bound.
        String base = "http://127.0.0.1:" + screen.server.port;

        File shared = File.createTempFile("notes", ".txt");
        Files.write(shared.toPath(), "hello lan".getBytes());
        // The add-file control is the last child of the first ItemListView found depth-first under
        // contentFrame.
        lastChild(find(screen.contentFrame)).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        // The picker's result is delivered with a file Uri of the temp file, which must add
        // exactly one shared entry.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shared)));
        assertEquals(1, screen.sharedFiles.size());

        OkHttpClient http = new OkHttpClient();
        // The root page must list the shared file by its name.
        assertTrue(http.newCall(new Request.Builder().url(base + "/").build()).execute().body().string().contains(shared.getName()));
        // /files/0 serves the shared file at index 0 of sharedFiles, so its body is the file's
        // exact text.
        assertEquals("hello lan", http.newCall(new Request.Builder().url(base + "/files/0").build()).execute().body().string());
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "from-peer.txt", RequestBody.create("peer data", MediaType.get("text/plain"))).build();
        // The upload is a multipart form whose part is named 'file'. The reply text must report
        // one uploaded file.
        assertTrue(http.newCall(new Request.Builder().url(base + "/upload").post(upload).build()).execute().body().string().contains("已上传 1 个文件"));
        // The upload is saved under its own filename inside MonthData.uploadDir.
        assertEquals("peer data", new String(Files.readAllBytes(new File(MonthData.uploadDir(), "from-peer.txt").toPath())));
        // clientCount may be updated through the main looper, so the test polls until it reaches
        // 1.
        Stubs.waitFor(() -> screen.clientCount == 1);
        assertEquals(1, screen.clientCount);

        lastChild((ViewGroup) screen.contentFrame.getChildAt(0)).performClick();
        assertNull(screen.server);
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * Depth-first, pre-order search that returns the first ItemListView under the view, or null if
     * there is none.
     */
    private static ItemListView find(View v) {
        if (v instanceof ItemListView) return (ItemListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ItemListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
