/*
 * Immutable record of one MediaStore music item, built by TrackList.scan. uri is the content URI
 * the player opens.
 */
package q7;

import android.net.Uri;

/** One song found on the device. */
public final class Track {
    public final String title;
    public final String artist;
    public final long durationMs;
    public final Uri uri;

    public Track(String title, String artist, long durationMs, Uri uri) {
        this.title = title;
        this.artist = artist;
        this.durationMs = durationMs;
        this.uri = uri;
    }
}
