package common;

import android.graphics.Point;
import android.view.WindowManager;

import com.dorvitra.master.service.ScreenColorPickerService;

/**
 * ScreenColorPickerService's delayed work by case: 0 after a configuration change (rotation) the
 * screen is measured again, the capture follows its new size and the pointer is kept on screen;
 * 2 half a second after the capture started, when no frame came yet (a still screen sends none),
 * the overlay is moved back into place, which redraws the screen and so sends one. 1 is held by the
 * service as its screen listener and has no work.
 */
public final class ServiceTask implements Runnable {
    private final ScreenColorPickerService service;
    private final int n;

    public ServiceTask(ScreenColorPickerService service, int n) {
        this.service = service;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 0: {
                Point size = service.getScreenSize();
                int oldW = size.x, oldH = size.y;
                service.windowManager.getDefaultDisplay().getRealSize(size);
                if (size.x != oldW || size.y != oldH) service.resizeCapture(size.x, size.y);
                WindowManager.LayoutParams params = service.getOverlayParams();
                if (params != null) {
                    int half = service.getFloatSize() / 2;
                    params.x = Math.max(-half, Math.min(size.x - half, params.x));
                    params.y = Math.max(-half, Math.min(size.y - half, params.y));
                    if (service.getOverlayView() != null && service.getOverlayView().isAttachedToWindow()) {
                        service.windowManager.updateViewLayout(service.getOverlayView(), params);
                    }
                }
                service.updateOverlayPosition();
                break;
            }
            case 2:
                if (!service.getFrameReady() && service.getOverlayView() != null && service.getOverlayView().isAttachedToWindow()) {
                    service.getOverlayView().invalidate();
                    service.windowManager.updateViewLayout(service.getOverlayView(), service.getOverlayParams());
                }
                break;
        }
    }
}
