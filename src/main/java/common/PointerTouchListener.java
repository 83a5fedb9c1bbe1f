/*
 * Turns raw touch events on the picker's pointer into a drag, a tap or a long press. The drag
 * start points are kept in the service, so the pointer and its panel move together. A long-press
 * runnable is armed on down and removed once movement passes the touch slop or the finger lifts.
 * Which of these happened decides what up does.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorvitra.master.service.ScreenColorPickerService;

import util.IoUtils;

/**
 * Touches on an overlay pointer, by case: 1 ScreenColorPickerService's pointer — a drag moves it
 * (and the panel beside it), a tap copies the colour under it, a long press stops the picker.
 */
public final class PointerTouchListener implements View.OnTouchListener {
    private final int n;
    private final ScreenColorPickerService service;
    private final Runnable longPress;
    /**
     * Set by the long-press runnable, so the up that follows is not also taken as a tap.
     */
    private boolean longPressed;

    public PointerTouchListener(int n, ScreenColorPickerService service) {
        this.n = n;
        this.service = service;
        this.longPress = () -> {
            longPressed = true;
            Toast.makeText(service, "已退出取色", Toast.LENGTH_SHORT).show();
            service.stopSelf();
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (n != 1) return false;
        Handler handler = service.getHandler();
        WindowManager.LayoutParams params = service.getOverlayParams();
        // Without overlay layout params there is nothing to move, so the event is not consumed.
        if (params == null) return false;
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                service.setDragActive(false);
                longPressed = false;
                service.setTouchStartX(event.getRawX());
                service.setTouchStartY(event.getRawY());
                service.setDragStartX(params.x);
                service.setDragStartY(params.y);
                // The raw screen position and the pointer's window position are both saved here,
                // so each later move is computed from the start rather than added step by step.
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - service.getTouchStartX();
                float dy = event.getRawY() - service.getTouchStartY();
                // Jitter within the touch slop neither starts a drag nor cancels the long press.
                // Once the slop is crossed, dragging stays on until up or cancel.
                if (!service.getDragActive() && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    service.setDragActive(true);
                    handler.removeCallbacks(longPress);
                }
                if (service.getDragActive()) {
                    int half = service.getFloatSize() / 2;
                    // The clamp keeps at least half the pointer on screen: with a 100-pixel
                    // pointer on a 1080-wide screen, x stays between -50 and 1030.
                    params.x = Math.max(-half, Math.min(service.getScreenSize().x - half, service.getDragStartX() + (int) dx));
                    params.y = Math.max(-half, Math.min(service.getScreenSize().y - half, service.getDragStartY() + (int) dy));
                    service.windowManager.updateViewLayout(view, params);
                    // The companion panel is moved after the pointer's window has been updated.
                    service.updateOverlayPosition();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                // Only a press that neither dragged nor outlasted the long-press timeout copies
                // the colour.
                if (!service.getDragActive() && !longPressed) {
                    String hex = IoUtils.hex();
                    ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("color", hex));
                    Toast.makeText(service, "已复制 " + hex, Toast.LENGTH_SHORT).show();
                }
                service.setDragActive(false);
                return true;
            // A cancelled gesture removes the pending long press and ends any drag without copying
            // anything.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                service.setDragActive(false);
                return true;
            default:
                return false;
        }
    }
}
