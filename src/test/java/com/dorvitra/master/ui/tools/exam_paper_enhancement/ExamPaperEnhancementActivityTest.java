/*
 * Robolectric tests for ExamPaperEnhancementActivity. Picked images are processed on the server
 * and handed to EraseResultActivity, and a missing or stale sign-in ends in a toast instead.
 */
package com.dorvitra.master.ui.tools.exam_paper_enhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;
import com.dorvitra.master.ui.tools.camerascanner.EraseResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamPaperEnhancementActivityTest {
    @Test
    public void enhancesPickedPagesOnTheServer() throws Exception {
        // Signing in stores a token the stub server accepts.
        Stubs.signIn("exam", "pw");
        ExamPaperEnhancementActivity screen = Screens.openFromLauncher(ExamPaperEnhancementActivity.class);
        Screens.click(screen, "请先选择试卷图片");
        // Two PNG images of different sizes are picked together, so the result must list one
        // output for each.
        FileTools.pick(screen, FileTools.file("p1.png", FileTools.png(40, 60)), FileTools.file("p2.png", FileTools.png(30, 30)));
        Screens.click(screen, "增强试卷");
        // The progress label is set while the pages are being processed.
        assertEquals("正在增强试卷", screen.progressView.getText().toString());
        Intent result = FileTools.result(screen);
        assertEquals(EraseResultActivity.class.getName(), result.getComponent().getClassName());
        List<String> paths = result.getStringArrayListExtra("erase_paths");
        assertEquals(2, paths.size());
        // Each output path is the source name plus '_exam_enhance.jpg', and the file written must
        // not be empty.
        assertTrue(paths.get(0).endsWith("p1_exam_enhance.jpg") && new File(paths.get(1)).length() > 0);
        assertEquals("试卷增强", result.getStringExtra("erase_title"));
    }

    @Test
    public void signedOutIsAskedToSignIn() throws Exception {
        // Without a sign-in no token is stored, so the screen stops before any request.
        Stubs.start();
        ExamPaperEnhancementActivity screen = Screens.openFromLauncher(ExamPaperEnhancementActivity.class);
        Screens.click(screen, "＋ 选择试卷图片");
        FileTools.pick(screen, FileTools.file("p.png", FileTools.png(10, 10)));
        Screens.click(screen, "增强试卷");
        assertEquals("请先登录后使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaleSignInEndsInTheServersMessage() throws Exception {
        Stubs.start();
        ExamPaperEnhancementActivity screen = Screens.openFromLauncher(ExamPaperEnhancementActivity.class);
        // A token the server does not know, so the request is sent and fails on the server.
        prefs.PrefsStore.prefs(screen).edit().putString("flutter.auth_token", "stale").commit();
        Screens.click(screen, "＋ 选择试卷图片");
        FileTools.pick(screen, FileTools.file("p.png", FileTools.png(10, 10)));
        Screens.click(screen, "增强试卷");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's message is shown after the '处理失败：' prefix.
        assertEquals("处理失败：未登录或登录已过期", ShadowToast.getTextOfLatestToast());
        // A failed run opens no result screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
