/*
 * Robolectric tests that open the settings screen through the launcher helper and check it from
 * the outside. They click each row and compare the activity it starts, watch the cache-size label
 * before and after clearing, and sign in and then out to see the account rows and the stored token
 * appear and go. Each test opens its own screen instance and reads the result from the window's
 * texts and from PrefsStore.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Gathers every string under the activity window's decor view, so assertions see all the rows
     * at once.
     */
    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * Clicks the row with the given label and returns the class of the activity the click started,
     * or null when the started intent names no component. getNextStartedActivity takes the intent
     * off Robolectric's queue, so each call sees only the intent from its own click.
     */
    private static Class<?> opened(Activity from, String row) {
        Screens.click(from, row);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next.getComponent() == null ? null : Shadows.shadowOf(next).getIntentClass();
    }

    @Test
    public void rowsLinkToTheOtherSettingsScreens() {
        SettingsActivity screen = Screens.openFromLauncher(SettingsActivity.class);
        assertEquals(PersonalizationActivity.class, opened(screen, "主题个性化"));
        assertEquals(VideoParseConfigActivity.class, opened(screen, "工具配置"));
        assertEquals(NoticeSettingsActivity.class, opened(screen, "消息通知"));
        assertEquals(BeginnerGuideActivity.class, opened(screen, "新手引导"));
        assertEquals(AboutTboxActivity.class, opened(screen, "关于TBox"));
        // Apart from the links, one row is expected to show the status text 已关闭 on a fresh screen.
        assertTrue(texts(screen).contains("已关闭"));
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        SettingsActivity screen = Screens.openFromLauncher(SettingsActivity.class);
        // Writes a 3 × 1024 = 3072 byte file into the cache directory, which the label should
        // report as 3KB.
        File cached = new File(screen.getCacheDir(), "part.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        new settings.MembershipPlan(screen, 0).run();
        // The size label is filled in later than the click, so the test polls for 3KB before
        // asserting and prints all texts if the assert fails.
        Stubs.waitFor(() -> texts(screen).contains("3KB"));
        assertTrue(texts(screen).toString(), texts(screen).contains("3KB"));

        Screens.click(screen, "清理缓存");
        // The size the screen measured on opening (0B, before the file was written) may land only now, so "0B" alone does not mean the clearing is done.
        Stubs.waitFor(() -> !cached.exists() && texts(screen).contains("0B"));
        assertFalse(cached.exists());
        assertTrue(texts(screen).contains("0B"));
    }

    @Test
    public void signedInShowsTheAccountRowsAndSignsOut() throws Exception {
        // Signs in before the screen is built, so the screen draws its signed-in rows when it
        // opens.
        Stubs.signIn("setty", "pw1234");
        SettingsActivity screen = Screens.openFromLauncher(SettingsActivity.class);
        assertTrue(texts(screen).containsAll(List.of("账号与安全", "登录其他账号", "退出登录")));

        Screens.click(screen, "退出登录");
        // Signing out must remove the flutter.auth_token preference, so reading it gives null.
        assertNull(PrefsStore.getString(screen, "flutter.auth_token"));
        assertFalse(texts(screen).contains("退出登录") || texts(screen).contains("账号与安全"));
    }
}
