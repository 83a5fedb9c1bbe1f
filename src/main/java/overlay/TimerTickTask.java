/*
 * Runs on the Timer's thread and formats the current time there. It then posts the text through
 * the shared handler to the main thread, the only thread allowed to touch the view.
 */
package overlay;

import android.widget.TextView;

import com.dorvitra.master.service.FloatingTimeService;

import common.CallbackScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

/** Clock tick (case 1: the floating clock): shows the current time on the main thread, with milliseconds when asked. */
public final class TimerTickTask extends TimerTask {
    private final FloatingTimeService service;
    private final int kind;

    public TimerTickTask(FloatingTimeService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The setting is read on every tick, so toggling milliseconds shows on the next tick; a
        // new SimpleDateFormat each run avoids sharing that non-thread-safe class between threads.
        String pattern = service.getShowMilliseconds() ? "HH:mm:ss.SSS" : "HH:mm:ss";
        String text = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        CallbackScheduler.handler.post(() -> {
            TextView view = service.getTimeView();
            // The view can be gone by the time the post runs, hence the null check.
            if (view != null) view.setText(text);
        });
    }
}
