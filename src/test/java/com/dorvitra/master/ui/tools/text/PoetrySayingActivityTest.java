package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.poetrysaying.PoetrySayingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoetrySayingActivityTest {
    /** The poem's address is hidden: opening and 换一换 both end on the card's error text. */
    @Test
    public void loadingAPoemEndsOnTheErrorCardAndRetries() throws Exception {
        PoetrySayingActivity screen = Screens.openFromLauncher(PoetrySayingActivity.class);
        awaitLoaded(screen);
        assertTrue(screen.errorText.startsWith("获取失败"));
        assertTrue(Screens.texts(screen.contentCard).contains(screen.errorText));

        Screens.click(screen, "换一换");
        awaitLoaded(screen);
        assertTrue(Screens.texts(screen.contentCard).contains(screen.errorText));
    }

    private static void awaitLoaded(PoetrySayingActivity screen) throws InterruptedException {
        // loading ends on the worker thread before it posts the redraw: wait for the redraw too.
        com.dorvitra.master.Stubs.waitFor(() -> !screen.loading && Screens.texts(screen.contentCard).contains(screen.errorText));
        assertFalse(screen.loading);
    }
}
