/*
 * MediaPlayer error listener that stops PrankVoiceActivity's playback.
 */
package A2;

import android.media.MediaPlayer;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

/** 3: the prank voice audio failed to play; playback stops. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final Object target;

    public ErrorListener(Object target, int n) {
        this.target = target;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ((PrankVoiceActivity) target).stopPlayback();
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
