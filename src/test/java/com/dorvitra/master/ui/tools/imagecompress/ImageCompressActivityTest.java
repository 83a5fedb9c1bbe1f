/*
 * Robolectric tests for the screen that packs picked images into a ZIP, run with native graphics
 * so bitmaps are really encoded and decoded. `pickThree` opens the screen, checks that the chooser
 * wraps a multi-select picker, and answers with three uris (a, b and a again). It then idles the
 * looper so the grid is built. One test checks the grid's layout, single removal and clearing. The
 * other checks the ZIP's name in Downloads and its numbered entries.
 */
package com.dorvitra.master.ui.tools.imagecompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressActivityTest {
    private static ImageCompressActivity pickThree() throws Exception {
        ImageCompressActivity screen = Screens.openFromLauncher(ImageCompressActivity.class);
        Screens.click(screen, "＋");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // The started intent is a chooser; the real picker is the intent in its `EXTRA_INTENT`.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = TestImages.png(screen, "a.png", 60, 40, 0xff3366cc, -1);
        Uri b = TestImages.png(screen, "b.png", 40, 60, 0xffcc6633, -1);
        // The same uri is added twice, and the tests expect three selections, so picks are not
        // merged.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        clip.addItem(new ClipData.Item(a));
        Intent result = new Intent();
        result.setClipData(clip);
        // The answer goes to the chooser intent, since that is what was started for a result.
        shadow.receiveResult(chooser, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void picksImagesIntoAGridOfThreeAndRemovesThem() throws Exception {
        ImageCompressActivity screen = pickThree();
        // The tiles are images only, so the grid holds no text.
        assertTrue(Screens.texts(screen.gridContainer).isEmpty());
        assertEquals("已选择 3 张图片", screen.countText.getText().toString());
        // The third tile fits inside its row (the side inset is 16dp + 12dp).
        LinearLayout row = (LinearLayout) screen.gridContainer.getChildAt(0);
        assertEquals(3, row.getChildCount());
        float density = screen.getResources().getDisplayMetrics().density;
        // Side inset = 16dp outer margin + the row's left padding; at density 1 with 12px padding
        // that is 28, so three tiles plus two 8dp gaps must fit in width − 56.
        int inset = (int) (16 * density) + row.getPaddingLeft();
        int tiles = 3 * row.getChildAt(0).getLayoutParams().width + 2 * (int) (8 * density);
        assertTrue(tiles <= screen.getResources().getDisplayMetrics().widthPixels - 2 * inset);

        ((android.widget.FrameLayout) row.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("已选择 2 张图片", screen.countText.getText().toString());
        Screens.click(screen, "清空");
        // Clearing hides the bottom bar and brings back the "＋" add tile.
        assertEquals(View.GONE, screen.bottomBar.getVisibility());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("＋"));
    }

    @Test
    public void packsThePickedImagesIntoANamedZip() throws Exception {
        ImageCompressActivity screen = pickThree();
        assertTrue(screen.nameInput.getText().toString().startsWith("images_"));
        screen.nameInput.setText("holiday");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Captures the bytes written to the first entry the save inserts under Downloads.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), zip);
        Screens.click(screen, "压缩成ZIP");
        // Polls until the background compression flag drops, for at most about 10 s.
        TestImages.await(() -> !screen.isCompressing);
        assertEquals("已保存到 Download/holiday.zip", ShadowToast.getTextOfLatestToast());
        // The typed name gets ".zip" appended for the stored display name.
        assertEquals("holiday.zip", Shadows.shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            // Each entry is recorded as name:size so order and contents can be checked together.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName() + ":" + in.readAllBytes().length);
        }
        assertEquals(3, names.size());
        // Entries are prefixed with their pick position, which keeps the two copies of a.png apart
        // as 1_a.png and 3_a.png.
        assertTrue(names.get(0).startsWith("1_a.png:") && names.get(2).startsWith("3_a.png:"));
        assertFalse(names.get(0).endsWith(":0"));
        // The progress area is hidden again once compression ends.
        assertEquals(View.GONE, screen.progressWrap.getVisibility());
    }
}
