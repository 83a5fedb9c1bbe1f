/*
 * Tests the news feed screen when its feed cannot be reached. Loads end with hasError set and
 * items empty, and the retry control starts a new load. The tests then fill items by hand, clear
 * the error fields and call refreshContent() to draw the list. They check that tapping a card
 * expands it, and that laying out the list with its last item in view requests the next page using
 * the last item's index.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotNewsTodayActivityTest {
    @Test
    public void hiddenFeedShowsRetryAndItemsExpandOnTap() throws Exception {
        HotNewsTodayActivity screen = Screens.openFromLauncher(HotNewsTodayActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(screen.hasError);
        assertNotNull(screen.errorMessage);
        ((ViewGroup) screen.bodyFrame.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(screen.loading);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(screen.hasError && screen.items.isEmpty());

        // This item has an id that serves as its expand key, and a urls array whose second entry
        // has no url.
        screen.items.add(new JSONObject("{\"id\":\"a\",\"title\":\"今日要闻\",\"summary\":\"摘要一句\",\"content\":\"正文\",\"urls\":[{\"url\":\"https://n.example/1\"},{}]}"));
        screen.errorMessage = null;
        // With errorMessage cleared, refreshContent() draws the list built from items, which the
        // adapter reads below.
        screen.refreshContent();
        ViewGroup card = (ViewGroup) screen.listView.getAdapter().getView(0, null, screen.listView);
        assertTrue(Screens.texts(card).contains("今日要闻") && Screens.texts(card).contains("摘要一句"));
        card.performClick();
        // Tapping a card adds its id to expandedKeys, and the expanded card no longer shows its
        // summary line.
        assertTrue(screen.expandedKeys.contains("a"));
        assertFalse(Screens.texts(screen.listView.getAdapter().getView(0, null, screen.listView)).contains("摘要一句"));
    }

    @Test
    public void scrollingToTheEndAsksForThePageAfterTheLastItem() throws Exception {
        HotNewsTodayActivity screen = Screens.openFromLauncher(HotNewsTodayActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // the first page as a load gives it: its items, the last one's index kept for the next page
        screen.items.add(new JSONObject("{\"id\":\"a\",\"title\":\"早间要闻\",\"item_agg_info\":{\"item_index\":41}}"));
        screen.items.add(new JSONObject("{\"id\":\"b\",\"title\":\"午间要闻\",\"item_agg_info\":{\"item_index\":42}}"));
        screen.firstLoad = false;
        // The assertion below expects the page index taken from these two items to be 42, the last
        // item's item_index.
        screen.selectedIndex = HotNewsTodayActivity.findItemIndex(screen.items);
        screen.errorMessage = null;
        screen.hasError = false;
        screen.refreshContent();
        // Measuring and laying out at 1080 by 1920 puts the last row on screen, which starts the
        // next-page load checked right after.
        screen.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.listView.layout(0, 0, 1080, 1920);
        assertTrue(screen.loading);
        Stubs.waitFor(() -> !screen.loading);
        // the feed's address is hidden, so the request fails; its message names the address asked for
        assertTrue(screen.errorMessage, screen.hasError && screen.errorMessage.endsWith(" 42"));
        // The failed page adds nothing, so items keep their two hand-added entries.
        assertEquals(2, screen.items.size());
    }
}
