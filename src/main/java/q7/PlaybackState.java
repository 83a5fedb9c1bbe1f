/*
 * Keeps one app-wide MediaPlayer and its track list in static fields, which screens read after
 * calling play, toggle, next, prev, seekTo or clear. play releases the previous player first, so
 * at most one exists at a time, and release resets isPlaying. positionMs changes only on play,
 * seekTo, clear and sync, so a screen must call sync to see progress.
 */
package q7;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The shared player: one MediaPlayer over the scanned tracks; screens read its fields. */
public final class PlaybackState {
    public static final PlaybackState INSTANCE = new PlaybackState();
    public static List<Track> tracks = new ArrayList<>();
    public static int currentIndex = -1;
    public static boolean isPlaying;
    public static int durationMs;
    public static int positionMs;
    private static MediaPlayer player;
    /**
     * Counts failed starts in a row. With 3 tracks that all fail, play recurses through next until
     * the count reaches 3, then resets it to 0 and stops.
     */
    private static int failedInRow;

    public static void play(Context context, int index) {
        release();
        currentIndex = index;
        positionMs = 0;
        player = new MediaPlayer();
        try {
            player.setDataSource(context.getApplicationContext(), tracks.get(index).uri);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            release();
            durationMs = 0;
            Toast.makeText(context.getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
            if (++failedInRow < tracks.size()) next(context); else failedInRow = 0;
            return;
        }
        failedInRow = 0;
        // Finishing a track moves to the next one, wrapping to 0 after the last.
        player.setOnCompletionListener(mp -> next(context));
        durationMs = player.getDuration();
        player.start();
        isPlaying = true;
    }

    public static void toggle(Context context) {
        if (player == null) {
            // With no player yet, starts the current track, or the first track when currentIndex
            // is -1.
            if (!tracks.isEmpty()) play(context, Math.max(currentIndex, 0));
            return;
        }
        if (isPlaying) player.pause(); else player.start();
        isPlaying = !isPlaying;
    }

    public static void next(Context context) {
        if (!tracks.isEmpty()) play(context, (currentIndex + 1) % tracks.size());
    }

    public static void prev(Context context) {
        // Adding size keeps the index non-negative: from 0 with 5 tracks, (0-1+5)%5 = 4.
        if (!tracks.isEmpty()) play(context, (currentIndex - 1 + tracks.size()) % tracks.size());
    }

    public static void seekTo(int ms) {
        if (player == null) return;
        player.seekTo(ms);
        positionMs = ms;
    }

    /** Reads the player's position; the screen's ticker calls it before each refresh. */
    public static void sync() {
        if (player != null && isPlaying) positionMs = player.getCurrentPosition();
    }

    public static void clear() {
        release();
        tracks = new ArrayList<>();
        currentIndex = -1;
        durationMs = 0;
        positionMs = 0;
    }

    private static void release() {
        if (player != null) player.release();
        player = null;
        isPlaying = false;
    }
}
