/*
 * Robolectric tests for the diary list screen, run against stub diary handlers. openWithEntries
 * signs in a fresh user, seeds 25 entries through DiaryHandlers and returns once the first load
 * has finished. Each test then checks one part of the screen: paging, keyword search, the filter
 * panel with its chips, and the history tab's counts. Loads are asynchronous, so every check that
 * follows a change polls with Stubs.waitFor. Each test signs in under its own user name, so
 * entries seeded by one test never appear in another.
 */
package com.dorvitra.master.ui.tools.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.DiaryHandlers;

@RunWith(RobolectricTestRunner.class)
public class DiaryActivityTest {
    /** Signs in a new user with 25 entries "日记0".."日记24", one a day back from today (日记0 is sunny). */
    static DiaryActivity openWithEntries(String user) throws Exception {
        Stubs.signIn(user, "pw");
        for (int i = 0; i < 25; i++) {
            // The entry is built in a HashMap because the map returned by Map.of cannot be
            // modified. Dates step back one day per index, so entry 0 is dated today and entry 24
            // is 24 days ago; only entry 0 has the weather 晴.
            Map<String, Object> e = new HashMap<>(Map.of("id", user + i, "title", "日记" + i, "content", "正文" + i,
                    "date", LocalDate.now().minusDays(i).toString(), "weather", i == 0 ? "晴" : "阴"));
            DiaryHandlers.add(Stubs.start(), user, e);
        }
        DiaryActivity screen = Screens.openFromLauncher(DiaryActivity.class);
        // The returned screen has finished its first page load, so callers can assert on diaryList
        // straight away.
        Stubs.waitFor(() -> !screen.isLoading);
        return screen;
    }

    @Test
    public void withoutSignInTheDiaryCloses() {
        DiaryActivity screen = Screens.openFromLauncher(DiaryActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("请先登录后使用日记", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listPagesSearchesAndOpensAnEntry() throws Exception {
        DiaryActivity screen = openWithEntries("diary-list");
        // Of the 25 seeded entries, the first page shows 20, which leaves lastPage at 2.
        assertEquals(20, screen.diaryList.size());
        assertEquals(2, screen.lastPage);
        // Selecting row 19 moves to the end of the first page, which fetches page 2; the wait
        // holds until all 25 rows are present.
        screen.listView.setSelection(19);
        Stubs.waitFor(() -> screen.diaryList.size() == 25);
        // The keyword 日记3 matches exactly one of the titles 日记0 to 日记24, so the list shrinks to a
        // single row.
        screen.searchInput.setText("日记3");
        Stubs.waitFor(() -> screen.diaryList.size() == 1);
        ((android.view.View) Screens.findText(screen.listView, "日记3").getParent()).performClick();
        // Clicking the parent row of the 日记3 title opens the detail screen, and the entry's
        // content 正文3 travels with it as an extra.
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("正文3", opened.getStringExtra("content"));
        // A keyword that matches nothing empties the list, and the content area shows the "no
        // results" text instead.
        screen.searchInput.setText("没有这篇");
        Stubs.waitFor(() -> screen.diaryList.isEmpty());
        assertTrue(Screens.texts(screen.contentArea).contains("没有找到相关日记"));
    }

    @Test
    public void aKeywordStartingWithADigitFindsOnlyItsEntry() throws Exception {
        DiaryActivity screen = openWithEntries("diary-digit");
        // "24" must return only the entry titled 日记24, even though that digit pair can also appear
        // inside a seeded date.
        screen.searchInput.setText("24");
        Stubs.waitFor(() -> screen.diaryList.size() == 1);
        assertEquals("日记24", ((org.json.JSONObject) screen.diaryList.get(0)).optString("title"));
    }

    @Test
    public void filterPanelNarrowsAndItsChipIsRemoved() throws Exception {
        DiaryActivity screen = openWithEntries("diary-filter");
        screen.filterButton.performClick();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The 近7天 range runs from today back six days, covering entries 0 to 6; adding the 晴
        // weather filter leaves only entry 0.
        Screens.findText(panel.getWindow().getDecorView(), "近7天").performClick();
        Screens.findText(panel.getWindow().getDecorView(), "晴").performClick();
        panel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's confirm handling, which starts the filtered
        // reload before the wait begins.
        ShadowLooper.idleMainLooper();
        Stubs.waitFor(() -> !screen.isLoading);
        assertEquals(1, screen.diaryList.size());
        assertEquals("日记0", ((org.json.JSONObject) screen.diaryList.get(0)).optString("title"));
        // One chip shows the date range as start ~ end and another shows the weather. Removing the
        // second chip clears weatherFilter while the date range stays, so the list goes back to 7
        // entries.
        List<String> chips = Screens.texts(screen.filterChips);
        assertTrue(chips.toString(), chips.contains(LocalDate.now().minusDays(6) + " ~ " + LocalDate.now()) && chips.contains("晴"));
        ((ViewGroup) screen.filterChips.getChildAt(1)).getChildAt(1).performClick();
        Stubs.waitFor(() -> !screen.isLoading);
        assertEquals("", screen.weatherFilter);
        assertEquals(7, screen.diaryList.size());
    }

    @Test
    public void historyTabShowsTheCounts() throws Exception {
        DiaryActivity screen = openWithEntries("diary-stats");
        // Tab 1 is the history tab, and cachedState becomes non-null once its statistics have
        // loaded. The counts must include 25 total entries and the current year's label.
        screen.bottomNav.select(1, true);
        Stubs.waitFor(() -> screen.cachedState != null);
        List<String> shown = Screens.texts(screen.contentArea);
        assertTrue(shown.toString(), shown.containsAll(List.of("25", "总篇数", LocalDate.now().getYear() + "年")));
    }
}
