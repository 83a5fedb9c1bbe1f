/*
 * Checks the vocal separation screen against the stub server. A generated WAV is picked and
 * separated, and the two returned tracks are saved and read back as raw samples. extensionOf is
 * also tested on its own, as is the start button's state before any file is picked.
 */
package com.dorvitra.master.ui.tools.vocalseparation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Vocal separation: a stereo WAV is split on the server into vocals and accompaniment, each saved on its own. */
@RunWith(RobolectricTestRunner.class)
public class VocalSeparationActivityTest {
    /** A 16-bit stereo WAV of n frames, left 1000 and right 200. */
    private static byte[] wav(int n) {
        // Builds a standard 44-byte PCM WAV header: RIFF size 36 plus the data size, a 16-byte fmt
        // chunk for PCM, 2 channels, 8000 Hz, 32000 bytes per second (8000 × 4) and 4-byte frames
        // of 16 bits. For example, wav(8) is 44 + 32 = 76 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + n * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 4).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(8000).putInt(32000).putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(n * 4);
        for (int i = 0; i < n; i++) b.putShort((short) 1000).putShort((short) 200);
        return b.array();
    }

    @Test
    public void aSongIsSplitAndBothTracksSaved() throws Exception {
        Stubs.start();
        VocalSeparationActivity screen = Screens.openFromLauncher(VocalSeparationActivity.class);
        Screens.click(screen, "＋ 选择文件");
        // The picked file's name becomes sourceName and enables the start button.
        FileTools.answer(screen, FileTools.file("song.wav", wav(8)));
        assertEquals("song.wav", screen.sourceName);
        Screens.click(screen, "开始分离");
        Stubs.waitFor(() -> !screen.isSeparating);
        assertNotNull(Screens.findText(screen.resultBox, "分离完成，请分别保存两条音轨"));
        assertEquals("wav", screen.vocalFormat);
        screen.vocalSaveBtn.performClick();
        Stubs.waitFor(() -> !screen.isVocalSaving);
        // The vocal track is saved in the app's external music directory, as the source name plus
        // a suffix.
        File saved = new File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), "song_人声轨道.wav");
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(saved.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets 44 and 46 hold the left and right samples of the first frame. The expected 600
        // is the mean of 1000 and 200.
        assertEquals(600, b.getShort(44));
        assertEquals(600, b.getShort(46));
        screen.accompSaveBtn.performClick();
        Stubs.waitFor(() -> !screen.isAccompSaving);
        File accomp = new File(saved.getParentFile(), "song_伴奏轨道.wav");
        // The accompaniment's first sample, 400, equals (1000 − 200) / 2.
        assertEquals(400, ByteBuffer.wrap(Files.readAllBytes(accomp.toPath())).order(ByteOrder.LITTLE_ENDIAN).getShort(44));
    }

    @Test
    public void extensionComesFromThePathParameter() {
        // The extension is read from the path query parameter and lowercased. Without that
        // parameter it falls back to wav.
        assertEquals("flac", VocalSeparationActivity.extensionOf("/audio/track?path=x/vocals.FLAC"));
        assertEquals("wav", VocalSeparationActivity.extensionOf("/audio/track"));
    }

    @Test
    public void startWaitsForAnAudioFile() {
        VocalSeparationActivity screen = Screens.openFromLauncher(VocalSeparationActivity.class);
        // The start button stays disabled until a file is picked.
        assertTrue(!screen.separateBtn.isEnabled());
    }
}
