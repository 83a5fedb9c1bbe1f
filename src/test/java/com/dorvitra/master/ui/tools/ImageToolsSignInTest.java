/*
 * Checks that each server-side image tool refuses a signed-out user. Every tool is opened and
 * given a small PNG through the picker. Where the tool needs one, its action button is then
 * pressed. The test then expects the sign-in toast and no result screen. The toast is reset after
 * each tool so that the next tool's toast is the one read.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.certificate_enhance.CertificateEnhanceActivity;
import com.dorvitra.master.ui.tools.imagebackgroundremover.ImageBackgroundRemoverActivity;
import com.dorvitra.master.ui.tools.imagetoexcel.ImageToExcelActivity;
import com.dorvitra.master.ui.tools.imagetolineart.ImageToLineArtActivity;
import com.dorvitra.master.ui.tools.imagetoscanner.ImageToScannerActivity;
import com.dorvitra.master.ui.tools.imagetoword.ImageToWordActivity;
import com.dorvitra.master.ui.tools.imagewatermarkremover.ImageWatermarkRemoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The server-side image tools ask a signed-out user to sign in and send nothing (action null: starts on pick). */
@RunWith(RobolectricTestRunner.class)
public class ImageToolsSignInTest {
    /**
     * Polls for a toast rather than reading it at once, because the refusal can arrive after the
     * pick has been processed. The tool's class name is passed as the assertion message so that a
     * failure names the tool.
     */
    private static void refused(Class<? extends Activity> tool, String pick, String action) throws Exception {
        Activity screen = Screens.openFromLauncher(tool);
        Screens.click(screen, pick);
        // An 8×8 image is enough, since only the sign-in check is exercised and nothing is sent.
        FileTools.pick(screen, FileTools.file("g.png", FileTools.png(8, 8)));
        if (action != null) Screens.click(screen, action);
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tool.getSimpleName(), "请先登录后使用", ShadowToast.getTextOfLatestToast());
        // No started activity is left over, so no result screen was opened.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        ShadowToast.reset();
    }

    @Test
    public void signedOutToolsAskToSignIn() throws Exception {
        // Called once, before any tool is opened, so that all seven tools run against the same
        // stubbed setup.
        Stubs.start();
        refused(CertificateEnhanceActivity.class, "＋ 选择证件 / 票据", "开始增强");
        refused(ImageBackgroundRemoverActivity.class, "＋ 选择图片", "去除底色");
        refused(ImageToExcelActivity.class, "＋ 选择表格图片", "转换为 Excel");
        refused(ImageToLineArtActivity.class, "＋ 选择图片", "提取线稿");
        refused(ImageToWordActivity.class, "＋ 选择图片", "转换为 Word");
        // These two tools start on the pick itself, so no action button is pressed.
        refused(ImageToScannerActivity.class, "＋ 选择图片", null);
        refused(ImageWatermarkRemoverActivity.class, "＋ 选择图片", null);
    }
}
