package common;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Small text, shape, layout-param and string helpers used by many screens. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    /** Sets text, size (sp) and colour (0xAARRGGBB as a long); returns the colour as an int. */
    public static int styleText(TextView view, CharSequence text, float sp, long color) {
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor((int) color);
        return (int) color;
    }

    public static int style(TextView view, CharSequence text, float sp, long color) { return styleText(view, text, sp, color); }
    public static int d(TextView view, CharSequence text, float sp, long color) { return styleText(view, text, sp, color); }

    /** Sets colour and gravity. */
    public static void styleText(long color, TextView view, int gravity) {
        view.setTextColor((int) color);
        view.setGravity(gravity);
    }

    /** Sets size, gravity and text. */
    public static void style(float sp, int gravity, TextView view, CharSequence text) {
        view.setTextSize(sp);
        view.setGravity(gravity);
        view.setText(text);
    }

    /** Sets size and the text number + suffix. */
    public static void setNumberText(float sp, int number, TextView view, String suffix) {
        view.setTextSize(sp);
        view.setText(number + suffix);
    }

    public static String format(int number, String suffix) {
        return number + suffix;
    }

    public static String concatWithNumber(int number, String prefix, String name, String middle, String suffix) {
        return prefix + name + middle + number + suffix;
    }

    /** A GradientDrawable of the given shape (0 rectangle, 1 oval). */
    public static GradientDrawable newDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable g(int shape) { return newDrawable(shape); }

    public static GradientDrawable withShape(int shape, int color) {
        GradientDrawable drawable = newDrawable(shape);
        drawable.setColor(color);
        return drawable;
    }

    /** A rectangle filled with color; callers set the corners. */
    public static GradientDrawable filled(int color) { return withShape(GradientDrawable.RECTANGLE, color); }
    public static GradientDrawable solidBackground(int color) { return filled(color); }
    public static GradientDrawable solidDrawable(int color) { return filled(color); }
    public static GradientDrawable roundedRect(int color) { return filled(color); }

    /** Gives view LinearLayout params width x height with the weight. */
    public static void setWeightedLayoutParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void applyWeightedParams(int width, int height, float weight, View view) { setWeightedLayoutParams(width, height, weight, view); }
    public static void applyWeight(int width, int height, float weight, View view) { setWeightedLayoutParams(width, height, weight, view); }
    public static void s(int width, int height, float weight, View view) { setWeightedLayoutParams(width, height, weight, view); }

    /** Adds child to parent and returns weighted params for the parent's own place. */
    public static LinearLayout.LayoutParams addChildWithWeightParams(float weight, int width, int height, View child, ViewGroup parent) {
        parent.addView(child);
        return new LinearLayout.LayoutParams(width, height, weight);
    }

    public static LinearLayout.LayoutParams weightedParams(float weight, int width, int height, View child, ViewGroup parent) {
        return addChildWithWeightParams(weight, width, height, child, parent);
    }

    /** Starts a media-projection foreground service (API 29+) with the notification, id 1002. */
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(1002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}
