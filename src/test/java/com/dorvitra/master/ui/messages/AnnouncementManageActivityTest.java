/*
 * Drives the announcement management screen under Robolectric against the stub server. `open`
 * signs a user in, launches the screen and polls until its `hasLoaded` flag is set. The dialog
 * helpers read the latest shown dialog: they collect its `EditText` fields in tree order or click
 * a view found by its text. The tests publish, edit and delete one announcement, page through 21
 * announcements, and check form validation and rights. Results come back asynchronously, so each
 * check polls with `Stubs.waitFor` rather than asserting at once.
 */
package com.dorvitra.master.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementManageActivityTest {
    static boolean shows(AnnouncementManageActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static AnnouncementManageActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        AnnouncementManageActivity screen = Screens.openFromLauncher(AnnouncementManageActivity.class);
        Stubs.waitFor(() -> screen.hasLoaded);
        return screen;
    }

    /**
     * Collects every `EditText` depth-first in child order, which is the order `editor()` relies
     * on when callers index title, content, link title and link URL as 0 to 3.
     */
    static void inputs(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) inputs(((ViewGroup) v).getChildAt(i), out);
    }

    /** The open editor's fields: title, content, link title, link URL. */
    static List<EditText> editor() {
        List<EditText> out = new ArrayList<>();
        // Reads from whichever dialog was shown last, so a caller must call this while the editor
        // is still the newest dialog.
        inputs(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    static void toast(String text) throws Exception {
        // Polls until the newest toast carries exactly this text; the assert then states the
        // expectation explicitly.
        Stubs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishesEditsAndDeletes() throws Exception {
        AnnouncementManageActivity screen = open("admin");
        Screens.click(screen, "发布公告");
        List<EditText> f = editor();
        f.get(0).setText("停服维护");
        f.get(1).setText("今晚 22:00 停服一小时");
        // Picks the link platform before the link fields are filled, so the added link is stored
        // under that platform.
        tap("抖音");
        f.get(2).setText("官方抖音");
        f.get(3).setText("https://example.com/d");
        tap("添加");
        // A successfully added link shows up as a row with its title inside the same editor
        // dialog.
        assertTrue(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "官方抖音") != null);
        tap("发布");
        toast("已发布");
        Stubs.waitFor(() -> shows(screen, "停服维护"));
        Screens.click(screen, "编辑");
        // Editing reopens an editor with the same four fields, so the same indexes apply.
        assertEquals(4, editor().size());
        editor().get(0).setText("停服维护（已延期）");
        tap("保存");
        Stubs.waitFor(() -> shows(screen, "停服维护（已延期）"));
        Screens.click(screen, "删除");
        toast("已删除");
        Stubs.waitFor(() -> screen.hasLoaded);
        assertTrue(!shows(screen, "停服维护（已延期）"));
    }

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        StubServer s = Stubs.start();
        String token = s.users.newToken(s.users.signIn("admin", "pw"));
        // 21 announcements are seeded so that a first page of 20 leaves exactly one for the next
        // page.
        for (int i = 1; i <= 21; i++) ApiClient.post("/announcement/save", token, new JSONObject().put("title", "公告" + i).put("content", "内容"));
        AnnouncementManageActivity screen = open("admin");
        assertEquals(20, screen.seenIds.size());
        // Scrolling far past the end of the list triggers the next page request.
        screen.scroll.scrollTo(0, 1000000);
        Stubs.waitFor(() -> screen.seenIds.size() == 21);
        assertTrue(shows(screen, "公告1"));
        // After both pages, `minTimestamp` must equal the smallest value in `seenIds`, so the
        // paging cursor and the ids are compared as the same `Long` values.
        assertEquals(java.util.Collections.min((java.util.Collection<Long>) screen.seenIds), (Long) screen.minTimestamp);
    }

    @Test
    public void checksInputAndRights() throws Exception {
        // This account has no management rights, but the client-side checks below still run before
        // any request is refused.
        AnnouncementManageActivity screen = open("rhea");
        Screens.click(screen, "发布公告");
        tap("发布");
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        List<EditText> f = editor();
        // Four adds are attempted; the fourth is rejected with the three-link limit toast.
        for (int i = 1; i <= 4; i++) {
            f.get(2).setText("群" + i);
            f.get(3).setText("https://example.com/" + i);
            tap("添加");
        }
        assertEquals("最多添加 3 个链接", ShadowToast.getTextOfLatestToast());
        f.get(0).setText("标题");
        f.get(1).setText("内容");
        tap("发布");
        toast("无权限");
    }
}
