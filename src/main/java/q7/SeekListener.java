/*
 * Maps the seek bar's 0..1000 value to milliseconds of the current track. With n 0 it previews
 * that time while the user drags; with any other n it seeks the shared player there.
 */
package q7;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

import kotlin.jvm.functions.Function1;

/** Starfield seek bar (0..1000): 0 while dragging shows the time under the thumb, 1 on release seeks there. */
public final class SeekListener implements Function1 {
    private final StarfieldPlayerActivity act;
    private final int n;

    public SeekListener(StarfieldPlayerActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        // Long arithmetic avoids int overflow: 500 on a 240000 ms track gives 500*240000/1000 =
        // 120000 ms.
        long ms = (long) (Integer) value * PlaybackState.durationMs / 1000;
        if (n == 0) {
            act.seeking = true;
            act.timeNow.setText(StarfieldPlayerActivity.formatTime(ms));
        } else {
            act.seeking = false;
            PlaybackState.seekTo((int) ms);
        }
        return null;
    }
}
