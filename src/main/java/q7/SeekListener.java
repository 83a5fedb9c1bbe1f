package q7;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

import X8.l_2;

/** Starfield seek bar (0..1000): 0 while dragging shows the time under the thumb, 1 on release seeks there. */
public final class SeekListener implements l_2 {
    private final StarfieldPlayerActivity act;
    private final int n;

    public SeekListener(StarfieldPlayerActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object h(Object value) {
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
