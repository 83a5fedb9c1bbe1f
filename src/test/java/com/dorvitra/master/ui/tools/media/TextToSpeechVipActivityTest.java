/*
 * Drives the VIP text-to-speech screen through one Robolectric scenario. The scenario caps long
 * input and updates the counter, picks an output format, sets a speed on the seek bar, chooses a
 * voice from the sheet, and then generates while polling until the background work ends. The two
 * helpers walk view trees: collect gathers the voice rows by their click listener type, and first
 * returns the first view of a given type.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

import G8.RangeSeekBar;
import N2.VoiceItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechVipActivityTest {
    /** Text is cut at 60 characters; WAV, a voice and a speed are chosen; generating runs to the hidden speech service and ends on its error. */
    @Test
    public void generatingWithTheChosenSettingsEndsOnTheErrorPath() throws Exception {
        TextToSpeechVipActivity screen = Screens.openFromLauncher(TextToSpeechVipActivity.class);
        // Seventy characters are typed so the cap has something to cut: the screen is expected to
        // keep 60 in inputString and show 60 of 60.
        screen.inputText.setText("语".repeat(70));
        assertEquals(60, screen.inputString.length());
        assertEquals("60/60", screen.charCounter.getText().toString());

        Screens.click(screen, "WAV");
        assertEquals(6, screen.selectedFormat);
        RangeSeekBar speed = first(screen.contentFrame, RangeSeekBar.class);
        // The listener is called directly with fromUser true, as a drag would report, because
        // changing progress from code does not stand in for a user's touch.
        Shadows.shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 9, true);
        assertEquals(9, screen.speed);
        assertTrue(Screens.texts((View) speed.getParent()).contains("9"));

        ((View) screen.voiceNameText.getParent().getParent()).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        // Rows are found by their listener type rather than by position, so headers or dividers in
        // the sheet are never counted among the 53.
        collect(sheet, rows);
        assertEquals(53, rows.size());
        rows.get(2).performClick();
        assertEquals(2, screen.selectedVoiceIndex);

        screen.inputText.setText("你好");
        screen.genBtn.performClick();
        // Generation finishes off the main thread, so each pass sleeps 30 ms and then drains the
        // main looper to deliver posted results. It stops after 100 passes, about 3 s, and the
        // next assertion then reports a hang.
        for (int i = 0; i < 100 && screen.isGenerating; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.isGenerating);
        assertNull(screen.audioData);
        // The toast and the stored errorMessage must be the same text.
        assertEquals(screen.errorMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.errorMessage.startsWith("语音合成失败"));
    }

    /**
     * Depth-first: a group is checked for its own listener before its children, so a clickable
     * container and a clickable child would both be collected.
     */
    private static void collect(View v, List<View> rows) {
        if (Shadows.shadowOf(v).getOnClickListener() instanceof VoiceItemClickListener) rows.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), rows);
        }
    }

    /**
     * Depth-first with the parent before its children, so the outermost match wins; it returns
     * null when nothing in the tree is of the type.
     */
    private static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
