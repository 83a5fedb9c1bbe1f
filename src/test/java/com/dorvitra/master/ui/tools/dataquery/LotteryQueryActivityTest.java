/*
 * Tests the lottery screen. The default type loads its latest draw, and a tab switches the type
 * and reloads its history. An unknown type ends in an error message with a reload control.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryQueryActivityTest {
    @Test
    public void showsLatestDrawAndSwitchesTab() throws Exception {
        Stubs.start();
        LotteryQueryActivity screen = Screens.openFromLauncher(LotteryQueryActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // latestResult is the parsed JSON of the latest draw, and draw_num is read from it.
        assertEquals("25001", screen.latestResult.optString("draw_num"));
        Screens.click(screen, "大乐透");
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(Screens.texts(screen.bodyFrame).contains("2025-01-01"));
        // The history for the switched type holds two draws.
        assertEquals(2, screen.history.size());
    }

    @Test
    public void unknownTypeShowsErrorWithRetry() throws Exception {
        Stubs.start();
        LotteryQueryActivity screen = Screens.openFromLauncher(LotteryQueryActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // Setting selectedType directly and calling loadData() skips the tabs, so a type with no
        // data can be sent.
        screen.selectedType = "none";
        screen.loadData();
        Stubs.waitFor(() -> !screen.loading);
        assertNotNull(screen.errorMessage);
        assertTrue(Screens.texts(screen.bodyFrame).contains("重新加载"));
    }
}
