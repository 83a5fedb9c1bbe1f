package s9;

import android.content.Context;
import android.view.Gravity;

import G8.ActionButton;

import java.util.Arrays;
import java.util.List;

public final class ButtonFactory {
    public static ActionButton create(Context context) {
        return new ActionButton(context);
    }

    public static ActionButton createButton(Context context) {
        return create(context);
    }

    public static <T> List<T> singletonList(T item) {
        return java.util.Collections.singletonList(item);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }

    /** Sheet header: the title and a close mark that runs onClose. */
    public static android.widget.LinearLayout B(Context context, X6.Palette t, String title, android.view.View.OnClickListener onClose) {
        android.widget.LinearLayout row = X6.InsetsControllerBase.j(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = X6.InsetsControllerBase.c(context, 16);
        row.setPadding(pad, pad, pad, 0);
        android.widget.TextView name = X6.InsetsControllerBase.l(context, title, 17f, t.e, true, 0);
        name.setLayoutParams(X6.InsetsControllerBase.n());
        row.addView(name);
        android.widget.TextView close = X6.InsetsControllerBase.m(context, "✕", 16f, t.f, 17, 0);
        close.setContentDescription("关闭");
        close.setOnClickListener(onClose);
        row.addView(close);
        return row;
    }

    /** A field label in a sheet. */
    public static android.widget.TextView E(Context context, X6.Palette t, String label) {
        android.widget.TextView v = X6.InsetsControllerBase.m(context, label, 13f, t.f, 0, 0);
        v.setPadding(0, 0, 0, X6.InsetsControllerBase.c(context, 6));
        return v;
    }

    /** Shows the platform held in id: its name and its initial on its colour. */
    public static void I(Y8.ActionHolder id, android.widget.TextView name, android.widget.TextView icon, Context context) {
        X6.ButtonStyler p = X6.ButtonStyler.a((String) id.value);
        name.setText(p.b);
        icon.setText(g9.StringUtils.O0(1, p.b));
        icon.setBackground(X6.InsetsControllerBase.h(context, p.c, 14f));
    }

    /** first, then second on ties. */
    public static <T> java.util.Comparator<T> o(java.util.Comparator<T> first, java.util.Comparator<T> second) {
        return first.thenComparing(second);
    }

    /** The diary's music card (artist · source as caption); null when there is no title. */
    public static android.widget.LinearLayout createMusicCard(android.content.Context context, String source, String title, String artist, String cover, android.view.View.OnClickListener onClick) {
        return title.isEmpty() ? null : Z3.MovieCardHelper.card(context, cover, title, source.isEmpty() ? artist : artist + " · " + source, onClick);
    }

    /** The strip's source list: the one picked item. */
    public static <T> List<T> asSource(T item) { return singletonList(item); }
}
