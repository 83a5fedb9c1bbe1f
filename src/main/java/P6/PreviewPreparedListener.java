/*
 * Runs once the media player has prepared its source. It starts the stored player, records the
 * playback state on PrankVoiceActivity, and then repaints it.
 */
package P6;

import android.media.MediaPlayer;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

/** Starts the prepared audio and marks it playing (a voice preview, or the generated result). */
public final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    private final MediaPlayer player;
    private final PrankVoiceActivity act;
    private final boolean isPreview;
    private final String url;

    public PreviewPreparedListener(MediaPlayer player, PrankVoiceActivity act, boolean isPreview, String url) {
        this.player = player;
        this.act = act;
        this.isPreview = isPreview;
        this.url = url;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.start();
        act.isPreviewPlaying = true;
        // isPreviewPlaying is set true either way, while isPlaying copies the isPreview flag
        // passed in; the url is recorded before the rebuild.
        act.isPlaying = isPreview;
        act.currentPreviewUrl = url;
        act.rebuildContent();
    }
}
