package s6;

import android.net.Uri;

/** A PDF picked for merging: its uri and shown name. */
public final class SelectedPdf {
    public final Uri uri;
    public final String name;

    public SelectedPdf(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
