package factory;

import android.content.Context;

import com.dorvitra.master.widget.CountdownWidget;

/** Pushes the stored countdown settings to every home-screen countdown widget. */
public final class ButtonFactory {
    private ButtonFactory() {
    }

    /** Kotlin's buildList: a list to fill, then read as a List. */
    public static lists.StringList newList() { return new lists.StringList(); }
    public static java.util.List<String> toList(lists.StringList list) { return list; }

    public static void refresh(Context context) {
        CountdownWidget.cache.evictAll();
        CountdownWidget.updateAll(context);
    }
}
