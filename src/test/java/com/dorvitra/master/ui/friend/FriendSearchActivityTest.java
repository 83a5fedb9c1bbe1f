/*
 * Checks that the friend search screen filters the loaded friends as the text changes. Setting the
 * input text is enough, with no submit and no wait, for the match count, the matching names and
 * the no-match message to update.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchActivityTest {
    @Test
    public void filtersTheLoadedFriendsOnEachKeystroke() throws Exception {
        FriendSetup.befriend("sam", false, "sara", "tom");
        FriendActivity hub = FriendSetup.hub();
        FriendSearchActivity screen = FriendSetup.open(hub, FriendSetup.described(hub, "搜索好友"), FriendSearchActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // sam has two accepted friends, so the label counts 2 before any filtering.
        assertEquals("2位好友", screen.countLabel.getText().toString());
        screen.searchInput.setText("SAR");
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("找到 1 位好友") && shown.contains("sara") && !shown.contains("tom"));
        screen.searchInput.setText("zzz");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("没有匹配的好友"));
    }
}
