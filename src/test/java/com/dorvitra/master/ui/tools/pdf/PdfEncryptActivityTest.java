/*
 * Drives the PDF encryption screen through picking a file, entering a password twice, saving and
 * sharing, and then checks the output with PDFBox. A second test calls saveToDownloads directly
 * with a stream that fails on every write. It checks that the Downloads entry the screen inserted
 * is deleted again. The `edits` helper finds the password dialog's text fields.
 */
package com.dorvitra.master.ui.tools.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pdf_encrypt.PdfEncryptActivity;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfEncryptActivityTest {
    /**
     * The walk is depth-first in child order, so the fields come back in layout order: the first
     * is the password and the second is its confirmation.
     */
    private static void edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void encryptsThePickedPdfWithTheConfirmedPassword() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        PdfEncryptActivity screen = Screens.openFromLauncher(PdfEncryptActivity.class);
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "＋ 选择 PDF 文件");
        PdfFiles.pick(screen, PdfFiles.make("plan.pdf", 2, null));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("请设置打开密码"));

        Screens.click(screen, "打开密码 · 未设置");
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> fields = new ArrayList<>();
        edits(box, fields);
        fields.get(0).setText("k3y");
        // The mismatch message appears straight after the text changes, before the confirm button
        // is pressed.
        fields.get(1).setText("k3");
        assertTrue(Screens.texts(box).contains("两次输入的密码不一致"));
        fields.get(1).setText("k3y");
        // The confirm button is found by its text inside the dialog. Idling the looper lets the
        // chip text update.
        Screens.findText(box, "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("打开密码 · 已设置", screen.pwdChipText.getText().toString());

        Screens.click(screen, "加密并保存");
        // The instanceof check skips any latest dialog that is not an AlertDialog until the
        // saved-result dialog shows.
        Stubs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已加密并保存"));
        // The output opens with "k3y" and still has both pages.
        assertEquals(2, PdfFiles.pages(saved.toByteArray(), "k3y"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The neutral button starts a share chooser. Its wrapped ACTION_SEND intent streams the
        // inserted Downloads entry.
        android.content.Intent share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), share.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
        // Only InvalidPasswordException is caught, so a file that opens without the password fails
        // the test through the AssertionError.
        try {
            PdfFiles.pages(saved.toByteArray(), "");
            throw new AssertionError("opened without the password");
        } catch (InvalidPasswordException expected) {
        }
    }

    @Test
    public void aFailedWriteRemovesTheInsertedDownloadsEntry() throws Exception {
        PdfEncryptActivity screen = Screens.openFromLauncher(PdfEncryptActivity.class);
        Uri entry = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1");
        // OutputStream's bulk writes fall back to write(int), so every write path fails here, as
        // on a full disk.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("No space left on device"); }
        });
        File source = File.createTempFile("plan", ".pdf");
        // Three bytes are enough to make the copy reach the failing stream.
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        screen.saveToDownloads(source, "plan.pdf");
        // Exactly one deletion is expected, of the entry that was inserted for this save.
        assertEquals(Arrays.asList(entry), Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }
}
