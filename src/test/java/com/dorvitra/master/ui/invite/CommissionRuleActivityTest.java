/*
 * Tests the commission rule screen. admin edits the global default rate, adds and deletes a tier,
 * sets and resets a fixed amount for a plan, and approves a withdrawal on the second tab. Bad
 * numbers and a non-owner account are refused. Helpers collect every EditText in the latest dialog
 * in view-tree order, fill them by position and click a button by its text. open waits until the
 * rules load or the no-permission text shows.
 */
package com.dorvitra.master.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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
public class CommissionRuleActivityTest {
    static boolean shows(View root, String text) {
        return Screens.texts(root).contains(text);
    }

    static boolean shows(CommissionRuleActivity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static CommissionRuleActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        CommissionRuleActivity screen = Screens.openFromLauncher(CommissionRuleActivity.class);
        // rules is checked with instanceof, so the wait ends when rules is anything other than a
        // List, when it is a non-empty list, or when 无权限 is shown. Only an empty list, with no
        // 无权限, keeps it waiting.
        Stubs.waitFor(() -> !(screen.rules instanceof List) || !((List<?>) screen.rules).isEmpty() || shows(screen, "无权限"));
        return screen;
    }

    static void inputs(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        // Pre-order, depth-first walk, so fields come out in layout order. edit relies on that
        // order to put the threshold before the rate.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) inputs(((ViewGroup) v).getChildAt(i), out);
    }

    /** Fills the open edit dialog's fields (threshold first when there is one) and taps text. */
    static void edit(String text, String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<EditText> fields = new ArrayList<>();
        inputs(root, fields);
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
        Screens.findText(root, text).performClick();
    }

    static void tap(View root, String text) {
        Screens.findText(root, text).performClick();
    }

    @Test
    public void editsTheDefaultTiersAndPlanRules() throws Exception {
        CommissionRuleActivity screen = open("admin");
        assertTrue(shows(screen, "10%"));
        Screens.click(screen, "全局默认");
        edit("保存", "12.5");
        Stubs.waitFor(() -> shows(screen, "12.5%"));
        Screens.click(screen, "+ 新增阶梯档");
        // The new tier gets threshold 5 and rate 15 and is shown afterwards as 分成 15%.
        edit("保存", "5", "15");
        Stubs.waitFor(() -> shows(screen, "分成 15%"));
        Screens.click(screen, "月度会员");
        // Switches the plan's dialog to fixed-amount mode before entering 2, which shows as ¥2/单.
        // 恢复默认 then removes that override.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按固定金额");
        edit("保存", "2");
        Stubs.waitFor(() -> shows(screen, "分成 ¥2/单"));
        Screens.click(screen, "月度会员");
        edit("恢复默认");
        Stubs.waitFor(() -> !shows(screen, "分成 ¥2/单"));
        Screens.click(screen, "删除");
        Stubs.waitFor(() -> shows(screen, "暂未配置阶梯，全部按默认分成"));
        assertTrue(shows(screen, "暂未配置阶梯，全部按默认分成"));
    }

    @Test
    public void paysAWithdrawalFromTheSecondTab() throws Exception {
        StubServer s = Stubs.start();
        // Uses the stub server directly: it sets vera's commission to 3000 and mints her a token.
        // The payee binding and a withdrawal request of 12 therefore exist before admin opens the
        // screen.
        s.users.signIn("vera", "pw").commission = 3000;
        String token = s.users.newToken(s.users.signIn("vera", "pw"));
        ApiClient.post("/withdraw/binding", token, new JSONObject().put("real_name", "王五").put("account", "vera@example.com"));
        ApiClient.post("/withdraw/apply", token, new JSONObject().put("amount", "12"));
        CommissionRuleActivity screen = open("admin");
        Screens.click(screen, "提现管理");
        Stubs.waitFor(() -> shows(screen, "同意打款"));
        Screens.click(screen, "同意打款");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> shows(screen, "支付宝：王五 vera@example.com · 已打款"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()) + " " + ShadowToast.getTextOfLatestToast(), shows(screen, "支付宝：王五 vera@example.com · 已打款"));
    }

    @Test
    public void refusesBadValuesAndNonOwners() throws Exception {
        CommissionRuleActivity screen = open("admin");
        Screens.click(screen, "全局默认");
        edit("保存", "abc");
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        // quinn is not the owner, so the same screen shows 无权限.
        assertTrue(shows(open("quinn"), "无权限"));
    }
}
