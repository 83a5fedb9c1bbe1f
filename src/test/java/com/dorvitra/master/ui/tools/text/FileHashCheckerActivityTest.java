/*
 * Checks the file hash screen: it refuses to hash before a file is picked, shows MD5 and SHA-256
 * of a picked file, and copies a result row to the clipboard. It also checks that a hash started
 * for one file does not show up after another file is picked. Files are picked by answering the
 * screen's activity-for-result intent, through pick() in the second test and inline in the first.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.filehash.FileHashCheckerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FileHashCheckerActivityTest {
    @Test
    public void hashesAPickedFileAndCopiesARow() throws Exception {
        FileHashCheckerActivity screen = Screens.openFromLauncher(FileHashCheckerActivity.class);
        Screens.click(screen, "计算哈希值");
        assertEquals("请先选择文件", ShadowToast.getTextOfLatestToast());

        File f = File.createTempFile("hash", ".txt");
        // "abc" is used because its MD5 and SHA-256 are the standard test vectors checked below.
        Files.write(f.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        ArrayList<View> pick = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(pick, "选择文件", View.FIND_VIEWS_WITH_TEXT);
        pick.get(pick.size() - 1).performClick(); // the button, below the card title of the same text
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));

        Screens.click(screen, "计算哈希值");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Hashing runs off the main thread; this polls up to 100 × 20 ms, idling the looper, until
        // the results title appears.
        for (int i = 0; i < 100 && !texts.contains("计算结果"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            texts = Screens.texts(screen.getWindow().getDecorView());
        }
        // MD5("abc").
        assertTrue(texts.contains("900150983cd24fb0d6963f7d28e17f72"));
        // SHA-256("abc").
        assertTrue(texts.contains("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"));

        Screens.click(screen, "复制");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the MD5 row's value, on its own, with no label.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A file picked while the previous one is still hashed does not get the previous file's hashes. */
    @Test
    public void aFilePickedDuringHashingGetsNoOldHashes() throws Exception {
        FileHashCheckerActivity screen = Screens.openFromLauncher(FileHashCheckerActivity.class);
        CountDownLatch go = new CountDownLatch(1);
        Uri a = Uri.parse("content://test.files/a.txt");
        // A content Uri whose stream blocks in read until the latch opens, so the hash of a.txt
        // cannot finish before the second pick.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(a, () -> new FilterInputStream(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    // A hash that reads only through the single-byte read() would not wait here.
                    go.await(); // still hashing a.txt until the other file is picked
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return super.read(b, off, len);
            }
        });
        // An empty temp file, so any hash of "abc" on screen could only come from a.txt.
        File other = File.createTempFile("other", ".txt");
        pick(screen, a);
        Screens.click(screen, "计算哈希值");
        pick(screen, Uri.fromFile(other));
        // Releasing the latch lets the old hash finish after the selection has already changed.
        go.countDown();
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Waits while the in-progress text is showing; a screen left stuck in that state fails the
        // first assertion below.
        for (int i = 0; i < 100 && texts.contains("计算中..."); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            texts = Screens.texts(screen.getWindow().getDecorView());
        }
        // The visible texts are the assertion message, so a failure shows what the screen was
        // displaying.
        assertFalse(texts.toString(), texts.contains("计算中..."));
        assertFalse(texts.toString(), texts.contains("900150983cd24fb0d6963f7d28e17f72"));
    }

    private static void pick(FileHashCheckerActivity screen, Uri uri) {
        ArrayList<View> pick = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(pick, "选择文件", View.FIND_VIEWS_WITH_TEXT);
        // As in the first test, the last match is taken because the card title has the same text
        // as the button.
        pick.get(pick.size() - 1).performClick();
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
