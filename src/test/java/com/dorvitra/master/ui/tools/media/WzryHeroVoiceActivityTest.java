/*
 * Tests the hero voice screen. Searches keep a history, and both history and favourites are stored
 * as JSON arrays in the SharedPreferences file wzry_hero_voice. Results are placed in
 * searchResults directly and drawn with renderContent, which drives skin tabs and the favourite
 * star offline. The last test plays and downloads a voice served by the local Stubs server. search
 * types a name, fires the editor action and polls loading up to 100 times at 20 ms.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WzryHeroVoiceActivityTest {
    /** The hero service's address is hidden: a search ends on the not-found text; the name goes first in the history (at most 10). */
    @Test
    public void searchingEndsNotFoundAndKeepsTheHistory() throws Exception {
        WzryHeroVoiceActivity screen = Screens.openFromLauncher(WzryHeroVoiceActivity.class);
        // Eleven searches against a cap of 10: the oldest, 英雄1, is dropped and the newest, 英雄11,
        // is first.
        for (int i = 1; i <= 11; i++) search(screen, "英雄" + i);
        assertTrue(Screens.texts(screen.contentFrame).contains("未找到该英雄，换个名字试试"));
        assertEquals(10, screen.searchHistory.size());
        assertEquals("英雄11", screen.searchHistory.get(0));
        assertFalse(screen.searchHistory.contains("英雄1"));
        // The stored history must match the in-memory one: a JSON array of 10 names.
        String saved = screen.getSharedPreferences("wzry_hero_voice", Context.MODE_PRIVATE).getString("search_history", "");
        assertEquals(10, new JSONArray(saved).length());

        // Tapping a history entry searches again and moves that name to the front instead of
        // adding a duplicate.
        Screens.click(screen, "英雄5");
        assertEquals("英雄5", screen.searchHistory.get(0));
    }

    /** A result opens its skins; a tab shows that skin's voices; the star adds the hero to the saved favourites. */
    @Test
    public void aHeroShowsItsSkinsAndCanBeAFavourite() throws Exception {
        WzryHeroVoiceActivity screen = Screens.openFromLauncher(WzryHeroVoiceActivity.class);
        JSONObject hero = new JSONObject().put("hero_name", "李白").put("title", "青莲剑仙").put("total_voices", 3)
                .put("skins", new JSONArray()
                        .put(new JSONObject().put("name", "原皮").put("count", 1).put("voices", new JSONArray()
                                .put(new JSONObject().put("url", "http://127.0.0.1:9/a.mp3").put("category", "出场").put("text", "大河之剑天上来"))))
                        .put(new JSONObject().put("name", "凤求凰").put("count", 0)));
        List results = screen.searchResults;
        results.add(hero);
        // renderContent draws straight from searchResults without any request.
        screen.renderContent();

        Screens.click(screen, "青莲剑仙");
        // Draining the looper runs the UI work posted after opening the hero.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.contentFrame).contains("大河之剑天上来"));
        Screens.click(screen, "凤求凰");
        assertTrue(Screens.texts(screen.contentFrame).contains("该皮肤暂无语音"));

        screen.currentHero = null;
        // With currentHero null, renderContent shows the result list again instead of the hero
        // page.
        screen.renderContent();
        ViewGroup row = (ViewGroup) Screens.findText(screen.contentFrame, "青莲剑仙").getParent().getParent();
        ((ViewGroup) row.getChildAt(4)).getChildAt(0).performClick();
        String saved = screen.getSharedPreferences("wzry_hero_voice", Context.MODE_PRIVATE).getString("favorites", "");
        assertEquals("李白", new JSONArray(saved).getJSONObject(0).getString("hero_name"));
    }

    /** A voice line plays and stops on its chip; its download button saves it to the music folder. */
    @Test
    public void aVoicePlaysAndIsDownloaded() throws Exception {
        String url = com.dorvitra.master.Stubs.start().baseUrl() + "/prank-voice/preview/duck.wav";
        // The media player shadow only prepares data sources it has info for: here a 1000 ms
        // duration with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        WzryHeroVoiceActivity screen = Screens.openFromLauncher(WzryHeroVoiceActivity.class);
        List results = screen.searchResults;
        results.add(new JSONObject().put("hero_name", "李白").put("title", "青莲剑仙").put("skins", new JSONArray()
                .put(new JSONObject().put("name", "原皮").put("voices", new JSONArray().put(new JSONObject().put("url", url).put("text", "将进酒"))))));
        screen.renderContent();
        Screens.click(screen, "青莲剑仙");
        ((android.view.View) screen.heroChipViews.get(url)).performClick();
        ShadowLooper.idleMainLooper();
        // The first tap plays the voice; a second tap on the same chip stops it and clears
        // playingUrl.
        assertEquals(url, screen.playingUrl);
        ((android.view.View) screen.heroChipViews.get(url)).performClick();
        assertEquals(null, screen.playingUrl);

        ((ViewGroup) screen.downloadButtons.get(url)).getChildAt(0).performClick();
        // A real download from the stubs server, which can take more than 2 s on a slow, loaded machine.
        com.dorvitra.master.Stubs.waitFor(() -> !screen.downloadingUrls.contains(url));
        // The file name is hero, skin and the absolute hash of the URL, with an .mp3 extension.
        // The body is the served WAV, so its first four bytes are RIFF.
        java.io.File saved = new java.io.File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), "李白_原皮_" + Math.abs(url.hashCode()) + ".mp3");
        assertEquals("RIFF", new String(java.nio.file.Files.readAllBytes(saved.toPath()), 0, 4));
    }

    private static void search(WzryHeroVoiceActivity screen, String name) throws InterruptedException {
        screen.searchInput.setText(name);
        // onEditorAction runs the screen's action listener as the keyboard's action key would.
        screen.searchInput.onEditorAction(3);
        for (int i = 0; i < 100 && screen.loading; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.loading);
    }
}
