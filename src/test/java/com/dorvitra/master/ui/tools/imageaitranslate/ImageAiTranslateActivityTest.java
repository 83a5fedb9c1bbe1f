/*
 * Robolectric tests for the image translation screen. `picked` starts the stub server, opens the
 * screen, taps the add area and answers the picker with a content uri whose stream yields the
 * given bytes. The first test chooses English as the source language and translates, then checks
 * the returned image, the result text and its dialog, and saving to the gallery. The second feeds
 * bytes that are no image and expects the server's error in a toast with the screen reset.
 */
package com.dorvitra.master.ui.tools.imageaitranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Image translation: the picked picture and the chosen languages go to the server, which answers an image and its lines. */
@RunWith(RobolectricTestRunner.class)
public class ImageAiTranslateActivityTest {
    /** Opens the screen and picks a content uri with these bytes through the gallery picker. */
    private static ImageAiTranslateActivity picked(byte[] bytes) throws Exception {
        Stubs.start();
        ImageAiTranslateActivity screen = Screens.openFromLauncher(ImageAiTranslateActivity.class);
        Screens.click(screen, "点击添加图片，翻译图片里的文字");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The picker is started as a plain activity here and answered through that same intent.
        Intent asked = shadow.getNextStartedActivity();
        Uri uri = Uri.parse("content://translate.test/menu.png");
        // The supplier builds a new stream on each read, so the screen can open the uri more than
        // once.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(bytes));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(uri.toString());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked_uris", picked));
        return screen;
    }

    @Test
    public void thePictureIsTranslatedIntoTheChosenLanguage() throws Exception {
        ImageAiTranslateActivity screen = picked(FileTools.png(40, 30));
        // The preview is ready once the picked bytes are decoded into `cachedBitmap`.
        Stubs.waitFor(() -> screen.cachedBitmap != null);
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "原图 · 点击图片可换图"));
        Screens.click(screen, "英文"); // the first row: the source language
        assertEquals("en", screen.sourceLang);
        // The chosen language is marked by a bold typeface.
        assertEquals(Typeface.DEFAULT_BOLD, Screens.findText(screen.getWindow().getDecorView(), "英文").getTypeface());
        Screens.click(screen, "开始翻译");
        Stubs.waitFor(() -> !screen.isTranslating);
        // The returned image keeps the 40-pixel width of the 40×30 input.
        assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(screen.imageBytes, 0, screen.imageBytes.length).getWidth());
        assertTrue(screen.resultText, screen.resultText.contains("[en→zh]"));
        // The stub answers one translated line, hence the count of 1.
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "翻译结果 · 共 1 条译文"));
        Screens.click(screen, "查看译文");
        // The dialog shows the whole result text as its message.
        assertEquals(screen.resultText, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Captures the bytes written to the gallery entry at /1 under the images table.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存结果图");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved picture keeps the input's height of 30.
        assertEquals(30, android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getHeight());
    }

    @Test
    public void aFileThatIsNoPictureEndsInTheServersMessage() throws Exception {
        ImageAiTranslateActivity screen = picked("not an image".getBytes());
        Screens.click(screen, "开始翻译");
        Stubs.waitFor(() -> !screen.isTranslating);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("翻译失败：无法识别的图片"));
        // A failed translation leaves no result image, and the start button is shown again.
        assertNull(screen.imageBytes);
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "开始翻译"));
    }
}
