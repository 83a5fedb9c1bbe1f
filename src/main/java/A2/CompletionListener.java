/*
 * MediaPlayer completion listener that casts its target to PrankVoiceActivity and calls
 * stopPlayback when the audio finishes; the int given to the constructor is not kept.
 */
package A2;

import android.media.MediaPlayer;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

/** 3: the prank voice audio ended; playback stops. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final Object target;

    public CompletionListener(Object target, int n) {
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((PrankVoiceActivity) target).stopPlayback();
    }
}
