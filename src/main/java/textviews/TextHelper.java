package textviews;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class TextHelper {

    public static void setColorAndGravity(long color, TextView tv, int gravity) { LayoutHelper.colorGravity(color, tv, gravity); }
    public static int setTextStyle(TextView tv, String text, float size, long color) { return LayoutHelper.text(tv, text, size, color); }
    public static GradientDrawable style(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    public static String concat(String prefix, long value) { return prefix + value; }
}
