/*
 * Stores the fill-light settings in SharedPreferences and turns them into a display colour and a
 * summary line. The getters return defaults when nothing is saved, and save writes all five values
 * in one apply. toLightColor maps kelvin to RGB by piecewise formulas, adds the tint to red and
 * blue while taking it from green, scales by brightness and clamps each channel.
 */
package q4;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Saved fill-light settings (file "fill_light_prefs") and the colour they give: colour temperature
 * in kelvin, brightness in percent, tint from -50 (green) to 50 (magenta) and soft edges.
 */
public final class FillLightConfig {
    /** Scene presets: name, kelvin, brightness, tint, soft. */
    public static final List<Preset> PRESETS = Arrays.asList(
            new Preset("自拍美颜", 5000, 85, 10, true),
            new Preset("直播", 5600, 100, 0, false),
            new Preset("视频会议", 4800, 70, 0, true),
            new Preset("暖光", 3200, 80, 0, true),
            new Preset("冷白", 6500, 100, 0, false),
            new Preset("烛光", 2000, 60, 0, true));

    private FillLightConfig() {
    }

    public static final class Preset {
        public final String name;
        public final int kelvin;
        public final int brightness;
        public final int tint;
        public final boolean soft;

        Preset(String name, int kelvin, int brightness, int tint, boolean soft) {
            this.name = name;
            this.kelvin = kelvin;
            this.brightness = brightness;
            this.tint = tint;
            this.soft = soft;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fill_light_prefs", 0);
    }

    /**
     * When nothing is saved the defaults are 5600 K, 100 percent brightness, hard edges and zero
     * tint, the same values as the second preset.
     */
    public static int getKelvin(Context context) { return prefs(context).getInt("kelvin", 5600); }

    public static int getBrightness(Context context) { return prefs(context).getInt("brightness", 100); }

    public static boolean isSoft(Context context) { return prefs(context).getBoolean("soft", false); }

    public static int getTint(Context context) { return prefs(context).getInt("tint", 0); }

    /**
     * apply updates the in-memory values at once and writes to disk later, so the getters see the
     * new values immediately.
     */
    public static void save(Context context, int kelvin, int brightness, boolean soft, int tint, int preset) {
        prefs(context).edit().putInt("kelvin", kelvin).putInt("brightness", brightness).putBoolean("soft", soft)
                .putInt("tint", tint).putInt("preset", preset).apply();
    }

    /** Black-body colour of the temperature (Tanner Helland's fit), shifted by the tint and scaled by the brightness. */
    public static int toLightColor(int kelvin, int brightness, int tint) {
        // t is the temperature in hundreds of kelvin, and 66 (6600 K) is where the warm and cool
        // branches meet.
        double t = kelvin / 100.0;
        double r = t <= 66 ? 255 : 329.698727446 * Math.pow(t - 60, -0.1332047592);
        double g = t <= 66 ? 99.4708025861 * Math.log(t) - 161.1195681661 : 288.1221695283 * Math.pow(t - 60, -0.0755148492);
        // Blue is 0 at or below 1900 K and 255 at 6600 K and above. For example, 3200 K gives t =
        // 32 and blue ≈ 138.52·ln 22 − 305.04 ≈ 123.
        double b = t >= 66 ? 255 : t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        // Each tint step moves the channels by 1.5, so tint 50 adds 75 to red and blue and takes
        // 75 from green.
        double shift = tint * 1.5;
        double scale = brightness / 100.0;
        // Tint is applied before brightness scaling. For example, 3200 K at 80 percent with tint 0
        // gives red 204 and green ≈ (99.47·ln 32 − 161.12)·0.8 ≈ 147.
        return Color.rgb(channel((r + shift) * scale), channel((g - shift) * scale), channel((b + shift) * scale));
    }

    private static int channel(double value) {
        // Rounds, then clamps, so negative sums become 0 and sums above 255 become 255 instead of
        // wrapping.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    public static String describe(int kelvin, int brightness, int tint, boolean soft) {
        // Below 4000 K reads warm, above 6000 K cool, and 4000 to 6000 natural. The tint part
        // appears only when non-zero and carries a plus sign when positive, e.g. " · 色调 +10".
        String tone = kelvin < 4000 ? "暖光" : kelvin > 6000 ? "冷光" : "自然光";
        return tone + " · " + kelvin + "K · 亮度 " + brightness + "%" + (tint == 0 ? "" : " · 色调 " + (tint > 0 ? "+" : "") + tint)
                + (soft ? " · 柔光" : "");
    }
}
