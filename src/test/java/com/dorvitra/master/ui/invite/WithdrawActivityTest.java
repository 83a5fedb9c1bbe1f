/*
 * Tests the withdraw screen. A user with credited commission binds a payee account, submits a
 * withdrawal and sees the balance drop. A reopened screen shows the saved payee and refuses
 * amounts below the minimum or above the balance. Inputs are found by their hint text in a
 * depth-first search, and toast waits for an exact toast text.
 */
package com.dorvitra.master.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    static boolean shows(WithdrawActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static EditText input(View v, String hint) {
        // Returns the first EditText in pre-order whose hint equals hint, or null when none
        // matches. The reopen test uses that null check to confirm the payee form is back.
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    static void fill(WithdrawActivity screen, String hint, String text) {
        input(screen.getWindow().getDecorView(), hint).setText(text);
    }

    /** Signs in as user with commission cents credited and opens the screen from the launcher. */
    static WithdrawActivity open(String user, long cents) throws Exception {
        // The server's user record gets its commission before the app signs in, so the screen
        // loads that balance. The amount is in cents: 5000 shows as ¥50.00.
        Stubs.start().users.signIn(user, "pw").commission = cents;
        Stubs.signIn(user, "pw");
        WithdrawActivity screen = Screens.openFromLauncher(WithdrawActivity.class);
        Stubs.waitFor(() -> screen.withdrawInfo != null);
        return screen;
    }

    static void toast(String text) throws Exception {
        Stubs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindsThePayeeAndRequestsAWithdrawal() throws Exception {
        WithdrawActivity screen = open("wendy", 5000);
        assertTrue(shows(screen, "¥50.00"));
        assertTrue(shows(screen, "请先绑定支付宝账号"));
        fill(screen, "支付宝实名（如：张三）", "张三");
        fill(screen, "支付宝账号（手机号或邮箱）", "13800000000");
        Screens.click(screen, "保存");
        toast("收款账号已保存");
        Stubs.waitFor(() -> shows(screen, "提交申请"));
        fill(screen, "提现金额（元）", "20");
        Screens.click(screen, "提交申请");
        toast("已提交申请");
        // Withdrawing 20 from ¥50.00 leaves ¥30.00, and the 20 is listed as under review.
        Stubs.waitFor(() -> shows(screen, "¥30.00"));
        assertTrue(shows(screen, "审核中 ¥20.00 · 已提现 ¥0.00（余额以服务端实时计算为准）"));
        assertTrue(shows(screen, "审核中"));
    }

    @Test
    public void reopensTheFormAndRefusesBadAmounts() throws Exception {
        WithdrawActivity screen = open("walt", 1500);
        fill(screen, "支付宝实名（如：张三）", "李四");
        fill(screen, "支付宝账号（手机号或邮箱）", "walt@example.com");
        Screens.click(screen, "保存");
        toast("收款账号已保存");
        // Opening again sets the same credit and loads a fresh screen, which must show the payee
        // saved by the first screen.
        WithdrawActivity again = open("walt", 1500);
        assertTrue(shows(again, "李四 · walt@example.com"));
        Screens.click(again, "修改收款账号");
        assertTrue(input(again.getWindow().getDecorView(), "支付宝实名（如：张三）") != null);
        fill(again, "提现金额（元）", "5");
        Screens.click(again, "提交申请");
        // With 1500 credited (¥15.00), 5 is below the ¥10.00 minimum and 16 exceeds the balance.
        toast("单笔不低于 ¥10.00");
        fill(again, "提现金额（元）", "16");
        Screens.click(again, "提交申请");
        toast("余额不足");
    }
}
