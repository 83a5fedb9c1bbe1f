/*
 * A signed-in user picks an 8×8 table image and converts it; the screen then starts a result
 * activity whose first "doc_paths" entry is an .xlsx named after the picked file (t.png becomes
 * t.xlsx).
 */
package com.dorvitra.master.ui.tools.imagetoexcel;

import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageToExcelActivityTest {
    @Test
    public void aPickedTableImageBecomesAnExcelFile() throws Exception {
        Stubs.signIn("excel", "pw");
        ImageToExcelActivity screen = Screens.openFromLauncher(ImageToExcelActivity.class);
        Screens.click(screen, "＋ 选择表格图片");
        FileTools.pick(screen, FileTools.file("t.png", FileTools.png(8, 8)));
        Screens.click(screen, "转换为 Excel");
        // FileTools.result reads the activity the conversion started, so this check runs after the
        // file is written.
        assertTrue(FileTools.result(screen).getStringArrayListExtra("doc_paths").get(0).endsWith("/t.xlsx"));
    }
}
