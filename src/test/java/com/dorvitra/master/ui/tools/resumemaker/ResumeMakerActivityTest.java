/*
 * Robolectric tests that open ResumeMakerActivity from the launcher and compare what it shows with
 * the JSON it keeps in the "resume_maker" preferences. That JSON is an array under "resume_docs",
 * each entry holding an id, a name and a data object with name and sections, and the current
 * document id under "resume_doc_id". The two preference helpers read that state back, and count
 * walks a view tree. Native graphics mode is on so the template thumbnails and preview pages are
 * drawn as real bitmaps.
 */
package com.dorvitra.master.ui.tools.resumemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import resumekit.EditorPage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeMakerActivityTest {
    /**
     * Mode 0 is private mode, and this is the file the activity itself writes, so tests can read
     * and seed it directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("resume_maker", 0);
    }

    /**
     * A missing key parses as an empty array, so a later getJSONObject(0) throws instead of
     * returning null.
     */
    private static JSONArray storedDocs() throws Exception {
        return new JSONArray(prefs().getString("resume_docs", "[]"));
    }

    /**
     * Depth-first count that includes root itself: a layout holding two ImageViews and one
     * TextView gives 2 for ImageView.class.
     */
    private static int count(View root, Class<?> type) {
        int n = type.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), type);
        }
        return n;
    }

    @Test
    public void startsWithTheSampleResumeAndStoresEachEdit() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        TextView name = Screens.findText(screen.getWindow().getDecorView(), "李明");
        assertNotNull(name);
        // The first launch seeds one document, numbered 1, holding the sample resume.
        assertEquals("简历1", storedDocs().getJSONObject(0).getString("name"));
        // No save step follows, so the text change alone must reach storage.
        name.setText("王芳");
        assertEquals("王芳", storedDocs().getJSONObject(0).getJSONObject("data").getString("name"));
    }

    @Test
    public void newDocumentIsBlankAndCopyKeepsTheContent() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        Screens.click(screen, "＋ 新建");
        // A new document takes the next number and starts with an empty name.
        assertEquals("简历2", screen.currentDoc.name);
        assertEquals("", screen.resume.name);
        // Switching back to document 1 before copying makes the copy carry the sample content; the
        // copy gets number 3, becomes current, and its id is the one stored as current.
        Screens.click(screen, "简历1");
        Screens.click(screen, "复制当前");
        assertEquals("简历3", screen.currentDoc.name);
        assertEquals("李明", screen.resume.name);
        assertEquals(3, storedDocs().length());
        assertEquals(screen.currentDoc.id, prefs().getString("resume_doc_id", ""));
    }

    @Test
    public void addsAndDeletesSectionEntries() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        Screens.click(screen, "＋ 添加一条");
        // The first section of the sample holds one item, so adding one makes two.
        JSONArray edu = storedDocs().getJSONObject(0).getJSONObject("data").getJSONArray("sections").getJSONObject(0).getJSONArray("items");
        assertEquals(2, edu.length());
        // The first delete button removes the sample's item, which leaves the added blank one with
        // an empty title.
        Screens.click(screen, "删除此条");
        edu = storedDocs().getJSONObject(0).getJSONObject("data").getJSONArray("sections").getJSONObject(0).getJSONArray("items");
        assertEquals(1, edu.length());
        assertEquals("", edu.getJSONObject(0).getString("title"));
    }

    @Test
    public void choosesATemplateWithThumbnailsOfTheResume() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        Screens.click(screen, "选择模板");
        // The thumbnail cache fills asynchronously, so the test polls until it holds three
        // entries.
        EditorPage page = (EditorPage) screen.editorPageLazy.getValue();
        TestImages.await(() -> page.cache.size() == 3);
        assertEquals(3, page.cache.size());
        Screens.click(screen, "商务绿");
        assertEquals("band", prefs().getString("template_id", ""));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("商务绿（使用中）"));
    }

    @Test
    public void previewShowsEveryPageOfALongResume() throws Exception {
        StringBuilder items = new StringBuilder();
        // Twenty work entries, comma-joined with no leading comma, make the resume long enough to
        // span several preview pages.
        for (int i = 0; i < 20; i++) {
            items.append(i == 0 ? "" : ",").append(new JSONObject().put("left", "2020").put("title", "公司" + i).put("sub", "职位").put("desc", "负责开发与维护。"));
        }
        String data = "{\"name\":\"张三\",\"sections\":[{\"key\":\"work\",\"title\":\"工作经历\",\"visible\":true,\"items\":[" + items + "]}]}";
        // commit writes synchronously, so this single stored document is loaded at launch in place
        // of the seeded sample.
        prefs().edit().putString("resume_docs", new JSONArray().put(new JSONObject().put("id", "d1").put("name", "我的简历").put("data", new JSONObject(data))).toString()).commit();
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        assertEquals("我的简历", screen.currentDoc.name);
        Screens.click(screen, "预览");
        // The preview dialog is assigned only after rendering, so the test waits for it. More than
        // one ImageView means more than one page image.
        TestImages.await(() -> screen.dialog != null);
        assertTrue(screen.dialog.isShowing());
        assertTrue(count(screen.dialog.getWindow().getDecorView(), ImageView.class) > 1);
    }

    @Test
    public void previewOfAnEmptyResumeSaysSo() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        Screens.click(screen, "＋ 新建");
        Screens.click(screen, "预览");
        // A blank document gives a toast instead of a dialog; the wait matches on its prefix
        // before the full text is checked.
        TestImages.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("简历内容为空"));
        assertEquals("简历内容为空，请先填写信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoIsCopiedIntoTheAppFiles() throws Exception {
        ResumeMakerActivity screen = Screens.openFromLauncher(ResumeMakerActivity.class);
        // Writes a 30 by 40 PNG and returns its URI, which is handed back below as the picker's
        // result.
        Uri image = TestImages.png(screen, "me.png", 30, 40, 0xff336699, -1);
        Screens.click(screen, "选择照片");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The picker is started for a result with request code 61. The result goes in through the
        // shadow, and draining the main looper lets the copy and the relabelled button complete.
        assertEquals(61, request.requestCode);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowLooper.idleMainLooper();
        File photo = new File(screen.resume.photoPath);
        assertTrue(photo.isFile());
        // The image is copied into files/resume and photoPath points at that copy.
        assertEquals(new File(screen.getFilesDir(), "resume"), photo.getParentFile());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("更换照片"));
    }
}
