/*
 * Pings the stub server's host and port through the screen, then an address with nothing
 * listening, checking the result card, the history size and the button state after each run.
 */
package com.dorvitra.master.ui.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pingwebsite.PingWebsiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingWebsiteActivityTest {
    @Test
    public void pingsLocalServerThenUnreachableHostLeavesResult() throws Exception {
        String host = Stubs.start().baseUrl().replace("http://", "");
        PingWebsiteActivity screen = Screens.openFromLauncher(PingWebsiteActivity.class);
        screen.urlInput.setText(host);
        Screens.click(screen, "开始 Ping");
        Stubs.waitFor(() -> !screen.isPinging());
        assertTrue(Screens.texts(screen.resultCard).contains("127.0.0.1"));
        assertTrue(Screens.texts(screen.resultCard).contains("本机"));
        assertEquals(1, screen.getHistory().size());

        // Port 1 on loopback is expected to be unreachable. History stays at 1, so this run adds
        // no entry, and pingBtn must be enabled again afterwards.
        screen.urlInput.setText("127.0.0.1:1");
        Screens.click(screen, "开始 Ping");
        Stubs.waitFor(() -> !screen.isPinging());
        assertEquals(1, screen.getHistory().size());
        assertFalse(screen.isPinging());
        assertTrue(screen.pingBtn.isEnabled());
    }
}
