/*
 * Robolectric test of the dubbing screen: it picks the WAV format, enters text, taps 生成曼波配音 and
 * checks that the request ends on the failure path with no result kept.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.mambovoicegeneration.MamboVoiceGenerationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MamboVoiceGenerationActivityTest {
    /** WAV is picked, then 生成曼波配音 runs to the voice service, whose address is hidden: the error shows, no result card. */
    @Test
    public void generatingEndsOnTheErrorPathWithTheChosenFormat() throws Exception {
        MamboVoiceGenerationActivity screen = Screens.openFromLauncher(MamboVoiceGenerationActivity.class);
        Screens.click(screen, "WAV");
        assertEquals("wav", screen.selectedFormat);
        // Choosing WAV moves the ● marker to the third text in formatRow.
        assertEquals("●", Screens.texts(screen.formatRow).get(2));

        screen.inputText.setText("曼波曼波");
        Screens.click(screen, "生成曼波配音");
        // Runs the main looper up to 100 times, 50 ms apart (about 5 s at most), and stops once
        // hasResult is false, so callbacks from the background request get delivered.
        for (int i = 0; i < 100 && screen.hasResult; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.hasResult);
        assertNull(screen.resultUrl);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("生成失败"));
        assertEquals(0, screen.resultArea.getChildCount());
    }
}
