package widgets;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;
import widget.TabBar;

/** The résumé maker's bottom tab bar: a TabBar of TabItems. */
public class BottomBar extends TabBar {
    public BottomBar(Context context) {
        super(context);
    }

    /** Kotlin default-argument form: tabs, selected index, accent colour and the tab-selected listener. */
    public static void setup(BottomBar bar, List items, int selectedIndex, int accent, Function1 listener, int mask) {
        setTabs(bar, items, selectedIndex, accent, listener, mask);
    }
}
