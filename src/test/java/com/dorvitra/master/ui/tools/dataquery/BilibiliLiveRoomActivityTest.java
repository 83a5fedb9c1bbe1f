/*
 * Runs one flow on the live-room lookup. A query with the default type finds a room and its
 * number. Then the type is switched to room id, and querying an unknown id leaves resultJson null,
 * a failure message, and that id at the head of the history.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.bilibililiveroom.BilibiliLiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BilibiliLiveRoomActivityTest {
    @Test
    public void looksUpRoomByAnchorThenUnknownRoomShowsError() throws Exception {
        Stubs.start();
        BilibiliLiveRoomActivity screen = Screens.openFromLauncher(BilibiliLiveRoomActivity.class);
        screen.idEditText.setText("1001");
        Screens.click(screen, "查询");
        // The query finishes asynchronously, so the test waits for isLoading to clear before it
        // reads contentFrame.
        Stubs.waitFor(() -> !screen.isLoading);
        assertTrue(Screens.texts(screen.contentFrame).contains("样例直播间"));
        assertTrue(Screens.texts(screen.contentFrame).contains("2001"));

        Screens.click(screen, "直播间ID");
        assertEquals("room_id", screen.queryType);
        screen.idEditText.setText("9999");
        Screens.click(screen, "查询");
        Stubs.waitFor(() -> !screen.isLoading);
        assertTrue(screen.resultJson == null && screen.resultMessage.startsWith("查询失败"));
        assertEquals("9999", screen.historyList.get(0));
    }
}
