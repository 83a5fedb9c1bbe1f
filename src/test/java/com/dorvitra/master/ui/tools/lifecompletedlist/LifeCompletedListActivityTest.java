/*
 * Tests for the completed-list screen cover the default tag list: tapping toggles a ✓ prefix, and
 * generating with no selection shows a toast, otherwise a dialog summarising the count and the
 * chosen items. A signed-in run creates a template and later reopens it in a fresh launch. An
 * unknown template id shows a message and falls back to the built-in list. dialog and firstEdit
 * are lookup helpers for the alert dialog and its first text field.
 */
package com.dorvitra.master.ui.tools.lifecompletedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifeCompletedListActivityTest {
    static AlertDialog dialog() {
        // Idling first lets a dialog shown from a posted action exist before the latest one is
        // read.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search for the first EditText in child order, or null when there is none.
     */
    static EditText firstEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = firstEdit(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void checkedTagsMakeTheCompletedList() {
        LifeCompletedListActivity screen = Screens.openFromLauncher(LifeCompletedListActivity.class);
        // One tag view per default item.
        assertEquals(LifeCompletedListActivity.DEFAULT_ITEMS.size(), screen.tagFlow.getChildCount());
        Screens.click(screen, "生成已完成清单");
        assertEquals("请先选择已完成的事项", ShadowToast.getTextOfLatestToast());
        TextView hug = Screens.findText(screen.tagFlow, "看海");
        // Tap order is 看海, 献血, then 看海 off and on again, so 看海 ends selected.
        hug.performClick();
        Screens.findText(screen.tagFlow, "献血").performClick();
        assertEquals("✓ 看海", hug.getText().toString());
        hug.performClick();
        assertEquals("看海", hug.getText().toString());
        hug.performClick();
        Screens.click(screen, "生成已完成清单");
        TextView message = dialog().findViewById(android.R.id.message);
        // The message states selected/total, then the items; the expected order, 献血 before 看海,
        // matches the order in which they were last selected.
        assertEquals("默认模板：已完成 2/" + LifeCompletedListActivity.DEFAULT_ITEMS.size() + "\n献血、看海", message.getText().toString());
    }

    @Test
    public void createdTemplateIsFetchedByIdAndReopened() throws Exception {
        Stubs.signIn("life-a", "pw");
        LifeCompletedListActivity screen = Screens.openFromLauncher(LifeCompletedListActivity.class);
        Screens.click(screen, "创建模板");
        AlertDialog form = dialog();
        // The name and items fields share a parent, so the first EditText's parent gives access to
        // both by index.
        ViewGroup fields = (ViewGroup) firstEdit(form.getWindow().getDecorView()).getParent();
        ((EditText) fields.getChildAt(0)).setText("旅行");
        ((EditText) fields.getChildAt(1)).setText("看极光\n\n坐绿皮火车\n");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Creation has finished once a positive templateId is assigned and both tags are shown.
        Stubs.waitFor(() -> screen.templateId > 0 && screen.tagFlow.getChildCount() == 2);
        assertEquals("旅行", screen.templateName);
        assertEquals("坐绿皮火车", ((TextView) screen.tagFlow.getChildAt(1)).getText().toString());
        // A later launch without extras reopens the remembered template.
        LifeCompletedListActivity again = Robolectric.buildActivity(LifeCompletedListActivity.class).setup().get();
        Stubs.waitFor(() -> again.tagFlow.getChildCount() == 2);
        assertEquals("旅行", again.templateName);
        // An unknown id says so and falls back to the built-in list.
        again.onNewIntent(new Intent().putExtra("templateId", 999L).putExtra("templateName", "x"));
        Stubs.waitFor(() -> again.templateId == -1L);
        assertEquals("模板不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(again.tagFlow.getChildCount() > 100);
    }
}
