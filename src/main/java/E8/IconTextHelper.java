package E8;

import android.content.Context;

/**
 * Icon (emoji) label text. The int is the Kotlin default-argument mask of the call; the text is used as given.
 */
public final class IconTextHelper {

    public static String iconText(Context context, int mask, String text) { return text; }
    public static String emojiText(Context context, int mask, String text) { return iconText(context, mask, text); }
    public static String format(Context context, int mask, String text) { return iconText(context, mask, text); }
    public static String styledLabel(Context context, int mask, String text) { return iconText(context, mask, text); }
    public static String withIcon(Context context, int mask, String text) { return iconText(context, mask, text); }
    public static String a(Context context, int mask, String text) { return iconText(context, mask, text); }
}
