/*
 * Tests the wallpaper extractor, which reads the home and lock wallpapers through
 * WallpaperManager, shows them one at a time, and can save or apply the shown one. openAndWait
 * adds an external storage folder, opens the screen and waits until extracting is false. The last
 * test builds the activity with a controller so it can be paused and resumed. With all-files
 * access denied and then granted, it checks that extraction runs again on resume.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperExtractorActivityTest {
    private static WallpaperExtractorActivity openAndWait() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        WallpaperExtractorActivity screen = Screens.openFromLauncher(WallpaperExtractorActivity.class);
        TestImages.await(() -> !screen.extracting);
        return screen;
    }

    @Test
    public void extractsTheHomeAndLockWallpapersAndSavesAndAppliesThem() throws Exception {
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap home = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        home.eraseColor(Color.RED);
        // Home is 6 wide and lock is 3 wide, so any saved or applied bitmap can be identified by
        // its width.
        wm.setBitmap(home, null, true, WallpaperManager.FLAG_SYSTEM);
        wm.setBitmap(Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888), null, true, WallpaperManager.FLAG_LOCK);

        WallpaperExtractorActivity screen = openAndWait();
        assertEquals(2, screen.wallpapers.size());
        assertEquals(View.GONE, screen.statusText.getVisibility());
        // Of the two, the home wallpaper is shown first.
        assertEquals("桌面壁纸", screen.labelText.getText().toString());

        screen.showWallpaper(-1);
        assertEquals("锁屏壁纸", screen.labelText.getText().toString());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric gives the first inserted row id 1, so the screen's save lands in this
        // stream.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        Screens.click(screen, "保存壁纸");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Shadows.shadowOf(screen.getContentResolver())
                .getInsertStatements().get(0).getUri());
        // The saved image decodes 3 pixels wide, so the lock wallpaper on screen, not the home
        // one, was saved.
        assertEquals(3, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());

        Screens.click(screen, "应用壁纸");
        assertEquals("壁纸已应用", ShadowToast.getTextOfLatestToast());
        // Applying writes the shown lock bitmap, 3 wide, as the home wallpaper.
        assertEquals(3, Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void noReadableWallpaperSaysSo() throws Exception {
        // No wallpaper is set in this test, so extraction finds nothing and the status text says
        // so.
        WallpaperExtractorActivity screen = openAndWait();
        assertTrue(screen.wallpapers.isEmpty());
        assertEquals("未能提取到壁纸", screen.statusText.getText().toString());
    }

    @Test
    public void accessGrantedInSettingsStartsTheExtractionAgain() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // The all-files access screen exists, and access is off until the user grants it there.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AllFilesAccess");
        IntentFilter filter = new IntentFilter("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        // Registering the activity and its filter lets the screen resolve the settings intent for
        // all-files access.
        pm.addActivityIfNotPresent(settings);
        pm.addIntentFilterForActivity(settings, filter);
        int op = AppOpsManager.strOpToOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE);
        ShadowAppOpsManager appOps = Shadows.shadowOf(app.getSystemService(AppOpsManager.class));
        // MODE_ERRORED denies the manage-external-storage op, so the first extraction runs without
        // access and finds nothing.
        appOps.setMode(op, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A controller is used instead of Screens.openFromLauncher so the same instance can be
        // paused and resumed later.
        ActivityController<WallpaperExtractorActivity> controller = Robolectric.buildActivity(WallpaperExtractorActivity.class).setup();
        WallpaperExtractorActivity screen = controller.get();
        TestImages.await(() -> !screen.extracting);
        assertTrue(screen.wallpapers.isEmpty());

        // The wallpaper is set only after the first extraction, so it can only be found if a
        // second one runs.
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888), null, true, WallpaperManager.FLAG_SYSTEM);
        appOps.setMode(op, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming mimics returning from settings; the screen is expected to check
        // access again in its resume path and extract.
        controller.pause().resume();
        TestImages.await(() -> !screen.extracting && !screen.wallpapers.isEmpty());
        assertEquals("桌面壁纸", screen.labelText.getText().toString());
    }
}
