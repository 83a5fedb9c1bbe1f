/*
 * One action object per case number n, usable both as a Function0 and as a click listener, because
 * onClick only runs invoke.
 */
package i8;

import android.view.View;

import com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity;

import kotlin.jvm.functions.Function0;

/** VocalSeparationActivity's actions: 0 change and 3 pick the audio, 1 after the list changed (removed), 2 back. */
public final class VocalSeparationAction implements Function0, View.OnClickListener {
    private final VocalSeparationActivity activity;
    private final int n;

    public VocalSeparationAction(VocalSeparationActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
            case 3:
                // Both pick cases open the activity's picker launcher, restricted to audio MIME
                // types.
                activity.pickAudioLauncher.launch("audio/*");
                break;
            case 1:
                // After a removal, select(activity, null) runs only when no file is left; while
                // files remain, this case does nothing.
                if (activity.selectedFiles.isEmpty()) g5.AudioPickedCallback.select(activity, null);
                break;
            case 2:
                activity.finish();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
