/*
 * Robolectric tests for the image-host screen. They cover saving the config tab and its
 * validation, reading a config left in Flutter's shared preferences, and uploading an image
 * against the local stub server. They also check that the uploaded file is listed in the folder
 * and its link is copied, and that two quick refresh taps still list the folder once. `configure`
 * fills the form by position and saves, and `shown` collects every text on the screen for the
 * assertions.
 */
package com.dorvitra.master.ui.tools.giteeimagehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GiteeImageHostActivityTest {
    /** Types owner, repo, branch, folder and token into the config tab and saves. */
    private static void configure(GiteeImageHostActivity screen, String... values) {
        // The form alternates label and field, so value i goes into child 2i+1; for example the
        // third value (branch) goes into child 5.
        LinearLayout form = (LinearLayout) ((ScrollView) screen.configPage.getView()).getChildAt(0);
        for (int i = 0; i < values.length; i++) ((EditText) form.getChildAt(i * 2 + 1)).setText(values[i]);
        Screens.click(screen, "保存配置");
    }

    private static List<String> shown(GiteeImageHostActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void unconfiguredItWelcomesAndSavingTheConfigClearsTheBadge() {
        GiteeImageHostActivity screen = Screens.openFromLauncher(GiteeImageHostActivity.class);
        // With no saved config a status badge is visible and a welcome dialog is shown.
        assertEquals(View.VISIBLE, screen.statusText.getVisibility());
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        // Owner and repo are filled but the token is empty, which gives the validation toast.
        configure(screen, "amy", "pics", "", "", "");
        assertEquals("请填写用户名、仓库名和私人令牌", ShadowToast.getTextOfLatestToast());
        // The branch is left blank here; reopening below shows it stored as "master".
        configure(screen, "amy", "pics", "", "img", "tok");
        assertEquals(View.GONE, screen.statusText.getVisibility());
        // A fresh launch must pick up the saved config, so the badge stays hidden there too.
        GiteeImageHostActivity again = Screens.openFromLauncher(GiteeImageHostActivity.class);
        assertEquals(View.GONE, again.statusText.getVisibility());
        assertEquals("master", again.config.branch);
    }

    @Test
    public void theFlutterCopyOfTheConfigIsReadWhenTheScreenHasNone() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.gitee_image_host_config", "{\"owner\":\"amy\",\"repo\":\"pics\",\"token\":\"tok\"}").apply();
        GiteeImageHostActivity screen = Screens.openFromLauncher(GiteeImageHostActivity.class);
        assertEquals(View.GONE, screen.statusText.getVisibility());
        assertEquals("images", screen.config.path);
    }

    @Test
    public void anUploadedImageIsLinkedAndListedInTheFolder() throws Exception {
        Stubs.start();
        GiteeImageHostActivity screen = Screens.openFromLauncher(GiteeImageHostActivity.class);
        configure(screen, "bob", "host", "main", "shots", "tok");
        Screens.click(screen, "上传");
        Screens.click(screen, "选择图片");
        PdfFiles.pick(screen, TestImages.png(screen, "cat.png", 30, 20, 0xff3366cc, -1));
        // Waiting for success or failure means a failed upload also ends the wait and shows up in
        // the assertion message below.
        Stubs.waitFor(() -> shown(screen).stream().anyMatch(t -> t.startsWith("上传成功") || t.startsWith("上传失败")));
        // Falls back to every shown text so a missing markdown line prints the whole screen on
        // failure.
        String markdown = shown(screen).stream().filter(t -> t.startsWith("![")).findFirst().orElse(shown(screen).toString());
        // The file is named by a timestamp of 8, 6 and 3 digits, and its link lies under the
        // bob/host/main/shots raw path.
        assertTrue(markdown, markdown.matches("!\\[\\d{8}_\\d{6}_\\d{3}\\.png]\\(http://127\\.0\\.0\\.1:\\d+/gitee/raw/bob/host/main/shots/.*\\.png\\)"));
        Screens.click(screen, "目录");
        Stubs.waitFor(() -> shown(screen).contains("/shots · 共 1 个文件"));
        // A folder row is the file name, two spaces and its size in B or KB.
        String row = shown(screen).stream().filter(t -> t.matches(".*\\.png  \\d+ K?B")).findFirst().orElseThrow();
        Screens.click(screen, row);
        // Tapping the row copies its link; it must be the same link as the one in the upload's
        // markdown.
        String link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, markdown.contains("(" + link + ")"));

        // Two taps before the first answer can run (the main looper runs no answer in between).
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        View refresh = Screens.findText(screen.getWindow().getDecorView(), "刷新");
        // Both taps start a load before either answer is handled, since nothing idles the looper
        // between them.
        refresh.performClick();
        refresh.performClick();
        // Each load's thread ends once its answer is posted to the main looper, which then runs both.
        for (Thread load : Thread.getAllStackTraces().keySet()) {
            // Only threads started after the snapshot with the default "Thread-" name are joined,
            // each for at most 10 s.
            if (!running.contains(load) && load.getName().startsWith("Thread-")) load.join(10_000);
        }
        // Runs both posted answers in order.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(screen).contains("/shots · 共 1 个文件"));
        // After both answers the folder still shows a single row, so the second load replaced the
        // list instead of adding to it.
        assertEquals(1, shown(screen).stream().filter(t -> t.matches(".*\\.png  \\d+ K?B")).count());
    }
}
