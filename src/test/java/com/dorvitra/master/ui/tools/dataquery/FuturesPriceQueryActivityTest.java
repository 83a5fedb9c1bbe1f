/*
 * Exercises the futures quote screen, where shown() reads every text in the window's decor view.
 * The first test waits for the categories to load and checks that rises and falls take colorUp and
 * colorDown. It then narrows first by category and then by sub-filter, and opens a quote dialog.
 * The second test points the client at an unreachable address and expects the error text. It then
 * restores the address and retries from the reload control.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class FuturesPriceQueryActivityTest {
    static List<String> shown(FuturesPriceQueryActivity s) {
        return Screens.texts(s.getWindow().getDecorView());
    }

    @Test
    public void browsesCategoriesFiltersAndOpensAQuote() throws Exception {
        Stubs.start();
        FuturesPriceQueryActivity screen = Screens.openFromLauncher(FuturesPriceQueryActivity.class);
        // Data arrives asynchronously, so the wait is on a known row appearing rather than on a
        // loading flag.
        Stubs.waitFor(() -> shown(screen).contains("原油主连"));
        assertTrue(shown(screen).contains("甲醇主连"));
        assertTrue(shown(screen).stream().anyMatch(t -> t.startsWith("数据来源：公开期货行情 · 更新于 ")));
        assertEquals(screen.colorUp, Screens.findText(screen.bodyFrame, "+1.25%").getCurrentTextColor());
        assertEquals(screen.colorDown, Screens.findText(screen.bodyFrame, "-0.40%").getCurrentTextColor());

        Screens.click(screen, "金属");
        Stubs.waitFor(() -> shown(screen).contains("沪金主连"));
        // Picking the sub-filter must drop rows that belong only to the wider category. The wait
        // therefore needs the gold row gone and the copper row present.
        Screens.click(screen, "有色金属");
        Stubs.waitFor(() -> !shown(screen).contains("沪金主连") && shown(screen).contains("沪铜主连"));
        assertEquals("有色金属", screen.selectedFilter);

        Screens.click(screen, "沪铜主连");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message joins price, change and exchange, in that order, separated by
        // newlines.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("最新价：74210\n涨跌幅：-0.85%\n交易所：上海期货交易所"));
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        // baseUrl is a static field, so this unreachable address affects every client use until it
        // is restored before the retry below.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        FuturesPriceQueryActivity screen = Screens.openFromLauncher(FuturesPriceQueryActivity.class);
        Stubs.waitFor(() -> !screen.loadingCategories);
        assertTrue(shown(screen).contains("加载失败，请检查网络后重试"));
        assertFalse(shown(screen).contains("原油主连"));

        ApiClient.baseUrl = base;
        Screens.click(screen, "重新加载");
        Stubs.waitFor(() -> shown(screen).contains("原油主连"));
        // The retry replaces the failed state, and three categories are loaded after it.
        assertTrue(screen.categories.size() == 3);
    }
}
