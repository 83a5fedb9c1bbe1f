package widgets;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;
import widget.TabBar;

/** The bottom tab bar of the to-do screen: a TabBar filled with NavItems. */
public class BottomNavBar extends TabBar {
    public BottomNavBar(Context context) {
        super(context);
    }

    /** Kotlin default-argument form: tabs, selected index, accent colour and the tab-selected listener. */
    public static void setItems(BottomNavBar bar, List items, int selectedIndex, int accent, Function1 listener, int mask) {
        setTabs(bar, items, selectedIndex, accent, listener, mask);
    }
}
