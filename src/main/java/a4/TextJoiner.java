package a4;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import t.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

// Text joining plus the few text-view and list steps the callers fold into it.
public final class TextJoiner {

    public static String join(Object... parts) {
        return StringFormatter.concat(parts);
    }

    // a number after its label: join(2, "简历") gives "简历2"
    public static String join(int value, String prefix) {
        return prefix + value;
    }

    public static String concat(Object... parts) { return join(parts); }
    public static String prefixed(int value, String prefix) { return join(value, prefix); }
    public static String withPrefix(int value, String prefix) { return join(value, prefix); }
    public static String joinNumber(int value, String prefix) { return join(value, prefix); }
    public static String numberText(int value, String prefix) { return join(value, prefix); }

    // s without its last n characters, from start
    public static String cutEnd(String s, int n, int start, String expression) {
        return s.substring(start, s.length() - n);
    }

    public static int textLength(EditText editText, String expression) {
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, expression);
        return text.length();
    }

    // sets the text colour and gravity, then adds the view to the parent
    public static void styleAndAdd(TextView view, int color, int gravity, ViewGroup parent, TextView child) {
        view.setTextColor(color);
        view.setGravity(gravity);
        parent.addView(child);
    }

    public static void x(TextView view, int color, int gravity, ViewGroup parent, TextView child) { styleAndAdd(view, color, gravity, parent, child); }
    public static void apply(TextView view, int color, int gravity, ViewGroup parent, TextView child) { styleAndAdd(view, color, gravity, parent, child); }
    public static void colorCenterAndAdd(TextView view, int color, int gravity, ViewGroup parent, TextView child) { styleAndAdd(view, color, gravity, parent, child); }
    public static void setColorGravityAndAdd(TextView view, int color, int gravity, ViewGroup parent, TextView child) { styleAndAdd(view, color, gravity, parent, child); }

    // the last item (the flag 1 means counted from the end)
    public static Object getItem(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    public static Object removeAt(int fromEnd, List list) {
        return list.remove(list.size() - fromEnd);
    }
}
