/*
 * Tests the saved-file search over files stored under toolbot/ in the app's files directory, and
 * the details screen that a row opens. save writes zero-filled files of a given size into tool
 * subfolders. Each test waits for the screen's background scan to end before reading the list or
 * the count title.
 */
package com.dorvitra.master.ui.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesSearchActivityTest {
    /**
     * Creates the nested folders as needed. The file contents are zeros because only the name and
     * size are checked.
     */
    private static File save(String dir, String name, int bytes) throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getFilesDir(), "toolbot/" + dir);
        d.mkdirs();
        File f = new File(d, name);
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    @Test
    public void listsSavedFilesAndFiltersByName() throws Exception {
        save("办公效率/PDF合并", "Report.pdf", 2048);
        save("办公效率/A4转A3", "notes.docx", 10);
        FilesSearchActivity screen = Screens.openFromLauncher(FilesSearchActivity.class);
        Stubs.waitFor(() -> !screen.scanning);
        assertTrue(Screens.texts(screen.listWrap).contains("Report.pdf"));
        assertTrue(Screens.texts(screen.countTitle).get(0).contains("(2)"));
        // The lowercase file Report.pdf matches the query REP, so the filter ignores case, and the
        // count title drops from (2) to (1).
        screen.searchInput.setText("REP");
        List<String> shown = Screens.texts(screen.listWrap);
        assertTrue(shown.contains("Report.pdf"));
        assertTrue(!shown.contains("notes.docx"));
        assertTrue(Screens.texts(screen.countTitle).get(0).contains("(1)"));
        screen.searchInput.setText("zzz");
        // A query with no match replaces the list with the not-found message.
        assertTrue(Screens.texts(screen.listWrap).contains("未找到相关文件"));
    }

    @Test
    public void noSavedFilesShowsTheEmptyMessage() throws Exception {
        FilesSearchActivity screen = Screens.openFromLauncher(FilesSearchActivity.class);
        Stubs.waitFor(() -> !screen.scanning);
        // With nothing saved, the screen shows its empty message instead of the not-found one.
        assertTrue(Screens.texts(screen.listWrap).contains("暂未保存任何文件"));
    }

    @Test
    public void rowOpensTheFileDetails() throws Exception {
        File f = save("办公效率/PDF合并", "Report.pdf", 1536);
        FilesSearchActivity screen = Screens.openFromLauncher(FilesSearchActivity.class);
        Stubs.waitFor(() -> !screen.scanning);
        Screens.click(screen, "Report.pdf");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // The started intent is replayed into FileInfoActivity, so the details come from the same
        // extras the list row passes.
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, next).setup().get();
        List<String> shown = Screens.texts(info.getWindow().getDecorView());
        // 1536 bytes are shown as 1.5 KB, since 1536 / 1024 = 1.5. The type and the parent folder
        // are shown as well.
        assertTrue(shown.toString(), shown.contains("1.5 KB"));
        assertTrue(shown.contains("PDF"));
        assertTrue(shown.contains(f.getParent()));
    }

    @Test
    public void missingFileShowsDashes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileInfoActivity.class)
                .putExtra("name", "gone.txt").putExtra("path", "/nowhere/gone.txt").putExtra("type", "txt");
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, intent).setup().get();
        // For a path that does not exist, exactly two values are shown as a dash, while the name
        // and type still come from the extras.
        assertEquals(2, Screens.texts(info.getWindow().getDecorView()).stream().filter("-"::equals).count());
    }
}
