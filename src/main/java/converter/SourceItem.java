package converter;

import android.net.Uri;

/** A video picked for the format converter: its address, shown name and length in seconds. */
public final class SourceItem {
    public final Uri uri;
    public final String name;
    public final long durationSeconds;

    public SourceItem(Uri uri, String name, long durationSeconds) {
        this.uri = uri;
        this.name = name;
        this.durationSeconds = durationSeconds;
    }
}
