/*
 * Handles a media picker's camera result (case 11). A successful capture is added to the selection
 * when there is room, then case 2 of PickerCallback runs and the selection view updates.
 */
package support;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import e.ResultListener;
import shared.PickerCallback;

/** Result dispatcher: 11 MediaGalleryPickerActivity photo taken → picked (room permitting), gallery reloaded. */
public final class ResultCallback implements ResultListener {
    private final int n;
    private final Object target;

    public ResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 11: {
                MediaGalleryPickerActivity a = (MediaGalleryPickerActivity) target;
                // A false result or a missing camera URI leaves both the selection and the gallery
                // untouched.
                if (!(Boolean) result || a.cameraUri == null) {
                    return;
                }
                // The selection is keyed by the URI string, so the same capture added twice stays
                // one entry. At the limit, the gallery still reloads but the photo is not picked.
                if (a.selected.size() < a.maxCount) {
                    a.selected.put(a.cameraUri.toString(), a.cameraUri);
                }
                new PickerCallback(a, 2).run();
                a.updateSelection();
                break;
            }
        }
    }
}
