/*
 * Drives the password manager screen through its dialogs against the stub server, with one
 * signed-in account per test. Helpers take the newest dialog from ShadowDialog and collect its
 * EditTexts depth-first; in the entry form these are name, account and password. They click by
 * text by climbing to the nearest view with a click listener, and poll with Stubs.waitFor until
 * allEntries or categories change and loading is false. Tests cover adding with an icon, copying,
 * editing and deleting, new and renamed categories, locking with the sign-in password, and
 * importing another account's entries by sync code.
 */
package com.dorvitra.master.ui.tools.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagerActivityTest {
    /**
     * Depth-first, pre-order walk, so the order of the returned inputs follows the layout order of
     * the dialog.
     */
    static List<EditText> inputs(View root, List<EditText> out) {
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) inputs(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /**
     * Always the most recent dialog shown anywhere, so callers must read it before another dialog
     * opens.
     */
    static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /**
     * The matched text may be a label inside a clickable row, so the helper climbs parents until
     * one has a click listener. It then idles the looper so posted work runs.
     */
    static void clickIn(View root, String text) {
        View v = Screens.findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets a frame pass, so the list lays out its rows. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String syncCode() {
        // The prefix '本账号的同步码：' is 8 characters long, so the code runs from index 8 to the first
        // line break, which must follow it. Returns null while no such text is shown.
        for (String t : Screens.texts(dialogRoot())) if (t.startsWith("本账号的同步码：")) return t.substring(8, t.indexOf('\n'));
        return null;
    }

    /**
     * Signs in with password 'pw', which the lock test later reuses to unlock.
     */
    static PasswordManagerActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        PasswordManagerActivity a = Screens.openFromLauncher(PasswordManagerActivity.class);
        Stubs.waitFor(() -> !a.loading);
        return a;
    }

    /** Fills the FAB's dialog and saves it; returns when the list has the entry. */
    static void add(PasswordManagerActivity a, String name, String account, String password) throws Exception {
        int before = a.allEntries.size();
        // Child 1 of contentArea is the add button that opens the entry form.
        a.contentArea.getChildAt(1).performClick();
        List<EditText> in = inputs(dialogRoot(), new ArrayList<>());
        in.get(0).setText(name);
        in.get(1).setText(account);
        in.get(2).setText(password);
        clickIn(dialogRoot(), "保存");
        // Waits until the list has grown by exactly one and no load is still running.
        Stubs.waitFor(() -> a.allEntries.size() == before + 1 && !a.loading);
    }

    @Test
    public void signedOutShowsTheSignInPrompt() {
        PasswordManagerActivity a = Screens.openFromLauncher(PasswordManagerActivity.class);
        assertTrue(Screens.texts(a.contentArea).contains("请先登录后使用此功能"));
    }

    @Test
    public void addAnEntryWithItsIconThenCopyEditAndDeleteIt() throws Exception {
        PasswordManagerActivity a = open("pwm1");
        // A new account starts with the three default categories and the empty-list text.
        assertTrue(Screens.texts(a.contentArea).containsAll(List.of("APP", "网站", "游戏", "没有保存的密码")));

        a.contentArea.getChildAt(1).performClick();
        List<EditText> in = inputs(dialogRoot(), new ArrayList<>());
        // Saving with no name only shows a toast. The same inputs are reused afterwards, so the
        // form must stay open.
        clickIn(dialogRoot(), "保存");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        in.get(0).setText("微信");
        // The name hint follows the current category, here APP, so it reads 'APP名称'.
        assertEquals("APP名称", in.get(0).getHint().toString());
        // After 网络搜索 is chosen as the icon, the saved entry's icon address, containing
        // 'icon?name=', ends up in the FlutterSharedPreferences key checked below.
        clickIn(dialogRoot(), "网络搜索");
        in.get(1).setText("amy");
        in.get(2).setText("s3cret");
        clickIn(dialogRoot(), "保存");
        Stubs.waitFor(() -> a.allEntries.size() == 1 && !a.loading);
        // Lets a frame pass so the new row is laid out and its buttons can be found by text.
        frame();
        assertTrue(Screens.texts(a.contentArea).contains("微信"));
        assertEquals("APP", a.allEntries.get(0).category);
        assertTrue(a.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.password_manager_password_icons", "").contains("icon?name="));

        // 复制密码 puts the entry's password on the clipboard.
        Screens.click(a, "复制密码");
        assertEquals("s3cret", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        frame();
        Screens.click(a, "编辑");
        // In the edit form, input 1 is the account; only that field is changed.
        inputs(dialogRoot(), new ArrayList<>()).get(1).setText("amy2");
        clickIn(dialogRoot(), "保存");
        // The edit replaces the entry in place: still one entry, now with account 'amy2'.
        Stubs.waitFor(() -> a.allEntries.size() == 1 && a.allEntries.get(0).account.equals("amy2") && !a.loading);

        frame();
        Screens.click(a, "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button deletes the entry. The empty-list text returns
        // after the looper is idled.
        Stubs.waitFor(() -> a.allEntries.isEmpty() && !a.loading);
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(a.contentArea).contains("没有保存的密码"));
    }

    @Test
    public void aNewCategoryBecomesATabAndRenamingItMovesItsEntries() throws Exception {
        PasswordManagerActivity a = open("pwm2");
        a.contentArea.getChildAt(1).performClick();
        View form = dialogRoot();
        // 新建 inside the entry form opens a second dialog for the category name.
        clickIn(form, "+ 新建");
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        inputs(input.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("银行");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new category is saved and the list reloaded before the entry is, or that reload could land after the entry's.
        Stubs.waitFor(() -> a.categories.contains("银行") && !a.loading);
        // The still-open form's name hint now reads '银行名称', so the new category is already chosen
        // in it.
        assertEquals("银行名称", inputs(form, new ArrayList<>()).get(0).getHint().toString());
        inputs(form, new ArrayList<>()).get(0).setText("招行");
        clickIn(form, "保存");
        Stubs.waitFor(() -> a.allEntries.size() == 1 && !a.loading);
        // New categories follow the three defaults, in that order.
        assertEquals(List.of("APP", "网站", "游戏", "银行"), a.categories);

        Screens.click(a, "银行");
        // Picking the tab narrows visibleEntries to that category's entry.
        assertEquals(1, a.visibleEntries.size());

        frame();
        Screens.click(a, "编辑");
        // Long-pressing the category in the edit form opens a menu whose item 0 leads to the
        // rename dialog.
        Screens.findText(dialogRoot(), "银行").performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        inputs(rename.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("储蓄卡");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the rename, the selected tab follows the new name and the entry moves with it.
        Stubs.waitFor(() -> "储蓄卡".equals(a.selectedCategory) && a.visibleEntries.size() == 1 && !a.loading);
        assertEquals("储蓄卡", a.allEntries.get(0).category);
        assertTrue(a.categories.contains("储蓄卡"));
    }

    @Test
    public void lockingHidesTheEntriesUntilTheSignInPasswordUnlocks() throws Exception {
        PasswordManagerActivity a = open("pwm3");
        add(a, "QQ", "10001", "x");
        // The 'more' control is child 1 of the first child of contentArea's first child. Its menu
        // item 1 locks the manager.
        View more = ((ViewGroup) ((ViewGroup) a.contentArea.getChildAt(0)).getChildAt(0)).getChildAt(1);
        more.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Stubs.waitFor(() -> a.locked && !a.loading);
        // While locked, allEntries is emptied and the locked text is shown.
        assertTrue(a.allEntries.isEmpty());
        assertTrue(Screens.texts(a.contentArea).contains("密码管理器已锁定"));

        Screens.click(a, "解锁");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        inputs(ask.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("wrong");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password only shows the '密码错误' toast, and locked stays true.
        Stubs.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.locked);

        Screens.click(a, "解锁");
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sign-in password from open unlocks, bringing the one entry back.
        inputs(ask.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("pw");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> !a.locked && a.allEntries.size() == 1);
        assertTrue(!a.locked && a.allEntries.size() == 1);
    }

    @Test
    public void anotherAccountImportsTheEntriesByTheSyncCode() throws Exception {
        PasswordManagerActivity a = open("pwm4");
        add(a, "QQ", "10001", "x");
        Screens.click(a, "同步到其他账号");
        // Account A's code is read from its sync dialog once the request fills it in.
        Stubs.waitFor(() -> syncCode() != null);
        String code = syncCode();

        PasswordManagerActivity b = open("pwm5");
        Screens.click(b, "同步到其他账号");
        // getLatestDialog may still be A's dialog at first, so the test waits until the shown code
        // differs from A's code before using B's dialog.
        Stubs.waitFor(() -> !code.equals(syncCode()));
        AlertDialog sync = (AlertDialog) ShadowDialog.getLatestDialog();
        inputs(sync.getWindow().getDecorView(), new ArrayList<>()).get(0).setText(code);
        sync.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> b.allEntries.size() == 1 && !b.loading);
        // The import toast reports one imported entry, and B's entry has A's account value.
        assertEquals("已导入 1 条密码", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", b.allEntries.get(0).account);
        // Importing leaves the receiving account unlocked.
        assertFalse(b.locked);
    }
}
