package wage;

import android.widget.LinearLayout;
import android.widget.TextView;

/** A stat card of the wage screens: its container and the value text the screen updates. */
public final class StatCard {
    public final LinearLayout container;
    public final TextView valueView;

    public StatCard(LinearLayout container, TextView valueView) {
        this.container = container;
        this.valueView = valueView;
    }
}
