/*
 * Tests the pre-market valuation screen. One case waits out the initial load and checks that the
 * error view appears, then checks it again on a second tab. The other feeds parsed quotes straight
 * into the screen and renders them, with no network involved. waitLoaded polls the loading flag
 * while draining the main looper, and tabBar reaches the tab bar through the layout's position.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import market.MonthData;
import widget.TabBar;

@RunWith(RobolectricTestRunner.class)
public class PreMarketValuationActivityTest {
    /**
     * Polls up to 200 × 20 ms, about 4 s, idling the main looper each time so the load's result is
     * applied.
     */
    private static List<String> waitLoaded(PreMarketValuationActivity screen) throws InterruptedException {
        for (int i = 0; i < 200 && screen.getLoading(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * Relies on the tab bar being the last child of the content's first child. A change to the
     * layout would break this lookup.
     */
    private static TabBar tabBar(ViewGroup root) {
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        return (TabBar) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void hiddenFeedAddressEndsInTheErrorViewOnEachTab() throws Exception {
        PreMarketValuationActivity screen = Screens.openFromLauncher(PreMarketValuationActivity.class);
        List<String> shown = waitLoaded(screen);
        // The error message has to be non-empty, or contains("") would prove nothing.
        assertTrue(shown.toString(), !screen.getErrorMessage().isEmpty() && shown.contains(screen.getErrorMessage()));
        assertTrue(shown.contains("重试") && shown.contains("本工具数据仅供参考，不构成任何投资建议"));
        // Clicking the second tab starts a new load, which is checked to end in the retry view
        // too.
        tabBar(screen.findViewById(android.R.id.content)).getChildAt(1).performClick();
        assertEquals(1, screen.getSelectedTab());
        assertTrue(waitLoaded(screen).contains("重试"));
    }

    @Test
    public void quotesShowNameOrCodeAndPrice() throws Exception {
        PreMarketValuationActivity screen = Screens.openFromLauncher(PreMarketValuationActivity.class);
        // Waits for the first load so that it cannot overwrite the quotes set below.
        waitLoaded(screen);
        MonthData byCode = PreMarketValuationActivity.parseQuote(new JSONObject("{\"code\":\"DJI\",\"price\":\"39000.5\",\"changeRatio\":\"-0.8\",\"updateTime\":\"2024-05-01 09:00\"}"));
        // This quote has a name and an empty price, so the name is expected as its label and "--"
        // in place of the price.
        MonthData byName = PreMarketValuationActivity.parseQuote(new JSONObject("{\"name\":\"黄金\",\"code\":\"AU\",\"price\":\"\"}"));
        // changeRatio is parsed from the string "-0.8" into a number.
        assertEquals(-0.8, byCode.changeRatio, 1e-9);
        LinkedHashMap<String, List<MonthData>> quotes = new LinkedHashMap<>();
        quotes.put("全球经济数据", Arrays.asList(byCode, byName));
        // setQuotesByTab only stores the quotes, so renderContent is needed before the texts can
        // be read.
        screen.setQuotesByTab(quotes);
        screen.renderContent();
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("全球经济数据", "DJI", "39000.5", "黄金", "--")));
    }
}
