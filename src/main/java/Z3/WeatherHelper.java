/*
 * Wraps the weather text in a one-child LinearLayout badge, styled through ViewFactory and
 * ColorUtils; an empty string gives no badge.
 */
package Z3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import B2.ViewFactory;
import E8.ColorUtils;

public final class WeatherHelper {
    private WeatherHelper() {
    }

    /** A small badge with the entry's weather; null when it has none. */
    public static LinearLayout createWeatherView(Context context, String weather) {
        if (weather.isEmpty()) return null;
        LinearLayout badge = new LinearLayout(context);
        TextView label = ViewFactory.text(context, weather, 12, ColorUtils.argb(0xFF3B82F6L));
        int h = ViewFactory.dp(context, 8);
        // Vertical padding is a quarter of the 8 dp side padding, making a flat pill. The
        // background uses the text colour at a low alpha.
        label.setPadding(h, h / 4, h, h / 4);
        label.setBackground(ViewFactory.roundedBackground(context, ColorUtils.argb(0x1F3B82F6L), 10));
        badge.addView(label);
        return badge;
    }
}
