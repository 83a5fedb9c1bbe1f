/*
 * Tests the recently used list. Opening tool screens from the launcher records them in the
 * preference key `flutter.recent_tools`, a JSON array of id, time and count. The screen reads that
 * key, and `open` polls until `loading` is false. The list is shown newest first with use counts
 * and ages, and clearing writes back an empty array.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;
import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class RecentlyUsedActivityTest {
    private static RecentlyUsedActivity open() throws InterruptedException {
        RecentlyUsedActivity screen = Screens.openFromLauncher(RecentlyUsedActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    @Test
    public void showsToolsOpenedFromTheLauncherNewestFirstAndOpensOne() throws Exception {
        Screens.openFromLauncher(WordCountActivity.class);
        Screens.openFromLauncher(HexToRgbActivity.class);
        // Opening this tool twice makes it the newest entry with a count of 2.
        Screens.openFromLauncher(HexToRgbActivity.class);
        RecentlyUsedActivity screen = open();
        List<String> shown = Screens.texts(screen.listContainer);
        assertTrue(shown.toString(), shown.indexOf("HexToRgb") < shown.indexOf("WordCount"));
        assertTrue(shown.containsAll(List.of("工具", "2次", "1次", "刚刚")));
        // The recently used screen does not record itself.
        assertFalse(shown.contains("RecentlyUsed"));
        Screens.click(screen, "WordCount");
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WordCountActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedInReadsTheSameHistoryWithAgesAndClears() throws Exception {
        Stubs.signIn("amy", "pw");
        // A time three hours back is expected to display as "3 hours ago" in the list.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600_000L;
        // The same preference key is used while signed in, so writing it directly seeds the
        // history.
        PrefsStore.prefs(RuntimeEnvironment.getApplication()).edit().putString("flutter.recent_tools",
                "[{\"id\":\"" + WordCountActivity.class.getName() + "\",\"time\":" + threeHoursAgo + ",\"count\":4}]").apply();
        RecentlyUsedActivity screen = open();
        assertTrue(Screens.texts(screen.listContainer).containsAll(List.of("WordCount", "4次", "3小时前")));
        Screens.click(screen, "清空");
        assertEquals(List.of("暂无最近使用"), Screens.texts(screen.listContainer));
        // Clearing writes an empty JSON array back to the preference rather than removing the key.
        assertEquals("[]", PrefsStore.getString(screen, "flutter.recent_tools"));
    }
}
