/*
 * Robolectric tests of the prank voice screen. After sign-in the screen loads voice groups; the
 * generate button opens a sheet of voices while none is chosen and generates once one is, and the
 * result card offers a preview and saving as WAV. tap() drives the sheet by its text, and
 * ShadowMediaPlayer entries give each preview or result uri a duration and a preparation delay so
 * that player state can be checked. When signed out, the screen sends the user to LoginActivity.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.auth.LoginActivity;
import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

import P6.VoiceOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrankVoiceActivityTest {
    /**
     * Walks up from the view showing the text to the nearest ancestor with a click listener,
     * clicks it, then runs posted work so the sheet updates before the next lookup.
     */
    private static void tap(Dialog sheet, String text) {
        android.view.View v = Screens.findText(sheet.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choosesAVoiceGeneratesPlaysAndSaves() throws Exception {
        Stubs.signIn("prank", "pw");
        PrankVoiceActivity screen = Screens.openFromLauncher(PrankVoiceActivity.class);
        Stubs.waitFor(() -> !screen.isLoading);
        assertEquals(2, screen.voices.size());
        screen.inputEditText.setText("你好呀");
        // The counter counts characters, so 你好呀 gives 3.
        assertEquals("3 字", screen.charCountText.getText().toString());

        screen.generateButton.performClick();
        // The first tap picks the 恐怖 group and the second picks a voice inside it.
        tap(ShadowDialog.getLatestDialog(), "恐怖");
        tap(ShadowDialog.getLatestDialog(), "幽灵");
        assertEquals("幽灵", screen.voiceNameText.getText().toString());

        // With a voice now chosen, this press starts generation instead of reopening the sheet.
        screen.generateButton.performClick();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("正在生成配音…"));
        Stubs.waitFor(() -> !screen.isGenerating);
        assertTrue(screen.resultUrl, screen.resultUrl.endsWith(".wav"));

        // The result is 450 ms long and ready with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.resultUrl), new ShadowMediaPlayer.MediaInfo(450, 0));
        // Child 0 of the card holds the play row, whose first child is clicked to play; child 2 of
        // the card holds the action buttons.
        ViewGroup playRow = (ViewGroup) ((ViewGroup) screen.resultArea.getChildAt(0)).getChildAt(0);
        playRow.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isPreviewPlaying);

        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.resultArea.getChildAt(0)).getChildAt(2);
        ShadowToast.reset();
        actions.getChildAt(0).performClick();
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("已保存到 "));
        // "已保存到 " is five characters long, so the rest of the toast is the file path.
        byte[] wav = Files.readAllBytes(new File(toast.substring(5)).toPath());
        // 3 characters of 150 ms at 8 kHz, 16-bit, after the 44-byte header
        assertEquals(44 + 3 * 1200 * 2, wav.length);
        assertArrayEquals("RIFF".getBytes(), Arrays.copyOf(wav, 4));
    }

    @Test
    public void anotherSampleTappedWhileOneIsPreparingReleasesTheFirst() throws Exception {
        Stubs.signIn("prank", "pw");
        PrankVoiceActivity screen = Screens.openFromLauncher(PrankVoiceActivity.class);
        Stubs.waitFor(() -> !screen.isLoading);
        for (Object v : screen.voices.get(0).voices) {
            // Each preview gets a 1000 ms preparation delay, so a player is still preparing when
            // the next sample is tapped.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceOption) v).previewUrl), new ShadowMediaPlayer.MediaInfo(450, 1000));
        }
        screen.generateButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        ((ViewGroup) Screens.findText(sheet.getWindow().getDecorView(), "小黄鸭").getParent()).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        MediaPlayer first = screen.mediaPlayer;
        ((ViewGroup) Screens.findText(sheet.getWindow().getDecorView(), "机器人").getParent()).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        // The first player must already be released (END) once the second sample is tapped.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first).getState());
        // Advancing one second lets the second player finish its 1000 ms preparation and start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isPreviewPlaying);
        assertEquals(ShadowMediaPlayer.State.STARTED, Shadows.shadowOf(screen.mediaPlayer).getState());
    }

    @Test
    public void signedOutOpensSignIn() {
        PrankVoiceActivity screen = Screens.openFromLauncher(PrankVoiceActivity.class);
        // Signed out, the screen starts LoginActivity and does not stay in loading.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isLoading);
    }
}
