package com.dorvitra.master.ui.tools.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Image files made in a test and handed to a screen as the gallery picker's result. */
public final class TestImages {
    private TestImages() {
    }

    /**
     * A PNG of w×h in color with a white square in its middle third, served by the ContentResolver as a content Uri
     * (read as a stream: Robolectric can't close file descriptors under JDK 17 without opening java.io).
     */
    public static Uri png(Context context, String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(w / 3f, h / 3f, 2 * w / 3f, 2 * h / 3f, white);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://test.images/" + name);
        Shadows.shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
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
