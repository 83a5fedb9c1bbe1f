package converter;

import android.media.MediaFormat;

/** The video and audio tracks chosen in a source (audio -1 and null when there is none). */
public final class TrackSelection {
    public final int videoTrack;
    public final MediaFormat videoFormat;
    public final int audioTrack;
    public final MediaFormat audioFormat;

    public TrackSelection(int videoTrack, MediaFormat videoFormat, int audioTrack, MediaFormat audioFormat) {
        this.videoTrack = videoTrack;
        this.videoFormat = videoFormat;
        this.audioTrack = audioTrack;
        this.audioFormat = audioFormat;
    }
}
