package g5;

import android.net.Uri;

import com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity;

import O3.ToolActivity;
import e.ResultListener;

/** Case 9: the audio picked for VocalSeparationActivity becomes its source; an earlier result is dropped. */
public final class AudioPickedCallback implements ResultListener {
    private final VocalSeparationActivity activity;

    public AudioPickedCallback(int n, VocalSeparationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) select(activity, (Uri) result);
    }

    /** Makes uri (or none) the source and redraws. */
    public static void select(VocalSeparationActivity activity, Uri uri) {
        activity.selectedUri = uri;
        activity.sourceName = uri == null ? "" : ToolActivity.displayName(activity, uri);
        activity.vocalPath = activity.accompPath = "";
        activity.updateFileSection();
        activity.updateResultBox();
        activity.updateButtons();
    }
}
