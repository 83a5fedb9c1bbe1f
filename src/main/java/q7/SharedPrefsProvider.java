/*
 * Forwards a transport button click, chosen by n, to PlaybackState, then refreshes the activity.
 * The refresh runs even when n matches no case or the list is empty.
 */
package q7;

import android.view.View;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

/** Starfield player buttons: 0 next, 1 previous, 2 play/pause. */
public final class SharedPrefsProvider implements View.OnClickListener {
    private final StarfieldPlayerActivity act;
    private final int n;

    public SharedPrefsProvider(StarfieldPlayerActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                PlaybackState.next(act);
                break;
            case 1:
                PlaybackState.prev(act);
                break;
            case 2:
                PlaybackState.toggle(act);
                break;
        }
        act.refreshPlayback();
    }
}
