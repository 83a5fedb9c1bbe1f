/*
 * Covers the gold price screen's load and its retry through the status line, plus the static
 * helpers that format a signed change and choose its colour.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import quote.QuoteData;

@RunWith(RobolectricTestRunner.class)
public class GoldPriceQueryActivityTest {
    @Test
    public void loadsQuotesAndRetriesFromTheStatusLine() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        ApiClient.baseUrl = "http://127.0.0.1:1";
        GoldPriceQueryActivity screen = Screens.openFromLauncher(GoldPriceQueryActivity.class);
        // Visibility 0 is View.VISIBLE. The status line shows once the load has failed against the
        // unreachable address.
        Stubs.waitFor(() -> screen.statusTv.getVisibility() == 0);
        assertEquals("行情加载失败，点击重试", screen.statusTv.getText().toString());

        ApiClient.baseUrl = base;
        // Tapping the status line retries the load, now against the restored address.
        screen.statusTv.performClick();
        Stubs.waitFor(() -> screen.loaded && screen.statusTv.getVisibility() == 0);
        QuoteData au = screen.quotes.get("AU9999");
        assertEquals("元/克", au.unit);
        assertEquals(2, au.digits);
        assertEquals(1735700000000L, screen.latestTime);
        assertTrue(screen.statusTv.getText().toString().startsWith("更新于 "));
        // Each detail row begins with the quote code, two spaces and the open label.
        assertTrue(Screens.texts(screen.detailList).get(0).startsWith("AU9999  开 "));
    }

    @Test
    public void signedChangesAndTheirColours() {
        GoldPriceQueryActivity screen = Screens.openFromLauncher(GoldPriceQueryActivity.class);
        // formatSigned rounds to the given digits and adds a plus sign only to positive values.
        // For example, 1.234 at 2 digits gives +1.23, -1.5 at 1 digit gives -1.5, and zero stays
        // unsigned as 0.00.
        assertEquals("+1.23", GoldPriceQueryActivity.formatSigned(screen, 1.234, 2));
        assertEquals("-1.5", GoldPriceQueryActivity.formatSigned(screen, -1.5, 1));
        assertEquals("0.00", GoldPriceQueryActivity.formatSigned(screen, 0, 2));
        // A zero change uses the muted colour, while rises and falls get two different colours.
        assertEquals(screen.mutedColor(), GoldPriceQueryActivity.changeColor(screen, 0));
        assertTrue(GoldPriceQueryActivity.changeColor(screen, 1) != GoldPriceQueryActivity.changeColor(screen, -1));
    }
}
