package collection;

import android.content.Context;
import android.content.Intent;

import com.dorvitra.master.service.FloatingTimeService;

/** Sends an action to the floating clock service, as a foreground start. */
public final class MathUtil {
    private MathUtil() {
    }

    public static void startServiceWithAction(Context context, String action) {
        context.startForegroundService(new Intent(context, FloatingTimeService.class).setAction(action));
    }

    public static int roundToInt(float value) {
        return ext.MathUtil.roundToInt(value);
    }
}
