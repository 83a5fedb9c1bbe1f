package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

        screen.items.add(new JSONObject("{\"id\":\"a\",\"title\":\"今日要闻\",\"summary\":\"摘要一句\",\"content\":\"正文\",\"urls\":[{\"url\":\"https://n.example/1\"},{}]}"));
        screen.errorMessage = null;
        screen.refreshContent();
        ViewGroup card = (ViewGroup) screen.listView.getAdapter().getView(0, null, screen.listView);
        assertTrue(Screens.texts(card).contains("今日要闻") && Screens.texts(card).contains("摘要一句"));
        card.performClick();
        assertTrue(screen.expandedKeys.contains("a"));
        assertFalse(Screens.texts(screen.listView.getAdapter().getView(0, null, screen.listView)).contains("摘要一句"));
    }
}
