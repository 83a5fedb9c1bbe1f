/*
 * Robolectric tests for the menu's category and spec-template management screens, run against the
 * stub server. The helpers work on whatever dialog is latest: answer fills its first input and
 * confirms, inputs collects every EditText in depth-first order, and toasted waits for a given
 * toast. Each test first waits for the empty-list text, so the first load's empty answer cannot
 * arrive after a later reload and wipe out its result. The tests then add, rename or edit, and
 * delete through the screens' own buttons and dialogs, reading each outcome from the rebuilt list.
 * Views are reached by child index, so the tests depend on the order in which the screens add
 * them.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuManagementTest {
    static void answer(String text) {
        // Only the first EditText of the latest dialog is filled before the positive button is
        // pressed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = inputs(d.getWindow().getDecorView()).get(0);
        input.setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static List<EditText> inputs(View v) {
        // Children are visited in order, so a returned index matches the top-to-bottom order of
        // the fields.
        List<EditText> found = new ArrayList<>();
        if (v instanceof EditText) found.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(inputs(((ViewGroup) v).getChildAt(i)));
        return found;
    }

    static void toasted(String text) throws InterruptedException {
        // The wait ends on the exact text, so an earlier toast with different text cannot pass the
        // check.
        Stubs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesAreAddedRenamedAndDeleted() throws Exception {
        Stubs.signIn("menu1", "pw");
        CategoryManagementActivity screen = Screens.openFromLauncher(CategoryManagementActivity.class);
        // The first load is done, or its empty answer could land after the added category's reload.
        Stubs.waitFor(() -> Screens.texts(screen.llCategoryContainer).contains("暂无分类，点击右下角添加"));
        // The first child of the content frame is the screen's root layer; its second child opens
        // the add-category dialog.
        View layer = ((FrameLayout) screen.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) layer).getChildAt(1).performClick();
        // A name of only spaces is refused as empty.
        answer("  ");
        toasted("名称不能为空");
        ((ViewGroup) layer).getChildAt(1).performClick();
        answer("凉菜");
        Stubs.waitFor(() -> screen.categoryCount == 1);
        // In a category row, child 1 renames the category and child 2 deletes it after a
        // confirmation dialog.
        LinearLayout row = (LinearLayout) screen.llCategoryContainer.getChildAt(0);
        row.getChildAt(1).performClick();
        answer("热菜");
        Stubs.waitFor(() -> Screens.texts(screen.llCategoryContainer).contains("热菜"));
        ((LinearLayout) screen.llCategoryContainer.getChildAt(0)).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> screen.categoryCount == 0);
        assertTrue(Screens.texts(screen.llCategoryContainer).contains("暂无分类，点击右下角添加"));
    }

    @Test
    public void aSpecTemplateNeedsAnOptionAndIsListedWithIt() throws Exception {
        Stubs.signIn("menu2", "pw");
        SpecTemplateActivity screen = Screens.openFromLauncher(SpecTemplateActivity.class);
        // The first load is done, or its empty answer could land after the saved template's reload.
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("暂无规格模板，点击右下角添加"));
        // Passing null opens the form for a new template. Input 0 is the name and input 2 is the
        // first option.
        screen.showTemplateForm(null);
        Dialog form = ShadowDialog.getLatestDialog();
        List<EditText> fields = inputs(form.getWindow().getDecorView());
        fields.get(0).setText("辣度");
        Screens.findText(form.getWindow().getDecorView(), "保存").performClick();
        // Saving with no option filled in is refused at once with a toast, without calling the
        // server.
        assertEquals("请至少填写一个选项", ShadowToast.getTextOfLatestToast());
        fields.get(2).setText("不辣");
        // 添加选项 appends another option input, which becomes input 3.
        Screens.findText(form.getWindow().getDecorView(), "+ 添加选项").performClick();
        inputs(form.getWindow().getDecorView()).get(3).setText("微辣");
        Screens.findText(form.getWindow().getDecorView(), "保存").performClick();
        // A template's options are listed joined with " / ".
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("不辣 / 微辣"));
        assertTrue(Screens.texts(screen.contentLayout).contains("辣度"));
    }
    @Test
    public void aSpecTemplateIsEditedFromItsRowAndDeleted() throws Exception {
        Stubs.signIn("menu3", "pw");
        SpecTemplateActivity screen = Screens.openFromLauncher(SpecTemplateActivity.class);
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("暂无规格模板，点击右下角添加"));
        FrameLayout root = (FrameLayout) ((FrameLayout) screen.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // The root's second child opens the same empty form as showTemplateForm(null).
        root.getChildAt(1).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        inputs(form.getWindow().getDecorView()).get(0).setText("份量");
        inputs(form.getWindow().getDecorView()).get(2).setText("小份");
        Screens.findText(form.getWindow().getDecorView(), "保存").performClick();
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("份量"));

        // Tapping a template row opens the edit form, prefilled with that template's options and
        // titled 编辑规格模板.
        screen.contentLayout.getChildAt(0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        List<EditText> fields = inputs(edit.getWindow().getDecorView());
        assertEquals("小份", fields.get(2).getText().toString());
        assertTrue(Screens.texts(edit.getWindow().getDecorView()).contains("编辑规格模板"));
        fields.get(0).setText("大小");
        Screens.findText(edit.getWindow().getDecorView(), "保存").performClick();
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("大小"));
        // Saving the edit replaces the template instead of adding one, so the list still has a
        // single row.
        assertEquals(1, screen.contentLayout.getChildCount());

        ((LinearLayout) screen.contentLayout.getChildAt(0)).getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Child 1 of the row deletes it after a confirmation; once it is gone, the empty-list text
        // shows again.
        Stubs.waitFor(() -> Screens.texts(screen.contentLayout).contains("暂无规格模板，点击右下角添加"));
        assertTrue(Screens.texts(screen.contentLayout).contains("暂无规格模板，点击右下角添加"));
    }
}
