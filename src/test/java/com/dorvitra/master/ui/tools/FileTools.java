package com.dorvitra.master.ui.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.dorvitra.master.Stubs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Test helpers for the server-side file tools: files to pick, answering the picker, waiting for the result screen. */
public final class FileTools {
    private FileTools() {
    }

    /** A file in the cache with these bytes, as a file uri. */
    public static Uri file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return Uri.fromFile(f);
    }

    /** A PNG of w×h: white with a dark square in the middle. */
    public static byte[] png(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, Math.abs(x - w / 2) < w / 4 && Math.abs(y - h / 2) < h / 4 ? 0x202020 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A zip (an Office file) holding one entry with this text. */
    public static byte[] zip(String entry, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(entry));
            zip.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** Answers the picker the screen opened with these uris, then waits until they are loaded. */
    public static void pick(Activity screen, Uri... uris) throws Exception {
        answer(screen, uris);
        Stubs.waitFor(() -> ((O3.ToolActivity) screen).saveState.stream().anyMatch(f -> f.uri.equals(uris[uris.length - 1])));
    }

    /** Answers the picker the screen opened with these uris. */
    public static void answer(Activity screen, Uri... uris) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent asked = shadow.getNextStartedActivity();
        Intent answer = new Intent();
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        answer.setClipData(clip);
        answer.setData(uris[0]);
        shadow.receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Waits for the screen to open another (the result) and returns that intent. */
    public static Intent result(Activity screen) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Stubs.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }
}
