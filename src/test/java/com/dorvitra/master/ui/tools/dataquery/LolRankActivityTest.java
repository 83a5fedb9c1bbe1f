/*
 * Tests the hero ranking screen. The first test waits for the first load, narrows the list with a
 * lane tab, and reorders it by choosing the ban-rate sort from a dialog. The second test starts
 * with an unreachable address and retries from the error view once the address is restored. It
 * then switches mode and sub-tab to reach the augment list.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class LolRankActivityTest {
    static List<String> shown(LolRankActivity s) {
        return Screens.texts(s.contentFrame);
    }

    @Test
    public void ranksHeroesByLaneAndSortFromTheSheet() throws Exception {
        Stubs.start();
        LolRankActivity screen = Screens.openFromLauncher(LolRankActivity.class);
        Stubs.waitFor(() -> shown(screen).contains("寒冰射手"));
        // Index 1 of shown() holds the top hero name in the default order.
        assertEquals("黑暗之女", shown(screen).get(1));

        Screens.click(screen, "中单");
        // The wait needs both conditions: the earlier lane's hero gone and the new lane's hero
        // present.
        Stubs.waitFor(() -> !shown(screen).contains("寒冰射手") && shown(screen).contains("疾风剑豪"));
        assertFalse(shown(screen).contains("德玛西亚之力"));

        screen.sortChip.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.view.View) Screens.findText(sheet.getWindow().getDecorView(), "禁用率").getParent()).performClick();
        // Under ban-rate order this hero moves to the top position.
        Stubs.waitFor(() -> shown(screen).indexOf("疾风剑豪") == 1);
        assertEquals("疾风剑豪", shown(screen).get(1));
    }

    @Test
    public void hextechAugmentsThenRetryAfterFailure() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        ApiClient.baseUrl = "http://127.0.0.1:1";
        LolRankActivity screen = Screens.openFromLauncher(LolRankActivity.class);
        // statusText gains text only once the load has ended, here in failure.
        Stubs.waitFor(() -> screen.statusText.length() > 0);
        assertTrue(shown(screen).contains("加载失败，请检查网络后重试"));

        ApiClient.baseUrl = base;
        // The error view's third child is clicked to retry the load, now against the restored
        // address.
        screen.contentFrame.getChildAt(2).performClick();
        Stubs.waitFor(() -> shown(screen).contains("寒冰射手"));
        Screens.click(screen, "海克斯大乱斗");
        // The sub-tab at index 1 sets subTab to augment.
        screen.subStrip.getChildAt(1).performClick();
        Stubs.waitFor(() -> shown(screen).contains("疾行"));
        assertEquals("augment", screen.subTab);
    }
}
