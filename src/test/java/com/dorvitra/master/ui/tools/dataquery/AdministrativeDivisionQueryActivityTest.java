/*
 * Drives the administrative-division lookup screen under Robolectric. open() launches it and waits
 * for its data to finish loading. input() finds the text field by walking the body's view tree,
 * and shown() flattens the body into its texts. The tests type a name, pick a region through
 * dialogs, or tap a chip, and read each result value as the text right after its label. They also
 * check that tapping the code copies it and records history, and that the no-match message goes
 * away when the conditions are cleared.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdministrativeDivisionQueryActivityTest {
    /**
     * Every test here starts through this method, so none of them reads the screen before
     * isLoading() turns false.
     */
    static AdministrativeDivisionQueryActivity open() throws Exception {
        AdministrativeDivisionQueryActivity screen = Screens.openFromLauncher(AdministrativeDivisionQueryActivity.class);
        Stubs.waitFor(() -> !screen.isLoading());
        return screen;
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first EditText it finds, or null when the tree has none.
     */
    static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = input(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    static List<String> shown(AdministrativeDivisionQueryActivity s) {
        return Screens.texts(s.getBody());
    }

    @Test
    public void searchesByNameAndCopiesTheCode() throws Exception {
        AdministrativeDivisionQueryActivity screen = open();
        input(screen.getBody()).setText("杭州");
        Screens.click(screen, "查询");
        List<String> rows = shown(screen);
        // Screens.texts lists each label and its value as neighbouring entries, so each value is
        // read at the label's index plus one. A missing label gives index -1, which would read
        // entry 0.
        assertEquals("杭州市", rows.get(rows.indexOf("名称") + 1));
        assertEquals("330100", rows.get(rows.indexOf("行政区划代码") + 1));
        assertEquals("市级", rows.get(rows.indexOf("行政级别") + 1));
        assertEquals("浙江省", rows.get(rows.indexOf("所属省份") + 1));

        // The click goes to the parent of the code text, so the copy is triggered from the row
        // that contains it.
        View code = Screens.findText(screen.getBody(), "330100");
        ((View) code.getParent()).performClick();
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("330100", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制行政区划代码", ShadowToast.getTextOfLatestToast());
        // After a successful name search, the matched name is stored at the head of the history
        // list.
        assertEquals("杭州市", screen.getHistory().get(0));
    }

    @Test
    public void picksARegionStepByStep() throws Exception {
        AdministrativeDivisionQueryActivity screen = open();
        // Tapping the region field opens three list dialogs in turn. Choosing item 0 in each one
        // picks the first entry at every level, which gives the joined path checked below.
        Screens.click(screen, "所在地区");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(shown(screen).contains("北京市 · 市辖区 · 东城区"));
        assertTrue(shown(screen).contains("县级"));
    }

    @Test
    public void hotChipAndUnmatchedQuery() throws Exception {
        AdministrativeDivisionQueryActivity screen = open();
        Screens.click(screen, "广东省");
        assertTrue(shown(screen).contains("省级"));
        Screens.click(screen, "重新选择");

        input(screen.getBody()).setText("不存在的地方");
        Screens.click(screen, "查询");
        assertTrue(shown(screen).contains("未找到「不存在的地方」相关行政区划"));
        // Clearing the conditions must also remove the no-match message for the typed query.
        Screens.click(screen, "清除条件");
        assertFalse(shown(screen).contains("未找到「不存在的地方」相关行政区划"));
    }
}
