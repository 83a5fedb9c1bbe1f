/*
 * These Robolectric tests cover the copywriting card screen after its background load, where
 * hidden sources fall back to bundled quotes. They also cover stepping and copying cards, the
 * category chooser, and the JSON and plain-text parsers. openLoaded drains the activity's executor
 * between looper idles, so each test sees the cards as the load left them.
 */
package com.dorvitra.master.ui.tools.copywritinghub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import common.FallbackQuotes;
import hub.CardItem;
import json.JsonFieldParser;

@RunWith(RobolectricTestRunner.class)
public class CopywritingHubActivityTest {
    /**
     * The first idle runs the startup work that queues tasks. shutdown plus awaitTermination waits
     * up to ten seconds for those tasks, and the second idle delivers the results they posted to
     * the main thread.
     */
    private static CopywritingHubActivity openLoaded() throws Exception {
        CopywritingHubActivity a = Screens.openFromLauncher(CopywritingHubActivity.class);
        ShadowLooper.idleMainLooper();
        a.executor.shutdown();
        a.executor.awaitTermination(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void hiddenSourcesFallBackToTheirQuotes() throws Exception {
        CopywritingHubActivity a = openLoaded();
        // The load yields ten cards, and the first one is shown.
        assertEquals(10, a.cardItems.size());
        assertEquals("随机一言", a.catNameView.getText().toString());
        String quote = FallbackQuotes.BY_CATEGORY.get("random_quote")[0];
        // The first card's body shows the first fallback quote for random_quote.
        assertEquals(quote, ((TextView) a.cardBodyBlocks.get(0)).getText().toString());
        // The second card keeps empty text after loading.
        assertEquals("", ((CardItem) a.cardItems.get(1)).text);
        assertFalse(a.populated);
    }

    @Test
    public void nextAndCopy() throws Exception {
        CopywritingHubActivity a = openLoaded();
        a.copyBtn.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FallbackQuotes.BY_CATEGORY.get("random_quote")[0], clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.nextBtn.performClick();
        // Next moves the current card from index 0 to index 1.
        assertEquals(1, a.currentIndex);
        assertEquals("搞笑段子", a.catNameView.getText().toString());
    }

    @Test
    public void categoryChooserMovesToThatCard() throws Exception {
        CopywritingHubActivity a = openLoaded();
        Screens.click(a, "随机一言");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 3 picks the fourth category, so the index becomes 3.
        dialog.getListView().performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(3, a.currentIndex);
        assertEquals("疯狂星期四", a.catNameView.getText().toString());
    }

    @Test
    public void parsersKeepPlainTextOfTheirField() {
        JsonFieldParser parser = new JsonFieldParser(null, new String[]{"text"});
        // The parser takes the named field from the JSON and trims surrounding spaces. It gives
        // null when the field is missing or the input is not JSON.
        assertEquals("v me 50", parser.apply("{\"text\":\"  v me 50 \"}"));
        assertNull(parser.apply("{\"other\":\"x\"}"));
        assertNull(parser.apply("not json"));
        // Blank input parses to null, not to an empty string.
        assertNull(CopywritingHubActivity.parsePlain("   "));
    }
}
