/*
 * Checks the Base64 image converter both ways. An image is picked, encoded and exported as a text
 * file. Base64 text, with or without a data-URI prefix, is decoded back to the same bytes, and an
 * imported text file is decoded too. Picker replies go through answer(), which answers the
 * screen's pending activity-for-result intent with a temp file from file().
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Base64ImageConverterActivityTest {
    /**
     * Twelve bytes that the converter's detectImageMimeType reports as image/png; small enough
     * that the Base64 length is easy to check.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    @Test
    public void aPickedImageBecomesBase64AndExportsAsTxt() throws Exception {
        Base64ImageConverterActivity screen = Screens.openFromLauncher(Base64ImageConverterActivity.class);
        Screens.click(screen, "选择图片");
        answer(screen, file("pic.png", PNG));
        assertEquals(View.VISIBLE, screen.previewCard.getVisibility());

        Screens.click(screen, "图片转Base64");
        String b64 = Base64.encodeToString(PNG, Base64.NO_WRAP);
        assertEquals(b64, screen.base64Input.getText().toString());
        assertEquals("字符数：" + b64.length(), screen.charCountView.getText().toString());
        // 12 bytes encode to 12 / 3 × 4 = 16 Base64 characters with no padding, hence the count in
        // the status text.
        assertEquals("转换完成，共 16 字符", screen.statusText.getText().toString());
        Screens.click(screen, "导出 TXT");
        // The export goes to the app's external Documents directory, which holds only this file in
        // a fresh test, so out[0] is the export.
        File[] out = screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(b64, new String(Files.readAllBytes(out[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void base64TextAndImportedTxtBecomeAnImageOrAnError() throws Exception {
        Base64ImageConverterActivity screen = Screens.openFromLauncher(Base64ImageConverterActivity.class);
        // DEFAULT encoding adds a trailing newline, so decoding has to accept both the data-URI
        // prefix and the line break.
        screen.base64Input.setText("data:image/png;base64," + Base64.encodeToString(PNG, Base64.DEFAULT));
        Screens.click(screen, "Base64转图片");
        assertArrayEquals(PNG, screen.imageBytes);
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
        assertEquals("image/png", Base64ImageConverterActivity.detectImageMimeType(screen.imageBytes));

        screen.base64Input.setText("@@@");
        Screens.click(screen, "Base64转图片");
        // Text that is not valid Base64 gives an error toast.
        assertEquals("Base64格式错误", ShadowToast.getTextOfLatestToast());

        Screens.click(screen, "清空");
        Screens.click(screen, "导入 TXT");
        answer(screen, file("b64.txt", Base64.encode(PNG, Base64.DEFAULT)));
        // The imported text is read off the main thread, so this polls up to 100 × 20 ms for
        // imageBytes, idling the looper so posted results land.
        for (int i = 0; i < 100 && screen.imageBytes == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(PNG, screen.imageBytes);
        assertEquals(View.VISIBLE, screen.exportTxtButton.getVisibility());
    }

    private static Uri file(String name, byte[] bytes) throws Exception {
        // createTempFile puts the given name at the end of the random file name, so the extension
        // the screen may look at is kept.
        File f = File.createTempFile("b64", name);
        Files.write(f.toPath(), bytes);
        return Uri.fromFile(f);
    }

    private static void answer(Activity screen, Uri uri) {
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling lets any work the result handler posted run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
