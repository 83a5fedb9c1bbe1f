/*
 * Tests report moderation. `report` seeds a report through the API as a separate reporter account
 * before any screen opens. The admin then opens the screen, and the test polls until the loading
 * text is gone after each load, tab switch or action. One report is followed from the pending
 * list, through handling, to the handled tab and the restricted-accounts tab, and non-admin
 * refusal is checked.
 */
package com.dorvitra.master.ui.moderation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportManageActivityTest {
    static boolean shows(ReportManageActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static void waitLoaded(ReportManageActivity screen) throws Exception {
        Stubs.waitFor(() -> !shows(screen, "加载中…"));
    }

    /** Files a report on a new user as another new user; returns the reported user's id. */
    static long report(String name, String remark) throws Exception {
        StubServer s = Stubs.start();
        long id = s.users.signIn(name, "pw").id;
        String token = s.users.newToken(s.users.signIn("reporter", "pw"));
        // The type `spam` is later shown as its display label, and the empty remark as the "no
        // remark" placeholder.
        ApiClient.post("/report", token, new JSONObject().put("user_id", id).put("type", "spam").put("remark", remark));
        return id;
    }

    @Test
    public void handlesAReportAndLiftsTheRestriction() throws Exception {
        long id = report("spammer", "");
        Stubs.signIn("admin", "pw");
        ReportManageActivity screen = Screens.openFromLauncher(ReportManageActivity.class);
        waitLoaded(screen);
        // The row label starts with a space, and the click matches this exact text.
        String row = " spammer（ID:" + id + "）";
        assertTrue(shows(screen, "垃圾广告"));
        assertTrue(shows(screen, "未填写补充说明"));
        Screens.click(screen, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 1 in the handling dialog; the handled tab later shows it as muted by
        // the admin.
        dialog.getListView().performItemClick(null, 1, 1);
        Stubs.waitFor(() -> "已处理".equals(ShadowToast.getTextOfLatestToast()));
        waitLoaded(screen);
        assertTrue(shows(screen, "暂无待处理举报"));
        Screens.click(screen, "已处理");
        waitLoaded(screen);
        assertTrue(shows(screen, "已禁言 · 处理人 admin"));
        Screens.click(screen, "被限制账号");
        waitLoaded(screen);
        assertTrue(shows(screen, "spammer"));
        // Lifting the restriction empties the restricted list, which shows its empty-state text.
        Screens.click(screen, "解除限制");
        Stubs.waitFor(() -> shows(screen, "暂无被限制账号"));
        assertTrue(shows(screen, "暂无被限制账号"));
    }

    @Test
    public void nonAdminsAreRefused() throws Exception {
        Stubs.signIn("nosy", "pw");
        ReportManageActivity screen = Screens.openFromLauncher(ReportManageActivity.class);
        waitLoaded(screen);
        assertTrue(shows(screen, "无权限"));
    }
}
