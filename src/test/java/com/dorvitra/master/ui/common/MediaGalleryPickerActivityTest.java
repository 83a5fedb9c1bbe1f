/*
 * Exercises the gallery picker against a fake MediaStore provider registered under the MediaStore
 * authority. Picks are capped by max_count, tapping a preview-strip item removes a pick, and
 * confirming returns the picked content URIs in the order they were picked. The album menu narrows
 * the grid to one album.
 */
package com.dorvitra.master.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaGalleryPickerActivityTest {
    /** Opened the way an image tool opens it, with max_count. */
    private static MediaGalleryPickerActivity open(int maxCount) {
        // The read-images permission is granted before launch so the picker queries straight away.
        // The provider is created under MediaStore.AUTHORITY so the picker's media queries reach
        // Media.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaGalleryPickerActivity.class).putExtra("max_count", maxCount);
        return Robolectric.buildActivity(MediaGalleryPickerActivity.class, intent).setup().get();
    }

    /** The device's MediaStore: three images in two albums, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Ignores the uri, selection and sort order and returns the same three rows in the order
         * of projection's columns. The first value is the image id, which ends up in the returned
         * URIs, and the other two pair a number with an album name. MatrixCursor rejects rows
         * whose length differs from the projection, so the picker must ask for exactly three
         * columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{3L, 10L, "Camera"});
            rows.addRow(new Object[]{2L, 20L, "Screenshots"});
            rows.addRow(new Object[]{1L, 10L, "Camera"});
            return rows;
        }

        /**
         * Only query is used by the picker, so the remaining provider methods do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static GridView findGrid(MediaGalleryPickerActivity a) {
        ShadowLooper.idleMainLooper();
        // Idles the looper so the loaded images are in the grid, then takes the second child of
        // the content root's first child. The lookup depends on the picker's layout order.
        return (GridView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void picksUpToMaxCountAndReturnsTheUris() {
        MediaGalleryPickerActivity a = open(2);
        GridView grid = findGrid(a);
        // All three images show, newest first, so positions 0, 1 and 2 hold ids 3, 2 and 1.
        assertEquals(3, grid.getCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        // Picking ids 3 and 1 fills the cap of 2, so this third tap is refused with the limit
        // toast and the count stays at 2.
        grid.getChildAt(1).performClick();
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2)", a.confirmBtn.getText().toString());
        // Removing the first pick drops id 3. Grid position 1 then adds id 2, so the result lists
        // id 1 and id 2 in the order they were picked.
        a.previewStrip.getChildAt(0).performClick();
        findGrid(a).getChildAt(1).performClick();
        Screens.click(a, "完成(2)");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("content://media/external/images/media/1", "content://media/external/images/media/2"),
                Shadows.shadowOf(a).getResultIntent().getStringArrayListExtra("picked_uris"));
    }

    @Test
    public void albumFilterShowsOnlyThatAlbum() {
        MediaGalleryPickerActivity a = open(9);
        a.navBar.titleView.performClick();
        // Item 2 of the album list is the Screenshots album, as the title check shows, and it
        // holds one image.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Screenshots", a.navBar.titleView.getText().toString());
        assertEquals(1, findGrid(a).getCount());
        // Nothing has been picked yet, so confirming stays disabled.
        assertFalse(a.confirmBtn.isEnabled());
    }
}
