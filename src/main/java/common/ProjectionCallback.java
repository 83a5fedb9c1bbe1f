package common;

import android.media.projection.MediaProjection;

import com.dorvitra.master.service.ScreenColorPickerService;

/** When the system ends the screen capture, the colour picker stops (its onDestroy releases the capture). */
public final class ProjectionCallback extends MediaProjection.Callback {
    private final ScreenColorPickerService service;

    public ProjectionCallback(ScreenColorPickerService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        service.stopSelf();
    }
}
