/*
 * Drives GroupManageActivity opened from the hub's 分组 action: creating, renaming and deleting
 * groups through dialogs, keeping the shown groups after a failed reload, and refusing a name
 * longer than twelve characters. save fills the latest AlertDialog's field and confirms it. Each
 * step then polls the screen text for the reloaded list.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class GroupManageActivityTest {
    static boolean shows(GroupManageActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Types name into the open group dialog and taps 保存, then waits for the reload. */
    static void save(GroupManageActivity screen, String name) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the input by position: the dialog's custom view holds a container whose first
        // child holds the EditText as its own first child. A change to the dialog layout breaks
        // this cast chain.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        input.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work, so the tasks posted by the click execute before the
        // caller starts polling.
        ShadowLooper.idleMainLooper();
    }

    static GroupManageActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        GroupManageActivity screen = FriendSetup.fromHub("分组", GroupManageActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    @Test
    public void listsTheDefaultGroupAndCreatesOne() throws Exception {
        GroupManageActivity screen = open("gina");
        // A new user starts with only the default group, holding zero friends.
        assertTrue(shows(screen, "我的好友（0）"));
        assertTrue(shows(screen, "默认组"));
        Screens.click(screen, "新建");
        save(screen, "同学");
        Stubs.waitFor(() -> shows(screen, "同学（0）"));
        assertTrue(shows(screen, "重命名"));
    }

    @Test
    public void renamesAndDeletesAGroup() throws Exception {
        GroupManageActivity screen = open("hugo");
        Screens.click(screen, "新建");
        save(screen, "同事");
        Stubs.waitFor(() -> shows(screen, "同事（0）"));
        Screens.click(screen, "重命名");
        save(screen, "老同事");
        Stubs.waitFor(() -> shows(screen, "老同事（0）"));
        Screens.click(screen, "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> !shows(screen, "老同事（0）"));
        assertFalse(shows(screen, "老同事（0）"));
    }

    @Test
    public void keepsTheGroupsWhenAReloadFails() throws Exception {
        GroupManageActivity screen = open("gwen");
        String base = api.ApiClient.baseUrl;
        api.ApiClient.baseUrl = "http://127.0.0.1:1";
        try {
            // loadGroups is called directly while the base URL is swapped. The groups from the
            // first load must stay on screen, and a network error toast must appear.
            screen.loadGroups();
            Stubs.waitFor(() -> !screen.loading);
        } finally {
            api.ApiClient.baseUrl = base;
        }
        assertTrue(shows(screen, "默认组"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnOverlongName() throws Exception {
        GroupManageActivity screen = open("ivan");
        Screens.click(screen, "新建");
        // Thirteen characters, one more than the 1-12 range the toast names.
        save(screen, "一二三四五六七八九十一二三");
        Stubs.waitFor(() -> "分组名需为1-12字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分组名需为1-12字", ShadowToast.getTextOfLatestToast());
    }
}
