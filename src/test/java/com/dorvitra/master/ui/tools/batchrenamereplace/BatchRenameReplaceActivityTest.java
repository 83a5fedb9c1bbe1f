/*
 * Tests the batch rename screen against files in a temporary folder, served by a small documents
 * provider whose document ids are plain file names. The pick helper creates the folder and the
 * files, registers the provider and launches the screen. It then answers the screen's file-picker
 * request with a ClipData holding one document URI per name. The tests type rules, prefix and
 * suffix text, read the preview rows, run the rename and check the files on disk. The static
 * folder is shared between the helper and the provider, so the helper must run before any rename
 * reaches the provider.
 */
package com.dorvitra.master.ui.tools.batchrenamereplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import u3.BenefitRow;

@RunWith(RobolectricTestRunner.class)
public class BatchRenameReplaceActivityTest {
    /**
     * Assigned by pick for each test and read by Folder.renameDocument, so renames land in the
     * folder the current test created.
     */
    static File dir;

    /** A documents provider over a folder: names are the document ids. */
    public static class Folder extends DocumentsProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor queryRoots(String[] p) { return new MatrixCursor(new String[]{"root_id"}); }
        @Override public Cursor queryChildDocuments(String p, String[] q, String s) { return null; }
        @Override public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal s) { return null; }

        /**
         * The only column returned is the display name, and it is the id itself, so the screen
         * sees each file under its own name.
         */
        @Override public Cursor queryDocument(String id, String[] projection) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name"});
            c.addRow(new Object[]{id});
            return c;
        }

        /**
         * Renames the file on disk and returns the new name as the new document id, so later
         * queries for that id find the renamed file.
         */
        @Override public String renameDocument(String id, String name) {
            new File(dir, id).renameTo(new File(dir, name));
            return name;
        }
    }

    /**
     * The provider has to be registered under test.docs before the result arrives, because the
     * screen queries each URI for its name as soon as it gets them.
     */
    private static BatchRenameReplaceActivity pick(String... names) throws Exception {
        dir = Files.createTempDirectory("rename").toFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.docs";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Folder.class).create(info);
        BatchRenameReplaceActivity screen = Screens.openFromLauncher(BatchRenameReplaceActivity.class);
        Screens.click(screen, "选择文件");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (String name : names) {
            new File(dir, name).createNewFile();
            Uri uri = DocumentsContract.buildDocumentUri("test.docs", name);
            // The first URI creates the ClipData and the rest are added as items, so every picked
            // file arrives through one multi-item clip.
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        // Lets the main looper run the work queued by the result so the file list is on screen
        // before the test reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The EditText that follows the label (after its spacer). */
    private static EditText field(BatchRenameReplaceActivity screen, String label) {
        android.view.ViewGroup row = (android.view.ViewGroup) Screens.findText(screen.contentFrame, label).getParent();
        return (EditText) row.getChildAt(2);
    }

    private static List<String> shown(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void replacesByRulesAndRenamesTheFiles() throws Exception {
        BatchRenameReplaceActivity screen = pick("IMG_001.jpg", "IMG_002.jpg");
        assertTrue(shown(screen).contains("已选择 2 个文件"));
        Screens.click(screen, "＋ 添加规则");
        EditText find = field(screen, "查找");
        find.setText("img_");
        // Matching is case-sensitive by default, so the lowercase "img_" leaves the preview
        // unchanged until the checkbox is cleared below.
        assertTrue(shown(screen).contains("IMG_001.jpg"));
        ((CheckBox) Screens.findText(screen.contentFrame, "区分大小写")).setChecked(false);
        EditText with = field(screen, "替换为");
        with.setText("photo-");
        // With case ignored, "img_" matches "IMG_" and the preview shows "IMG_001.jpg" becoming
        // "photo-001.jpg".
        assertTrue(shown(screen).contains("photo-001.jpg"));
        Screens.click(screen, "执行重命名");
        assertTrue(shown(screen).contains("已重命名 2 个文件"));
        assertTrue(new File(dir, "photo-002.jpg").exists());
    }

    @Test
    public void prefixSuffixAndConflicts() throws Exception {
        BatchRenameReplaceActivity screen = pick("a.txt", "b.txt", ".hidden");
        Screens.click(screen, "○ 添加前缀");
        // The prefix is set straight on the field; a name that starts with a dot still gets it in
        // front, giving "new_.hidden".
        screen.prefixText = "new_";
        assertEquals("new_a.txt", screen.computeNewName((u3.SharedPrefsProvider) screen.selectedFiles.get(0)));
        assertEquals("new_.hidden", screen.computeNewName((u3.SharedPrefsProvider) screen.selectedFiles.get(2)));
        Screens.click(screen, "○ 添加后缀");
        field(screen, "后缀文本（拼到文件名后）").setText("_v2");
        assertTrue(shown(screen).contains("b_v2.txt"));
        // A regex rule with a group, then a rule that makes both names the same: both rows conflict and nothing is renamed.
        Screens.click(screen, "○ 替换");
        BenefitRow rule = new BenefitRow();
        rule.findText = "^(\\w)$";
        rule.replacement = "x$1";
        rule.useRegex = true;
        screen.rules.add(rule);
        // Rules see the name without its extension: "^(\w)$" matches only the single letter "a" of
        // "a.txt", and the extension is put back to give "xa.txt".
        assertEquals("xa.txt", screen.computeNewName((u3.SharedPrefsProvider) screen.selectedFiles.get(0)));
        BenefitRow same = new BenefitRow();
        same.findText = "x[ab]";
        same.replacement = "same";
        same.useRegex = true;
        screen.rules.add(same);
        // Rules apply in order, so "x[ab]" turns both "xa" and "xb" into "same". Two rows that
        // would end up as "same.txt" are both marked as conflicting.
        screen.refreshContent();
        assertTrue(shown(screen).contains("same.txt  (冲突)"));
        Screens.click(screen, "执行重命名");
        // Because of the conflict nothing is renamed, and "a.txt" is still on disk.
        assertTrue(shown(screen).contains("已重命名 0 个文件"));
        assertTrue(new File(dir, "a.txt").exists());
    }

    @Test
    public void suffixGoesBeforeTheLastDot() throws Exception {
        BatchRenameReplaceActivity screen = pick("report.2024.txt");
        Screens.click(screen, "○ 添加后缀");
        field(screen, "后缀文本（拼到文件名后）").setText("_v2");
        // The suffix goes in before the last dot only, so "report.2024.txt" becomes
        // "report.2024_v2.txt"; on failure the message lists every text shown.
        assertTrue(shown(screen).toString(), shown(screen).contains("report.2024_v2.txt"));
    }
}
