/*
 * A signed-in user picks two images and merges them into one Word file. The checks cover the
 * summary and button labels, which carry the count, the progress text shown right after the click,
 * the hand-off to DocResultActivity with a single path, and a document body that names each image
 * with its size.
 */
package com.dorvitra.master.ui.tools.imagetoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;
import com.dorvitra.master.ui.tools.camerascanner.DocResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ImageToWordActivityTest {
    @Test
    public void mergesSeveralImagesIntoOneWordFile() throws Exception {
        Stubs.signIn("word", "pw");
        ImageToWordActivity screen = Screens.openFromLauncher(ImageToWordActivity.class);
        Screens.click(screen, "＋ 选择图片");
        FileTools.pick(screen, FileTools.file("a.png", FileTools.png(20, 10)), FileTools.file("b.png", FileTools.png(5, 5)));
        // The summary says both pictures will be recognised in order and merged into one Word
        // file.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("共 2 张，将按顺序识别并合并成一个 Word"));
        Screens.click(screen, "转换 2 张并合并");
        // Read straight after the click, the progress view already shows the count being
        // recognised.
        assertEquals("正在识别文字（共 2 张）", screen.progressView.getText().toString());
        Intent result = FileTools.result(screen);
        assertEquals(DocResultActivity.class.getName(), result.getComponent().getClassName());
        List<String> paths = result.getStringArrayListExtra("doc_paths");
        // Several images give exactly one output path, not one per image.
        assertEquals(1, paths.size());
        try (ZipFile docx = new ZipFile(new File(paths.get(0)))) {
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // The body lists each source as name followed by width×height in pixels, so both 20×10
            // and 5×5 must appear.
            assertTrue(body.contains("a.png (20×10)") && body.contains("b.png (5×5)"));
        }
    }
}
