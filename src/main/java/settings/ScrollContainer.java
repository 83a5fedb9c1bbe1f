package settings;

import android.content.Context;
import android.widget.ScrollView;

import X8.a_2;

/** A ScrollView that runs scrollListener whenever it scrolls. */
public final class ScrollContainer extends ScrollView {
    public a_2 scrollListener;

    public ScrollContainer(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.a();
        }
    }
}
