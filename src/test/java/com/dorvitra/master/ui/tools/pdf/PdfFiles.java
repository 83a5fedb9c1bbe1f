package com.dorvitra.master.ui.tools.pdf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** Test PDFs made with PDFBox, and answering a screen's file picker with them. */
public final class PdfFiles {
    /** A PDF of the given pages; a password makes it need one to open. */
    public static Uri make(String name, int pages, String password) throws Exception {
        File file = new File(Files.createTempDirectory("pdf").toFile(), name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) doc.addPage(new PDPage());
            if (password != null) doc.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            doc.save(file);
        }
        return Uri.fromFile(file);
    }

    public static int pages(byte[] pdf, String password) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf, password)) {
            return doc.getNumberOfPages();
        }
    }

    /** Answers the picker the screen started last with these uris. */
    public static void pick(Activity screen, Uri... uris) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent result = new Intent().setData(uris[0]);
        result.setClipData(clip);
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }
}
