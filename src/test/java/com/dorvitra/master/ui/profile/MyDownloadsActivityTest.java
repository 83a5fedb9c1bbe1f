/*
 * Tests the downloads screen against the in-process `DownloadRegistry`. `task` builds a
 * `DownloadTask` with a given status and byte counts and registers it. The screen renders the
 * registry and re-renders when `changed()` is called. The `@Before` hook clears completed tasks
 * first, because the registry outlives each test. The tests cover running and queued rows and
 * their live update, opening a finished file through the file provider, the toast for a missing
 * file, and clearing.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dorvitra.master.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import core.DownloadRegistry;
import core.DownloadState;
import core.DownloadTask;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsActivityTest {
    @Before
    public void forgetFinished() {
        DownloadRegistry.clearCompleted();
    }

    private static DownloadTask task(String name, core.DownloadStatus state, long done, long total) {
        DownloadTask task = new DownloadTask("http://127.0.0.1/" + name, name, null,
                new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
        task.status = state;
        task.downloadedBytes = done;
        task.totalBytes = total;
        DownloadRegistry.add(task);
        return task;
    }

    private static List<String> shown(MyDownloadsActivity screen) {
        // Idling first applies any UI updates the screen posted, so the texts read reflect the
        // latest registry state.
        ShadowLooper.idleMainLooper();
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsRunningDownloadsAndFollowsThemLive() {
        DownloadTask running = task("a.zip", DownloadState.RUNNING, 456, 1000);
        DownloadTask queued = task("b.zip", DownloadState.QUEUED, 0, 0);
        MyDownloadsActivity screen = Screens.openFromLauncher(MyDownloadsActivity.class);
        // 456 of 1000 bytes is shown as 45%, so the percentage is cut down rather than rounded up
        // from 45.6.
        assertTrue(shown(screen).containsAll(List.of("下载中 (2)", "正在下载…", "45%", "456 B / 1000 B", "排队中…", "等待前面的任务完成")));
        running.status = DownloadState.DONE;
        queued.status = DownloadState.FAILED;
        // Notifies the screen so it moves both tasks out of the running list without being
        // reopened.
        DownloadRegistry.changed();
        // Both done and failed tasks count under the completed tab, giving the count of 2.
        assertTrue(shown(screen).containsAll(List.of("下载中", "已完成 (2)", "暂无正在下载的任务")));
    }

    @Test
    public void opensFinishedFilesThroughTheFileProviderAndClears() throws Exception {
        DownloadTask done = task("report.pdf", DownloadState.DONE, 2048, 2048);
        // Three bytes are written so the provider's size column reads the real file length, not
        // the task's recorded 2048.
        try (FileOutputStream out = new FileOutputStream(done.view)) {
            out.write("pdf".getBytes());
        }
        task("lost.zip", DownloadState.FAILED, 0, 0).error = "网络错误";
        MyDownloadsActivity screen = Screens.openFromLauncher(MyDownloadsActivity.class);
        Screens.click(screen, "已完成 (2)");
        // The recorded 2048 bytes are formatted as 2.0 KB.
        assertTrue(shown(screen).stream().anyMatch(t -> t.startsWith("已完成 · 2.0 KB · ")));
        assertTrue(shown(screen).contains("网络错误"));

        Screens.click(screen, "report.pdf");
        Intent view = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content://com.dorvitra.master.fileprovider/files/report.pdf", uri.toString());
        // Querying the provider URI returns the display name in column 0 and the size in column 1.
        try (Cursor c = screen.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("report.pdf", c.getString(0));
            assertEquals(3, c.getLong(1));
        }
        Screens.click(screen, "lost.zip");
        // The failed task's file was never written, so opening it shows the missing-file toast.
        assertEquals("文件不存在或已被删除", ShadowToast.getTextOfLatestToast());

        Screens.click(screen, "清空");
        // Clearing empties the completed tab and resets its count label.
        assertTrue(shown(screen).containsAll(List.of("已完成", "暂无已完成下载")));
    }
}
