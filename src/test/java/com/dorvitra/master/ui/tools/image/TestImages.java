package com.dorvitra.master.ui.tools.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Image files made in a test and handed to a screen as the gallery picker's result. */
public final class TestImages {
    private TestImages() {
    }

    /**
     * A PNG of w×h in color with a square of the colour square in its middle third, served by the ContentResolver as a content Uri
     * (read as a stream: Robolectric can't close file descriptors under JDK 17 without opening java.io).
     */
    public static Uri png(Context context, String name, int w, int h, int color, int square) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint paint = new Paint();
        paint.setColor(square);
        new Canvas(bitmap).drawRect(w / 3f, h / 3f, 2 * w / 3f, 2 * h / 3f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://test.images/" + name);
        Shadows.shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /** Runs the main looper until done holds (background work ends), for at most about 10 s, as Stubs.waitFor. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Answers the screen's last started activity (MediaGalleryPickerActivity) with picked_uris. */
    public static Intent pick(Activity screen, Uri... uris) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        for (Uri uri : uris) picked.add(uri.toString());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked_uris", picked));
        ShadowLooper.idleMainLooper();
        return request.intent;
    }
}
