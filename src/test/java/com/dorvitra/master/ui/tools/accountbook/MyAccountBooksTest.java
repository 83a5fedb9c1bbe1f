/*
 * Robolectric tests for the list of the user's account books. They drive the list screen through
 * its create and edit sheets, and check which screens its rows start: the member screen and the
 * category screen. clickInSheet taps a labelled control inside the latest dialog. Books are made
 * either through the create sheet or straight on the server with BookMembersTest.createBook. A
 * book made on the server needs an explicit loadAccountBooks before the list shows it. The second
 * test also invites a second account and checks how that invitee's list describes the shared book.
 */
package com.dorvitra.master.ui.tools.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import books.AccountBook;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountBooksTest {
    /**
     * Labels usually sit inside a clickable row, so the helper climbs from the text view to the
     * nearest ancestor that has a click listener and clicks that.
     */
    static void clickInSheet(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = Screens.findText(d.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void createABookThenOpenItsMembersAndCategoriesAndRenameIt() throws Exception {
        Stubs.signIn("books3list", "pw");
        MyAccountBooksActivity a = Screens.openFromLauncher(MyAccountBooksActivity.class);
        Stubs.waitFor(() -> !a.loading);

        ((View) ((android.view.ViewGroup) a.listContainer.getParent()).getChildAt(1)).performClick();
        // The create control beside the list opens a sheet; its first EditText takes the book
        // name.
        CategoryManageTest.input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("家里开销");
        // Choosing 家庭账本 sets the new book's type to family, as the assertion on book.type checks.
        clickInSheet("家庭账本");
        clickInSheet("创建");
        // Both conditions are needed, because the list can hold the book while a reload is still
        // running.
        Stubs.waitFor(() -> a.accountBooks.size() == 1 && !a.loading);
        AccountBook book = (AccountBook) a.accountBooks.get(0);
        assertEquals("family", book.type);
        assertTrue(Screens.texts(a.listContainer).containsAll(java.util.Arrays.asList("家里开销", "家庭账本", "邀请成员")));

        // The invite link on the row starts BookMembersActivity with this book's id.
        Screens.click(a, "邀请成员");
        Intent members = shadowOf(a).getNextStartedActivity();
        assertEquals(BookMembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(book.id, members.getStringExtra("book_id"));

        ((View) Screens.findText(a.listContainer, "家里开销").getParent().getParent()).performLongClick();
        // Long-pressing the row opens a sheet; for the creator, 分类管理 starts CategoryManageActivity
        // with can_manage set to true.
        clickInSheet("分类管理");
        Intent cats = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryManageActivity.class.getName(), cats.getComponent().getClassName());
        assertTrue(cats.getBooleanExtra("can_manage", false));

        ((View) Screens.findText(a.listContainer, "家里开销").getParent().getParent()).performLongClick();
        clickInSheet("编辑账本");
        // The edit sheet's first EditText holds the name; saving renames the book but keeps its
        // family type.
        TextView name = CategoryManageTest.input(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        name.setText("全家账本");
        clickInSheet("保存");
        Stubs.waitFor(() -> Screens.texts(a.listContainer).contains("全家账本"));
        assertEquals("family", ((AccountBook) a.accountBooks.get(0)).type);
    }
    @Test
    public void theEditorSetsMemberPermissionsAndAnInviteeSeesTheBookAsInvited() throws Exception {
        // The mate signs in first so the account can be invited later; boss signs in last and owns
        // the books.
        Stubs.signIn("books3mate", "pw");
        Stubs.signIn("books3boss", "pw");
        String id = BookMembersTest.createBook("共用", "general");
        MyAccountBooksActivity a = Screens.openFromLauncher(MyAccountBooksActivity.class);
        Stubs.waitFor(() -> a.accountBooks.size() == 1 && !a.loading);
        // Members may record in a new book by default.
        assertTrue(((AccountBook) a.accountBooks.get(0)).canRecord);
        ((View) Screens.findText(a.listContainer, "共用").getParent().getParent()).performLongClick();
        clickInSheet("编辑账本");
        java.util.List<android.widget.Switch> toggles = new java.util.ArrayList<>();
        BookMembersTest.switches(ShadowDialog.getLatestDialog().getWindow().getDecorView(), toggles);
        // In the edit sheet, the first switch in tree order toggles member recording off; after
        // saving, canRecord turns false while canEdit stays true.
        toggles.get(0).performClick();
        clickInSheet("保存");
        Stubs.waitFor(() -> !((AccountBook) a.accountBooks.get(0)).canRecord);
        assertTrue(((AccountBook) a.accountBooks.get(0)).canEdit);
        // This book is made on the server, so the list only shows it after loadAccountBooks.
        String trip = BookMembersTest.createBook("旅行", "general");
        a.loadAccountBooks();
        Stubs.waitFor(() -> a.accountBooks.size() == 2 && !a.loading);
        ((View) Screens.findText(a.listContainer, "旅行").getParent().getParent()).performClick();
        // Tapping a row, unlike long-pressing it, makes that book the selected one.
        assertEquals(trip, a.selectedId);

        String token = prefs.PrefsStore.getString(a, "flutter.auth_token");
        // The invite goes straight to the members endpoint, with the token of boss, the owner.
        api.ApiClient.post("/account-books/" + id + "/members", token, new org.json.JSONObject().put("account", "books3mate"));
        Stubs.signIn("books3mate", "pw");
        MyAccountBooksActivity mate = Screens.openFromLauncher(MyAccountBooksActivity.class);
        Stubs.waitFor(() -> mate.accountBooks.size() == 1 && !mate.loading);
        // The date is formatted in the default time zone, so the check assumes the book was
        // created on the day the test runs.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        // The invitee's row marks the book as a general book received by invitation (受邀), and
        // shows its creation date and a 成员 entry.
        assertTrue(Screens.texts(mate.listContainer).containsAll(java.util.Arrays.asList("共用", "通用账本 · 受邀", "创建时间：" + today, "成员")));
    }
}
