/*
 * Most tests go through parsed, which saves a parse API list pointing at the stub server's
 * /video/parse path, opens the screen, submits a share link and waits on the parsing flag.
 * Downloads are then started by button text and awaited on the downloading flag. Saved media are
 * read back from the app's external Downloads directory, in one folder for each kind of media.
 */
package com.dorvitra.master.ui.tools.video_parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import app.ApiStore;
import parser.ParseConfig;
import widget.MediaGridView;

/** Video parser: a share link goes to the user's parse API (the stubs/ stand-in); the media it names are downloaded. */
@RunWith(RobolectricTestRunner.class)
public class VideoParserActivityTest {
    /** Opens the screen with the local parse API added (or none) and parses link. */
    private static VideoParserActivity parsed(boolean withApi, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The API list is saved before the screen opens, so the screen starts with it. An empty
        // list leaves the screen with no API to parse with.
        String url = Stubs.start().baseUrl() + "/video/parse";
        ApiStore.saveApis(app, withApi ? List.of(new ParseConfig("custom_1", "本地接口", url, "POST", new HashMap<>(), new HashMap<>(), new HashMap<>(), 896)) : List.of());
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        VideoParserActivity screen = Screens.openFromLauncher(VideoParserActivity.class);
        screen.urlInput.setText(link);
        Screens.click(screen, "解析内容");
        // Blocks until the background parse clears the parsing flag.
        Stubs.waitFor(() -> !screen.parsing);
        return screen;
    }

    private static String saved(VideoParserActivity screen, String name) throws Exception {
        // Videos and gallery items go to the 视频解析/视频解析 folder.
        return saved(screen, "视频解析/视频解析", name);
    }

    private static String saved(VideoParserActivity screen, String folder, String name) throws Exception {
        // Files are looked up at the external Downloads directory, then the folder, then the name.
        File dir = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder);
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void theMusicAndTheCoverAreSavedInTheirFolders() throws Exception {
        VideoParserActivity screen = parsed(true, "http://127.0.0.1/share/video/mus");
        Screens.click(screen, "下载音乐");
        Stubs.waitFor(() -> !screen.downloading);
        // Music goes to 视频解析/背景音乐 and keeps the title with an m4a extension. The stub's response
        // body names the media file that was requested.
        assertEquals("placeholder media mus_music.m4a", saved(screen, "视频解析/背景音乐", "视频 mus.m4a"));
        Screens.click(screen, "下载封面");
        Stubs.waitFor(() -> !screen.downloading);
        // Only the cover's length is checked, which must be above 100 bytes.
        assertTrue(saved(screen, "视频解析/封面", "视频 mus.jpg").length() > 100);
    }

    @Test
    public void saveAllKeepsEveryItemOfAGallery() throws Exception {
        VideoParserActivity screen = parsed(true, "http://127.0.0.1/share/note/all");
        // The save-all button carries the item count, here 3.
        Screens.click(screen, "保存全部 (3)");
        Stubs.waitFor(() -> !screen.downloading);
        assertEquals("已保存 3 个", ShadowToast.getTextOfLatestToast());
        // Saved gallery items are named from the title plus a 1-based number.
        assertEquals("placeholder media all_2.mp4", saved(screen, "图集 all_2.mp4"));
        assertTrue(saved(screen, "图集 all_3.jpg").length() > 100);
    }

    @Test
    public void aVideoLinkIsParsedAndSavedAtTheChosenQuality() throws Exception {
        VideoParserActivity screen = parsed(true, "http://127.0.0.1/share/video/abc");
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // The result shows the API name, the title, the link's host, the media type and every
        // quality option next to the music and cover buttons.
        assertTrue(shown.toString(), shown.containsAll(List.of("本地接口", "视频 abc", "127.0.0.1", "视频", "默认", "画质 2", "下载音乐", "下载封面")));
        // Choosing 画质 2 makes the download fetch abc_sd.mp4.
        Screens.click(screen, "画质 2");
        Screens.click(screen, "下载视频");
        Stubs.waitFor(() -> !screen.downloading);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("placeholder media abc_sd.mp4", saved(screen, "视频 abc.mp4"));
    }

    @Test
    public void chosenItemsOfAGalleryAreSavedTogether() throws Exception {
        VideoParserActivity screen = parsed(true, "http://127.0.0.1/share/note/xyz");
        // The summary line counts all items and the animated ones among them.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("共 3 项，其中动图 1 张"));
        Screens.click(screen, "多选");
        // The grid is reached two parents up from an 动图 label. It is looked up again before the
        // second tap rather than reused.
        MediaGridView grid = (MediaGridView) Screens.findText(screen.getWindow().getDecorView(), "动图").getParent().getParent();
        grid.getChildAt(1).performClick();
        grid = (MediaGridView) Screens.findText(screen.getWindow().getDecorView(), "动图").getParent().getParent();
        grid.getChildAt(2).performClick();
        Screens.click(screen, "下载选中 (2)");
        Stubs.waitFor(() -> !screen.downloading);
        assertEquals("已保存 2 个", ShadowToast.getTextOfLatestToast());
        // The items at positions 1 and 2 are saved numbered by selection, so the first saved file,
        // 图集 xyz_1.mp4, holds the stub's xyz_2.mp4 media.
        assertEquals("placeholder media xyz_2.mp4", saved(screen, "图集 xyz_1.mp4"));
        assertTrue(saved(screen, "图集 xyz_2.jpg").length() > 100);
    }

    @Test
    public void anotherApiIsChosenAndTheLinkPasted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = Stubs.start().baseUrl() + "/video/parse";
        ApiStore.saveApis(app, List.of(new ParseConfig("custom_1", "接口一", url, "POST", new HashMap<>(), new HashMap<>(), new HashMap<>(), 896),
                new ParseConfig("custom_2", "接口二", url, "POST", new HashMap<>(), new HashMap<>(), new HashMap<>(), 896)));
        VideoParserActivity screen = Screens.openFromLauncher(VideoParserActivity.class);
        // Tapping the current API's name opens a chooser dialog. Choosing 接口二 stores custom_2 as
        // the selected API and puts its name on screen.
        Screens.click(screen, "接口一");
        Screens.click(Screens.dialog(), "接口二");
        assertEquals("custom_2", ApiStore.getSelectedApi(app));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("接口二"));
        ((android.content.ClipboardManager) app.getSystemService("clipboard")).setPrimaryClip(android.content.ClipData.newPlainText("l", "http://127.0.0.1/share/video/p"));
        // The paste button copies the clipboard's plain text into the link field.
        Screens.click(screen, "粘贴");
        assertEquals("http://127.0.0.1/share/video/p", screen.urlInput.getText().toString());
    }

    @Test
    public void withoutAnApiTheParseEndsInItsError() throws Exception {
        VideoParserActivity screen = parsed(false, "http://127.0.0.1/share/video/abc");
        // With an empty API list, the parse fails with this toast and the link field keeps its
        // hint.
        assertEquals("解析失败：没有可用的解析接口", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("粘贴视频/图集分享链接"));
    }
}
