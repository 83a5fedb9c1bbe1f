/*
 * Lets a caller react to scrolling by setting the Function0 field instead of adding a listener.
 * onScrollChanged calls it after the ScrollView's own handling, on each change of scroll position,
 * and does nothing while the field is null.
 */
package settings;

import android.content.Context;
import android.widget.ScrollView;

import kotlin.jvm.functions.Function0;

/** A ScrollView that runs scrollListener whenever it scrolls. */
public final class ScrollContainer extends ScrollView {
    public Function0 scrollListener;

    public ScrollContainer(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.invoke();
        }
    }
}
