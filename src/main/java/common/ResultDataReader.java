package common;

import android.content.Intent;

/** The screen-capture consent that a host hands ScreenColorPickerService in the "result_data" extra (API 33+ form). */
public final class ResultDataReader {
    private ResultDataReader() {
    }

    public static Object read(Intent intent) {
        return intent.getParcelableExtra("result_data", Intent.class);
    }
}
