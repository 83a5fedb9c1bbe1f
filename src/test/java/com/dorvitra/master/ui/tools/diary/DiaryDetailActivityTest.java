package com.dorvitra.master.ui.tools.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.DiaryHandlers;

@RunWith(RobolectricTestRunner.class)
public class DiaryDetailActivityTest {
    static DiaryDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("diary_id", id).putExtra("title", "春游").putExtra("date", "2024-04-01")
                .putExtra("weather", "晴").putExtra("content_html", "去了<b>公园</b>").putExtra("align", "center")
                .putExtra("movie_title", "小城之春").putExtra("movie_rating", "8.5")
                .putExtra("music_title", "春天里").putExtra("music_artist", "汪峰")
                .putExtra("todos", "[{\"text\":\"买菜\",\"done\":false}]")
                .putExtra("link_url", "http://127.0.0.1/a").putExtra("link_title", "游记");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the test reads them.
        return Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
    }

    static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsTheEntryWithItsCards() throws Exception {
        Stubs.signIn("diary1", "pw");
        DiaryDetailActivity screen = open("1");
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("2024-04-01", "晴", "春游", "去了公园", "小城之春", "评分 8.5", "春天里", "汪峰", "☐ 买菜", "游记", "http://127.0.0.1/a")));
        // Masking with RELATIVE_HORIZONTAL_GRAVITY_MASK compares only the horizontal bits, so the
        // "center" extra must produce CENTER_HORIZONTAL.
        assertEquals(Gravity.CENTER_HORIZONTAL, screen.contentView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void todoTapFlipsItAndLinkOpens() throws Exception {
        Stubs.signIn("diary1", "pw");
        DiaryDetailActivity screen = open("1");
        Screens.click(screen, "☐ 买菜");
        assertTrue(texts(screen).contains("☑ 买菜"));
        // Tapping the link title starts an ACTION_VIEW intent whose data is the link_url extra.
        Screens.click(screen, "游记");
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/a", opened.getDataString());
    }

    @Test
    public void menuDeletesTheEntryOnTheServer() throws Exception {
        Stubs.signIn("diary2", "pw");
        // Entry d2 is stored on the server for user diary2 first, so deleting it succeeds. Menu
        // item 0 is the delete action, after which the screen finishes with RESULT_OK.
        DiaryHandlers.add(Stubs.start(), "diary2", "d2");
        DiaryDetailActivity screen = open("d2");
        Screens.click(screen, "⋮");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Stubs.waitFor(screen::isFinishing);
        assertFalse(DiaryHandlers.exists("d2"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void deletingAnUnknownEntryShowsTheError() throws Exception {
        Stubs.signIn("diary2", "pw");
        DiaryDetailActivity screen = open("none");
        // Toasts are cleared so the wait below sees only the toast raised by the failed delete.
        ShadowToast.reset();
        Screens.click(screen, "⋮");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("日记不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editResultRefreshesOnlyTheFieldsItCarries() throws Exception {
        Stubs.signIn("diary1", "pw");
        DiaryDetailActivity screen = open("1");
        // The result carries only a title and an alignment. The content and date keep their old
        // values, "right" maps to END gravity, and the screen passes RESULT_OK on to its own
        // caller.
        screen.onActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra("result_title", "秋游").putExtra("result_align", "right"));
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("秋游", "去了公园", "2024-04-01")));
        assertEquals(Gravity.END, screen.contentView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void withoutSignInItCloses() {
        DiaryDetailActivity screen = open("1");
        assertEquals("请先登录后使用日记", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
