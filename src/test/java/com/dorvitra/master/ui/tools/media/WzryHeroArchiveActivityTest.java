/*
 * Tests the hero archive screen without a reachable archive. Loading the list ends on an error,
 * and a retry loads again. The other tests fill screen.heroes directly and clear errorMessage so
 * that search, paging and the detail view can be driven offline. awaitLoaded polls up to 100 times
 * at 50 ms, draining the main looper each time, and then asserts that loading is over.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import org.json.JSONObject;
import pager.HeroPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WzryHeroArchiveActivityTest {
    /** The archive's address is hidden: the list load ends on the error text with a retry that loads again. */
    @Test
    public void loadingTheArchiveEndsOnTheErrorPath() throws Exception {
        WzryHeroArchiveActivity screen = Screens.openFromLauncher(WzryHeroArchiveActivity.class);
        awaitLoaded(screen);
        assertTrue(screen.errorMessage.startsWith("加载失败"));
        assertTrue(Screens.texts(screen.contentFrame).contains(screen.errorMessage));

        // In the error layout, the content frame's child at index 2 is the retry control.
        screen.contentFrame.getChildAt(2).performClick();
        awaitLoaded(screen);
        assertTrue(Screens.texts(screen.contentFrame).contains(screen.errorMessage));
    }

    /** Search matches name, title or pinyin; clearing brings all heroes back as pages. */
    @Test
    public void searchFiltersByNameTitleOrPinyin() throws Exception {
        WzryHeroArchiveActivity screen = Screens.openFromLauncher(WzryHeroArchiveActivity.class);
        awaitLoaded(screen);
        // The local is a raw List, so JSONObject values can be added to the screen's list
        // directly.
        List heroes = screen.heroes;
        heroes.add(new JSONObject().put("name", "李白").put("title", "青莲剑仙").put("pinyin", "libai"));
        heroes.add(new JSONObject().put("name", "韩信").put("title", "国士无双").put("pinyin", "hanxin"));
        // Clearing errorMessage lets the screen draw the hero list instead of the error text.
        screen.errorMessage = "";

        // The upper-case "LIB" matches the pinyin libai, so matching ignores case; only Li Bai
        // matches, so heroIds holds 1.
        screen.searchBox.setText("LIB");
        assertEquals(1, screen.heroIds.size());
        assertTrue(Screens.texts(screen.contentFrame).contains("李白 青莲剑仙"));
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        // This matches Han Xin by his title alone.
        screen.searchBox.setText("国士");
        assertTrue(Screens.texts(screen.contentFrame).contains("韩信 国士无双"));
        screen.searchBox.setText("zz");
        assertTrue(Screens.texts(screen.contentFrame).contains("未找到相关英雄"));

        screen.clearButton.performClick();
        // Clearing the search restores both heroes and hides the clear button again.
        assertEquals(2, screen.heroIds.size());
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        ((HeroPager) screen.contentFrame.getChildAt(0)).showPage(1);
        // currentIndex follows the pager: page 1 is the second hero.
        assertEquals(1, screen.currentIndex);
    }

    /** A hero's page shows a loading view until its detail is cached (the fetch's address is hidden), then its fields and story. */
    @Test
    public void aCachedDetailShowsItsFieldsAndStory() throws Exception {
        WzryHeroArchiveActivity screen = Screens.openFromLauncher(WzryHeroArchiveActivity.class);
        awaitLoaded(screen);
        List heroes = screen.heroes;
        heroes.add(new JSONObject().put("", "131").put("name", "李白").put("title", "青莲剑仙"));
        screen.errorMessage = "";
        // refreshList rebuilds the list from heroes and selects the first entry, whose id is 131.
        screen.refreshList();
        assertEquals("131", screen.selectedId);
        // fetchHeroJson gives null here, so the detail can only come from detailCache, which is
        // filled next.
        assertEquals(null, screen.fetchHeroJson("131"));
        screen.detailCache.put("131", new JSONObject().put("region", "长安").put("camp", "大唐").put("story", "十步杀一人"));
        // The detail is drawn from the cached object, so no fetch is needed for the fields and
        // story.
        screen.showSelectedDetail();
        List<String> shown = Screens.texts(screen.contentFrame);
        assertTrue(shown.toString(), shown.contains("十步杀一人") && shown.contains("长安") && shown.contains("大唐"));
    }

    private static void awaitLoaded(WzryHeroArchiveActivity screen) throws InterruptedException {
        for (int i = 0; i < 100 && screen.loading; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.loading);
    }
}
