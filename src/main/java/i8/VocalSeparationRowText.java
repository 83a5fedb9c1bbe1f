/*
 * Gives the list's row texts for a picked audio uri, chosen by n.
 */
package i8;

import android.net.Uri;

import com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity;

import kotlin.jvm.functions.Function1;

/** VocalSeparationActivity's list row texts: 0 the audio's name, 1 its type. */
public final class VocalSeparationRowText implements Function1 {
    private final VocalSeparationActivity activity;
    private final int n;

    public VocalSeparationRowText(VocalSeparationActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object uri) {
        // Case 0 ignores the uri and shows the activity's sourceName.
        if (n == 0) return activity.sourceName;
        // Any other n asks the ContentResolver for the uri's MIME type, and shows an empty string
        // when the resolver reports none.
        String type = activity.getContentResolver().getType((Uri) uri);
        return type == null ? "" : type;
    }
}
