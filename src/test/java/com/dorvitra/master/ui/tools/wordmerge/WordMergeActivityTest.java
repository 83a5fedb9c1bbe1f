/*
 * Robolectric tests of the Word merge screen, built on one helper that feeds the file picker
 * minimal .docx zips, each holding a single word/document.xml text run. One test merges two
 * documents and reads the output zip back to check the order of their texts. The other tests check
 * that a signed-out merge and a single picked document are each refused with a toast.
 */
package com.dorvitra.master.ui.tools.wordmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** Word merge: two picked documents are merged on the server, in list order, into one document. */
@RunWith(RobolectricTestRunner.class)
public class WordMergeActivityTest {
    /**
     * Opens the screen and answers its picker with a.docx then b.docx. Sign-in state is left to
     * the caller, so the helper serves both signed-in and signed-out tests. It waits until both
     * files appear in selectedFiles.
     */
    private static WordMergeActivity withTwoDocuments() throws Exception {
        WordMergeActivity screen = Screens.openFromLauncher(WordMergeActivity.class);
        Screens.click(screen, "＋ 选择 Word 文档");
        FileTools.answer(screen, FileTools.file("a.docx", FileTools.zip("word/document.xml", "<w:t>First part</w:t>")),
                FileTools.file("b.docx", FileTools.zip("word/document.xml", "<w:t>Second part</w:t>")));
        Stubs.waitFor(() -> screen.selectedFiles.size() == 2);
        return screen;
    }

    @Test
    public void twoDocumentsBecomeOne() throws Exception {
        Stubs.signIn("wordmerge", "pw");
        WordMergeActivity screen = withTwoDocuments();
        assertTrue(Screens.findText(screen.body, "b.docx") != null);
        Screens.click(screen, "开始合并");
        String docx = FileTools.result(screen).getStringArrayListExtra("doc_paths").get(0);
        assertEquals(docx, screen.outputFile.getPath());
        try (ZipFile zip = new ZipFile(docx)) {
            String text = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // First part must be above 0, which also rules out -1. A missing Second part gives -1
            // and fails the ordering check, so both texts must be present and in list order.
            assertTrue(text.indexOf("First part") < text.indexOf("Second part") && text.indexOf("First part") > 0);
        }
        // The button label is back to its idle text once the merge has finished.
        assertEquals("开始合并", screen.mergeBtn.getText().toString());
    }

    @Test
    public void signedOutMergeAsksToSignIn() throws Exception {
        // Starts the stub server without signing in, so the merge must stop at the login check.
        Stubs.start();
        WordMergeActivity screen = withTwoDocuments();
        Screens.click(screen, "开始合并");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneDocumentIsNotEnough() throws Exception {
        Stubs.signIn("wordmerge1", "pw");
        WordMergeActivity screen = Screens.openFromLauncher(WordMergeActivity.class);
        Screens.click(screen, "＋ 选择 Word 文档");
        FileTools.answer(screen, FileTools.file("one.docx", FileTools.zip("word/document.xml", "<w:t>Only</w:t>")));
        Stubs.waitFor(() -> screen.selectedFiles.size() == 1);
        Screens.click(screen, "开始合并");
        assertEquals("请至少选择2个Word文档", ShadowToast.getTextOfLatestToast());
    }
}
