/*
 * Runs one starfield player action chosen by n, either as a Callback or as a click; onClick only
 * calls invoke, so both paths behave the same. Any n other than 0, 2 or 3 does nothing.
 */
package q7;

import android.view.View;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

import functions.Callback;

/** Starfield player actions: 0 asks for the audio permission again, 2 goes back, 3 empties the playlist. */
public final class BenefitRow implements Callback, View.OnClickListener {
    private final StarfieldPlayerActivity act;
    private final int n;

    public BenefitRow(StarfieldPlayerActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                act.requestAudioPermission();
                break;
            case 2:
                act.finish();
                break;
            case 3:
                // Clearing first releases the player and empties the shared track list, so
                // refreshPlayback below shows nothing loaded.
                PlaybackState.clear();
                act.refreshPlayback();
                act.clearButton.setVisibility(View.GONE);
                act.showMessage("播放列表已清空，点击重新扫描", () -> {
                    act.scanTracks();
                    return null;
                });
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
