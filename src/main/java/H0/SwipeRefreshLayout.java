package H0;

import android.content.Context;

import refresh.CollectionUtil;

/** androidx's SwipeRefreshLayout (not on the build's class path): CollectionUtil's pull to refresh, which draws no spinner to size or stop. */
public class SwipeRefreshLayout extends CollectionUtil {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
    }

    public void setDistanceToTriggerSync(int distance) {
    }

    public void setSlingshotDistance(int distance) {
    }

    public void setRefreshing(boolean refreshing) {
    }
}
