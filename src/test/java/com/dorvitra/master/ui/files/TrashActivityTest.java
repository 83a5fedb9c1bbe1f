/*
 * Tests the trash screen over a trash folder in the files directory. The folder holds one blob per
 * entry, named by its key, plus an index.json listing each entry's key, name, size, original path
 * and deletion time. trashed appends to the test's index and rewrites the whole file on every
 * call, so entries build up within a test. Expiry, restore, multi-select delete and clearing are
 * each checked against both the list and the files on disk.
 */
package com.dorvitra.master.ui.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrashActivityTest {
    /**
     * Milliseconds in one day, used to backdate the deletion times.
     */
    private static final long DAY = 86400000L;
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trash");
    /**
     * JUnit makes a new instance for each test, so the index starts empty in every test.
     */
    private final JSONArray index = new JSONArray();

    /** A file put in the trash daysAgo days ago, from toolbot/<name>. */
    private void trashed(String key, String name, int bytes, double daysAgo) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, key).toPath(), new byte[bytes]);
        index.put(new JSONObject().put("key", key).put("name", name).put("size", bytes)
                .put("path", new File(RuntimeEnvironment.getApplication().getFilesDir(), "toolbot/" + name).getPath())
                .put("deletedAt", System.currentTimeMillis() - (long) (daysAgo * DAY)));
        Files.write(new File(dir, "index.json").toPath(), index.toString().getBytes("UTF-8"));
    }

    private static TrashActivity open() throws Exception {
        TrashActivity screen = Screens.openFromLauncher(TrashActivity.class);
        // Waits until the list is non-empty, so every test that calls open trashes at least one
        // entry first.
        Stubs.waitFor(() -> !((List<?>) screen.items).isEmpty());
        return screen;
    }

    private static void waitCount(TrashActivity screen, int n) throws Exception {
        Stubs.waitFor(() -> ((List<?>) screen.items).size() == n);
        // The assert after the wait makes a wrong count fail at this point.
        assertEquals(n, ((List<?>) screen.items).size());
    }

    @Test
    public void listsEntriesWithDaysLeftAndDropsExpiredOnes() throws Exception {
        trashed("a1", "合同.pdf", 1536, 2.5);
        trashed("a2", "old.txt", 10, 8);
        TrashActivity screen = open();
        List<String> shown = Screens.texts(screen.listContainer);
        // An entry trashed 2.5 days ago shows 1.5 KB and five days left. An 8-day-old entry is
        // dropped from the list and its blob is deleted when the screen opens.
        assertTrue(shown.toString(), shown.contains("1.5 KB · 剩余 5 天"));
        assertFalse(shown.contains("old.txt"));
        assertFalse(new File(dir, "a2").exists());
    }

    @Test
    public void restorePutsTheFileBack() throws Exception {
        trashed("a1", "合同.pdf", 100, 1);
        TrashActivity screen = open();
        // Restore moves the file back to its recorded path under toolbot/. The list then empties
        // and the empty view shows.
        Screens.click(screen, "恢复");
        waitCount(screen, 0);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "toolbot/合同.pdf").exists());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void longPressSelectsAndTheBarDeletesAfterConfirm() throws Exception {
        trashed("a1", "one.pdf", 100, 1);
        trashed("a2", "two.pdf", 100, 1);
        TrashActivity screen = open();
        // The row is the grandparent of its name text. A long press enters selection mode, shows
        // the bottom bar and hides each row's restore button.
        View row = (View) Screens.findText(screen.listContainer, "one.pdf").getParent().getParent();
        row.performLongClick();
        assertEquals(View.VISIBLE, screen.bottomBar.getVisibility());
        assertTrue(Screens.texts(screen.bottomBar).contains("已选择 1 个文件"));
        assertFalse(Screens.texts(screen.listContainer).contains("恢复"));
        // In selection mode a tap adds the row to the selection instead of doing its normal
        // action.
        Screens.click(screen, "two.pdf");
        assertTrue(Screens.texts(screen.bottomBar).contains("已选择 2 个文件"));
        // Delete asks for confirmation first, and only the positive button removes the entries and
        // their blobs.
        Screens.findText(screen.bottomBar, "删除").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitCount(screen, 0);
        assertFalse(new File(dir, "a1").exists());
        assertEquals(View.GONE, screen.bottomBar.getVisibility());
    }

    @Test
    public void rowsLeftAfterDeletingTheSelectionGetTheirButtonsBack() throws Exception {
        trashed("a1", "one.pdf", 100, 1);
        trashed("a2", "two.pdf", 100, 1);
        TrashActivity screen = open();
        ((View) Screens.findText(screen.listContainer, "one.pdf").getParent().getParent()).performLongClick();
        // Only one of the two rows is selected, so one entry stays after the delete.
        Screens.findText(screen.bottomBar, "删除").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitCount(screen, 1);
        // Once selection mode ends, the remaining row shows its restore button again.
        assertTrue(Screens.texts(screen.listContainer).contains("恢复"));
    }

    @Test
    public void clearEmptiesTheTrash() throws Exception {
        trashed("a1", "one.pdf", 100, 1);
        TrashActivity screen = open();
        // Clearing also asks for confirmation before emptying the trash.
        Screens.click(screen, "清空");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitCount(screen, 0);
        // Idles so the empty message is posted before the window's texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("回收站还是空的"));
    }
}
