/*
 * Drives the skin list screen and its detail screen under Robolectric, checking the error path,
 * the list rendering and the detail rendering. Each test opens a screen and polls with await until
 * its in-progress flag drops. It then either checks the error text or fills the screen's data
 * fields by hand and calls render to see what is drawn. The detail screen is built from an Intent
 * that carries the chosen skin, either the one the list started or one made here with a 'skin'
 * JSON string extra.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.wzrylestskins.WzryLatestSkinActivity;
import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric runs each test on a paused main looper, so anything a screen posts back from a
 * background load only runs when await idles that looper.
 */
@RunWith(RobolectricTestRunner.class)
public class WzryLatestSkinActivityTest {
    /** The skin list's address is hidden: the load ends on its error text, and retry loads again. */
    @Test
    public void loadingTheListEndsOnTheErrorPath() throws Exception {
        // The test waits for lightButton to turn false, then expects lightButtonBackground to hold
        // the error text and the same text to be drawn in contentFrame.
        WzryLatestSkinActivity screen = Screens.openFromLauncher(WzryLatestSkinActivity.class);
        await(() -> !screen.lightButton);
        assertTrue(screen.lightButtonBackground.startsWith("加载失败"));
        assertTrue(Screens.texts(screen.contentFrame).contains(screen.lightButtonBackground));

        // Child index 2 of contentFrame is clicked as the retry control. The assertion on the next
        // line shows the click sets lightButton back to true at once, before any await.
        screen.contentFrame.getChildAt(2).performClick();
        assertTrue(screen.lightButton);
        await(() -> !screen.lightButton);
        assertTrue(Screens.texts(screen.contentFrame).contains(screen.lightButtonBackground));
    }

    /** Entries show as banner and cards with yyyyMMdd dates as yyyy-MM-dd; a card opens its detail, whose own load ends on its error path. */
    @Test
    public void aCardOpensItsDetail() throws Exception {
        WzryLatestSkinActivity screen = Screens.openFromLauncher(WzryLatestSkinActivity.class);
        await(() -> !screen.lightButton);
        // Entries are appended straight to the screen's list as JSONObjects. The first has no
        // 'quality' and the second has one, so the quality label is covered with and without a
        // value.
        List skins = screen.lightDivider;
        skins.add(new JSONObject().put("title", "凤求凰").put("hero", "李白").put("date", "20240131"));
        skins.add(new JSONObject().put("title", "千年之狐").put("hero", "李白").put("date", "20240214").put("quality", "史诗"));
        // The failed load left error text behind; emptying it before render lets the entries be
        // drawn instead of the error.
        screen.lightButtonBackground = "";
        screen.render();
        // The date 20240131 is shown as 2024-01-31 in one text right after the hero. The second
        // entry's 20240214 becomes 2024-02-14 joined to its quality.
        assertTrue(Screens.texts(screen.contentFrame).contains("李白2024-01-31"));
        assertTrue(Screens.texts(screen.contentFrame).contains("2024-02-14史诗"));

        // The card is found by its title and hero joined in one text, so the click reaches the
        // second entry.
        Screens.click(screen, "千年之狐李白");
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WzrySkinDetailActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is where the detail's
        // own load begins.
        WzrySkinDetailActivity detail = Robolectric.buildActivity(WzrySkinDetailActivity.class, started).setup().get();
        // displayName must come from the 'skin' extra the list put on the Intent, here the clicked
        // entry's title.
        assertEquals("千年之狐", detail.displayName());
        await(() -> !detail.loading);
        assertTrue(Screens.texts(detail.contentFrame).contains(detail.errorMessage));
        assertTrue(detail.errorMessage.startsWith("加载失败"));
    }

    /**
     * A loaded detail shows its info rows and skills (the detail feed's address is hidden, so it is handed in).
     * HTML sections are left out: parseHtml's patterns are emptied hidden strings, so it cannot parse.
     */
    @Test
    public void aLoadedDetailShowsItsSkillsAndSections() throws Exception {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WzrySkinDetailActivity.class)
                .putExtra("skin", new JSONObject().put("title", "千年之狐").put("hero", "李白").toString());
        WzrySkinDetailActivity detail = Robolectric.buildActivity(WzrySkinDetailActivity.class, start).setup().get();
        await(() -> !detail.loading);
        // A detail object is put on the screen by hand, with one skill whose 'gif' is empty.
        // Clearing errorMessage then lets render draw it.
        detail.detail = new JSONObject().put("name", "千年之狐").put("desc", "狐仙传说")
                .put("skills", new org.json.JSONArray().put(new JSONObject().put("name", "神来之笔").put("gif", "")));
        detail.errorMessage = "";
        detail.render();
        List<String> shown = Screens.texts(detail.contentFrame);
        assertTrue(shown.toString(), shown.contains("狐仙传说") && shown.contains("神来之笔"));
    }

    /**
     * Polls the condition up to 100 times, sleeping 50 ms and idling the main looper each round,
     * so it gives up after about 5 seconds. The final assert fails the test if the condition never
     * held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
