/*
 * Robolectric tests for the category management screen of an account book, using books created on
 * the server through BookMembersTest.createBook. open launches CategoryManageActivity with the
 * can_manage extra and waits for the expense categories to load. answer fills and confirms the
 * latest AlertDialog; BookMembersTest and MyAccountBooksTest reuse it, along with input. One test
 * adds, renames and deletes an income category. The other checks the read-only view shown without
 * manage rights.
 */
package com.dorvitra.master.ui.tools.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryManageTest {
    /**
     * The wait covers the asynchronous category load; a new book already has default expense
     * categories, so the list is never empty for long.
     */
    static CategoryManageActivity open(String bookId, boolean canManage) throws Exception {
        CategoryManageActivity a = Robolectric.buildActivity(CategoryManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryManageActivity.class)
                        .putExtra("book_id", bookId).putExtra("book_name", "家庭").putExtra("can_manage", canManage)).setup().get();
        Stubs.waitFor(() -> !a.expenseCategories.isEmpty());
        return a;
    }

    /**
     * Types into the first EditText of the newest dialog when text is given, and then presses its
     * positive button; a null text just confirms the dialog.
     */
    static void answer(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) input(d.getWindow().getDecorView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in tree order, or null when the tree has
     * none.
     */
    static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void addRenameAndDeleteACategoryOfTheShownType() throws Exception {
        Stubs.signIn("books3cat", "pw");
        CategoryManageActivity a = open(BookMembersTest.createBook("家庭", "family"), true);
        // The expense tab is shown first, and its defaults include 餐饮 and an entry marked 默认.
        assertTrue(Screens.texts(a.listWrap).containsAll(java.util.Arrays.asList("餐饮", "默认")));
        // Switching to the income tab replaces the list, so expense entries are no longer visible.
        a.incomeTab.performClick();
        assertTrue(Screens.texts(a.listWrap).contains("工资"));
        assertFalse(Screens.texts(a.listWrap).contains("餐饮"));

        a.addButton.performClick();
        // The add dialog creates the category on the shown type only: income grows from three
        // defaults to four with the new entry last, and expense stays at six.
        answer("兼职");
        Stubs.waitFor(() -> a.incomeCategories.size() == 4);
        assertEquals("兼职", a.incomeCategories.get(3).b);
        assertEquals(6, a.expenseCategories.size());

        // Screens.click hits the first matching 改名 button, which the test expects to belong to the
        // newly added entry.
        Screens.click(a, "改名");
        answer("副业");
        Stubs.waitFor(() -> Screens.texts(a.listWrap).contains("副业"));
        Screens.click(a, "删除");
        // Confirming the delete prompt needs no text, and income returns to its three defaults.
        answer(null);
        Stubs.waitFor(() -> a.incomeCategories.size() == 3);
        assertFalse(Screens.texts(a.listWrap).contains("副业"));
    }

    @Test
    public void withoutManageRightsTheListIsReadOnly() throws Exception {
        Stubs.signIn("books3cat2", "pw");
        CategoryManageActivity a = open(BookMembersTest.createBook("合租", "general"), false);
        // Without manage rights the add button is hidden and a notice replaces the editing
        // controls; the 默认 marker is not shown either.
        assertEquals(View.GONE, a.addButton.getVisibility());
        assertTrue(Screens.texts(a.listWrap).contains("创建者未开放成员管理权限，仅可查看"));
        assertFalse(Screens.texts(a.listWrap).contains("默认"));
    }
}
