/*
 * Runs one of four picker actions, chosen by n, either as a click handler or as a Runnable;
 * onClick only calls run, so both paths behave the same. It writes its results into the activity's
 * fields (cameraUri, allItems, albums) and calls back into it through applyBucketFilter and
 * finish. Case 2 is the loading path: it queries MediaStore once and builds both the image list
 * and the album list from the same rows.
 */
package shared;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatcher of MediaGalleryPickerActivity: 0 camera (a new MediaStore image to shoot into), 1 back,
 * 2 read permission granted → the device's images and albums, newest first, 3 denied → close.
 */
public final class PickerCallback implements View.OnClickListener, Runnable {
    private final Object target;
    private final int n;

    public PickerCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        run();
    }

    @Override
    public void run() {
        MediaGalleryPickerActivity a = (MediaGalleryPickerActivity) target;
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        switch (n) {
            case 0: {
                ContentValues values = new ContentValues();
                // The current millisecond time keeps the names of successive shots distinct.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The MediaStore row is inserted before launching so the camera has a target, and
                // cameraUri is kept on the activity so later handling can find that row.
                a.cameraUri = a.getContentResolver().insert(images, values);
                a.permissionLauncher.launch(a.cameraUri);
                break;
            }
            case 1:
                a.finish();
                break;
            case 2: {
                List<FileIconUtils> items = new ArrayList<>();
                Map<String, String> names = new LinkedHashMap<>();
                String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                // DATE_ADDED DESC puts the newest image first; try-with-resources closes the
                // cursor, and a null cursor leaves both lists empty.
                try (Cursor c = a.getContentResolver().query(images, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (c != null && c.moveToNext()) {
                        // String.valueOf turns a null bucket id into the text "null", so such
                        // images still share one album key.
                        String bucket = String.valueOf(c.getString(1));
                        items.add(new FileIconUtils(ContentUris.withAppendedId(images, c.getLong(0)), bucket));
                        // putIfAbsent keeps the first name seen for each bucket, and the
                        // LinkedHashMap keeps buckets in first-seen order, so albums are ordered
                        // by their newest image.
                        names.putIfAbsent(bucket, c.getString(2));
                    }
                }
                List<StringUtils> albums = new ArrayList<>();
                for (Map.Entry<String, String> album : names.entrySet()) {
                    albums.add(new StringUtils(album.getKey(), album.getValue()));
                }
                a.allItems = items;
                a.albums = albums;
                // The empty view reflects all images regardless of album, and the filter runs only
                // after allItems and albums have both been replaced.
                a.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                a.applyBucketFilter();
                break;
            }
            case 3:
                Toast.makeText(a, "未获得相册权限", Toast.LENGTH_SHORT).show();
                a.finish();
                break;
        }
    }
}
