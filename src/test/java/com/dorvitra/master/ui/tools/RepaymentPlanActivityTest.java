/*
 * Tests the repayment plan screen both offline and signed in. Plans are added through a dialog
 * sheet whose fields are found by hint and whose buttons are found by text. The screen's list,
 * toasts and stored state are then read back. Offline plans are saved in shared preferences.
 * Signed-in tests wait for each server round trip before asserting.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepaymentPlanActivityTest {
    /**
     * Always the most recent dialog, so it must be called after the step that opens the wanted
     * sheet.
     */
    static View sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /**
     * Depth-first search for an EditText whose hint matches exactly. It returns null when none
     * matches, and the caller's setText would then fail.
     */
    static EditText field(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The text is often on a child of the clickable row, so the walk climbs to the nearest
     * ancestor with a listener. The text must exist and have such an ancestor, or this ends in a
     * null dereference or cast error.
     */
    static void clickIn(View root, String text) {
        View v = Screens.findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void addPlan(RepaymentPlanActivity screen, String name, String amount, String periods) {
        Screens.click(screen, "添加还款计划");
        View sheet = sheet();
        field(sheet, "如：花呗 / 房贷 / 信用卡").setText(name);
        field(sheet, "0.00").setText(amount);
        field(sheet, "如：12（花呗等循环类留空）").setText(periods);
        // Leaves the sheet open when the editor rejects the input, which is why the editor test
        // cancels it itself.
        clickIn(sheet, "添加");
    }

    @Test
    public void addsAndSettlesPlansOnThisDevice() {
        RepaymentPlanActivity screen = Screens.openFromLauncher(RepaymentPlanActivity.class);
        assertTrue(Screens.texts(screen.contentHost).contains("还没有还款计划"));
        addPlan(screen, "房贷", "500", "12");
        List<String> shown = Screens.texts(screen.contentHost);
        // 500 × 12 periods gives ¥6,000.00 in total and as the remaining amount before any
        // payment.
        assertTrue(shown.toString(), shown.contains("¥6,000.00") && shown.contains("待还账单（1）") && shown.contains("剩余 ¥6,000.00"));
        // Offline plans are kept as JSON under this key in shared preferences.
        assertTrue(screen.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.repayment_plans", "").contains("\"name\":\"房贷\""));
        // Offline, marking the period as paid takes effect at once with a toast, with no confirm
        // sheet.
        Screens.click(screen, "本期已还");
        shown = Screens.texts(screen.contentHost);
        assertTrue(shown.toString(), shown.contains("已结清（1）") && shown.contains("全部账单已结清") && shown.contains("¥500.00"));
        assertEquals("已标记本期结清", ShadowToast.getTextOfLatestToast());
        // Tapping the plan name opens its detail sheet, where the delete button is.
        Screens.click(screen, "房贷");
        clickIn(sheet(), "删除该计划");
        assertTrue(Screens.texts(screen.contentHost).contains("还没有还款计划"));
    }

    @Test
    public void editorChecksItsFields() {
        RepaymentPlanActivity screen = Screens.openFromLauncher(RepaymentPlanActivity.class);
        // An empty name is rejected first, and its toast is checked before the sheet is cancelled.
        addPlan(screen, "", "500", "");
        assertEquals("请输入平台名称", ShadowToast.getTextOfLatestToast());
        clickIn(sheet(), "取消");
        // An amount of 0 is rejected, so nothing is ever stored.
        addPlan(screen, "花呗", "0", "");
        assertEquals("请输入正确的还款金额", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.getPlans().isEmpty());
    }

    @Test
    public void paysAPeriodOnTheServerWhenSignedIn() throws Exception {
        Stubs.signIn("repay1", "pw");
        RepaymentPlanActivity screen = Screens.openFromLauncher(RepaymentPlanActivity.class);
        // The plans loaded on opening (none) arrive before the new plan's reload, or they could land after it.
        Stubs.waitFor(() -> screen.getSummary() != null);
        addPlan(screen, "车贷", "300", "3");
        // Adding goes to the server, so the plan list fills in only after the reload.
        Stubs.waitFor(() -> !screen.getPlans().isEmpty());
        Screens.click(screen, "本期已还");
        // Signed in, marking a period as paid first asks for confirmation in a sheet.
        assertTrue(Screens.texts(sheet()).contains("标记本期已还"));
        clickIn(sheet(), "确认已还");
        Stubs.waitFor(() -> screen.getPlans().get(0).j == 1);
        List<String> shown = Screens.texts(screen.contentHost);
        // One of three ¥300 periods has been paid, so ¥600.00 remains.
        assertTrue(shown.toString(), shown.contains("剩余 ¥600.00") && shown.contains("¥300.00"));
        Screens.click(screen, "还款记录");
        // The record sheet fills in after a fetch, so this waits for its title before reading the
        // entries.
        Stubs.waitFor(() -> Screens.findText(sheet(), "还款记录") != null);
        assertTrue(Screens.texts(sheet()).toString().contains("车贷 第1期"));
    }

    @Test
    public void lastPeriodSettlesAndRevertsOnTheServer() throws Exception {
        Stubs.signIn("repay2", "pw");
        RepaymentPlanActivity screen = Screens.openFromLauncher(RepaymentPlanActivity.class);
        Stubs.waitFor(() -> screen.getSummary() != null);
        // A single period of 88, so paying it settles the whole plan.
        addPlan(screen, "白条", "88", "1");
        Stubs.waitFor(() -> !screen.getPlans().isEmpty());
        Screens.click(screen, "本期已还");
        clickIn(sheet(), "确认已还");
        Stubs.waitFor(() -> screen.getPlans().get(0).h);
        assertTrue(Screens.texts(screen.contentHost).contains("已结清（1）"));
        // Undo is sent to the server as well, so the test waits for h to turn false before
        // checking that the plan is back among pending bills.
        Screens.click(screen, "撤销");
        Stubs.waitFor(() -> !screen.getPlans().get(0).h);
        assertTrue(Screens.texts(screen.contentHost).contains("待还账单（1）"));
    }
}
