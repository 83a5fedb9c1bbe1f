/*
 * Tests two scan result screens: the document result list and the erase result gallery. Each is
 * opened with an intent holding a list of file paths. file() writes zero-filled files of a set
 * size into the cache folder, so the size labels can be checked. Saves are read back through
 * output streams registered on the content resolver shadow, and renames go through an EditText
 * dialog found by a recursive search.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultsTest {
    private static String file(String name, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[bytes]);
        return f.getPath();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, String key, List<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putStringArrayListExtra(key, new ArrayList<>(paths));
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void docResultListsSizesSavesAndRenames() throws Exception {
        String pdf = file("out.pdf", 2048), docx = file("out.docx", 10);
        DocResultActivity screen = open(DocResultActivity.class, "doc_paths", Arrays.asList(pdf, docx, "/nowhere/x.xlsx"));
        List<String> shown = Screens.texts(screen.fileColumn);
        // 2048 bytes show as "2 KB" and 10 bytes as "10 B". A path that does not exist still gets
        // a row, with a not-found label instead of a size.
        assertEquals(Arrays.asList("out.pdf", "2 KB", "out.docx", "10 B", "x.xlsx", "文件不存在"), shown);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Only entry /1 gets a stream. The test expects the PDF's 2048 bytes to arrive there, and
        // the toast counts the two files that exist and skips the missing one.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存到手机");
        assertEquals("已保存 2 个文件到 Download", ShadowToast.getTextOfLatestToast());
        assertEquals(2048, saved.size());

        ArrayList<android.view.View> rename = new ArrayList<>();
        // The rename control is found by its content description, not by visible text.
        screen.getWindow().getDecorView().findViewsWithText(rename, "重命名文件", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        rename.get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("合同");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // One base name is applied to every file: the second file gets "_2" even though its
        // extension differs, and the missing file keeps its name.
        assertEquals(Arrays.asList("合同.pdf", "2 KB", "合同_2.docx", "10 B", "x.xlsx", "文件不存在"), Screens.texts(screen.fileColumn));
        assertTrue(new File(new File(pdf).getParent(), "合同.pdf").exists());
    }

    @Test
    public void renamingToTheNameOfAnotherFileKeepsThatFile() throws Exception {
        // A file named "合同.pdf" already exists, so renaming scan.pdf to that name hits a taken
        // name.
        String pdf = file("scan.pdf", 2048), other = file("合同.pdf", 7);
        DocResultActivity screen = open(DocResultActivity.class, "doc_paths", Arrays.asList(pdf));
        ArrayList<android.view.View> rename = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(rename, "重命名文件", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        rename.get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("合同");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The existing file keeps its 7 bytes and scan.pdf is still at its old path, so the rename
        // neither overwrote nor moved anything.
        assertEquals(7, new File(other).length());
        assertEquals(2048, new File(pdf).length());
    }

    /**
     * Depth-first search for the first EditText in child order; it returns null for a leaf that is
     * not one.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void eraseResultShowsAFailedImageAndSavesTheOthersToTheGallery() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same PNG is listed twice and a missing path third, so only the third image fails to
        // load.
        EraseResultActivity screen = open(EraseResultActivity.class, "erase_paths", Arrays.asList(png.getPath(), png.getPath(), "/nowhere/3.png"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("第 3 张加载失败"));
        ByteArrayOutputStream png1 = new ByteArrayOutputStream();
        // Both gallery entries share one stream, so the check below only needs some bytes to have
        // arrived.
        for (int i = 1; i <= 2; i++) Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), png1);
        Screens.click(screen, "保存到相册");
        assertEquals("已保存 2 张到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(png1.size() > 0);
    }
}
