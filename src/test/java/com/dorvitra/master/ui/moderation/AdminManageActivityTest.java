/*
 * Tests the admin list screen. `open` signs in and polls until the loading text is gone. `add`
 * opens the add dialog, types an id into the first child of the dialog's custom view, confirms it,
 * and idles the main looper. Rows are labelled as a name followed by the id in brackets. A row's
 * remove button is the second child of the label's parent. The tests cover adding and removing
 * admins, protection of the owner, unknown ids, and refusal for non-admins.
 */
package com.dorvitra.master.ui.moderation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminManageActivityTest {
    static boolean shows(AdminManageActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static AdminManageActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        AdminManageActivity screen = Screens.openFromLauncher(AdminManageActivity.class);
        Stubs.waitFor(() -> !shows(screen, "加载中…"));
        return screen;
    }

    static void add(AdminManageActivity screen, long id) {
        Screens.click(screen, "+ 添加管理员");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(String.valueOf(id));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm button posted, so the request is under way before the
        // test starts waiting.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsAddsAndRemovesAdmins() throws Exception {
        // The user is created directly on the stub server so its id exists before the screen is
        // opened.
        long zed = Stubs.start().users.signIn("zed", "pw").id;
        AdminManageActivity screen = open("admin");
        assertTrue(shows(screen, "admin（ID:1）"));
        add(screen, zed);
        Stubs.waitFor(() -> shows(screen, "zed（ID:" + zed + "）"));
        assertTrue(shows(screen, "admin（ID:1）"));
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        String row = "zed（ID:" + zed + "）";
        ((ViewGroup) Screens.findText(screen.getWindow().getDecorView(), row).getParent()).getChildAt(1).performClick();
        // Removal is asynchronous, so the test polls until the row is gone before checking the
        // toast.
        Stubs.waitFor(() -> !shows(screen, row));
        assertEquals("已移除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerStaysAnAdminWhenItRemovesItself() throws Exception {
        AdminManageActivity screen = open("admin");
        // The toast count is recorded first so the wait ends on a new toast even if its text
        // matched an older one.
        int toasts = ShadowToast.shownToastCount();
        ((ViewGroup) Screens.findText(screen.getWindow().getDecorView(), "admin（ID:1）").getParent()).getChildAt(1).performClick();
        Stubs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("不能移除所有者", ShadowToast.getTextOfLatestToast());
        Stubs.waitFor(() -> !shows(screen, "加载中…"));
        assertTrue(shows(screen, "admin（ID:1）"));
        // A freshly opened screen still lists the owner, so the refusal was kept by the server and
        // not only on screen.
        assertTrue(shows(open("admin"), "admin（ID:1）"));
    }

    @Test
    public void refusesUnknownUsersAndNonAdmins() throws Exception {
        AdminManageActivity screen = open("admin");
        add(screen, 999999);
        Stubs.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // A non-admin gets the refusal text on the screen itself rather than a list.
        assertTrue(shows(open("nobody"), "无权限"));
    }
}
