/*
 * Robolectric tests for AssetManageActivity, which lists either asset categories or, with the kind
 * extra set to tag, asset tags. add reaches the screen's add control by its position in the header
 * and confirms the name dialog; AssetManagerActivityTest reuses it. input finds the dialog's text
 * field. The test fills both screens for one user and checks that the two lists stay apart. It
 * then renames and deletes a category through the row buttons.
 */
package com.dorvitra.master.ui.tools.assetmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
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
public class AssetManageTest {
    /**
     * The header is the first child of the content area's grandparent, and the add control is its
     * third child; the test depends on this layout order.
     */
    static void add(AssetManageActivity screen, String name) {
        ViewGroup header = (ViewGroup) ((ViewGroup) screen.contentLayout.getParent().getParent()).getChildAt(0);
        header.getChildAt(2).performClick();
        // The add dialog is an AlertDialog: its first EditText takes the name, and the positive
        // button saves it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        input(d.getWindow().getDecorView()).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in tree order, or null when the tree has
     * none.
     */
    static EditText input(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void categoriesAndTagsAreKeptApart() throws Exception {
        Stubs.signIn("asset1", "pw");
        AssetManageActivity categories = Screens.openFromLauncher(AssetManageActivity.class);
        // The list the screen loads on opening (empty) arrives before the add's reload, or it could land after it.
        Stubs.waitFor(() -> Screens.texts(categories.contentLayout).contains("暂无内容，点击右上角添加"));
        add(categories, "电子产品");
        // Adding happens on the server and is followed by a reload, so the count is awaited.
        Stubs.waitFor(() -> categories.categories.size() == 1);
        assertTrue(Screens.texts(categories.contentLayout).contains("电子产品"));

        // Without the kind extra the screen manages categories; with kind set to tag, the same
        // activity manages tags.
        AssetManageActivity tags = Robolectric.buildActivity(AssetManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetManageActivity.class).putExtra("kind", "tag")).setup().get();
        Stubs.waitFor(() -> Screens.texts(tags.contentLayout).contains("暂无内容，点击右上角添加"));
        // The title shown in the window tells the tag mode apart.
        assertTrue(Screens.texts(tags.getWindow().getDecorView()).contains("标签管理"));
        add(tags, "常用");
        Stubs.waitFor(() -> tags.tags.size() == 1);
        // The tag screen holds no categories, and the category added earlier does not appear in
        // its list.
        assertEquals(0, tags.categories.size());
        assertFalse(Screens.texts(tags.contentLayout).contains("电子产品"));

        // Each row is a ViewGroup whose second child renames the entry and whose third child
        // deletes it.
        ViewGroup row = (ViewGroup) categories.contentLayout.getChildAt(0);
        row.getChildAt(1).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        input(rename.getWindow().getDecorView()).setText("数码");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> Screens.texts(categories.contentLayout).contains("数码"));
        ((ViewGroup) categories.contentLayout.getChildAt(0)).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete button and its confirmation, the list is empty and the placeholder text
        // returns.
        Stubs.waitFor(() -> categories.categories.isEmpty());
        assertTrue(Screens.texts(categories.contentLayout).contains("暂无内容，点击右上角添加"));
    }
}
