package H0;

import android.content.Context;

import refresh.CollectionUtil;

/** SwipeRefreshLayout under its short name: CollectionUtil's pull to refresh, which draws no spinner to size or stop. */
public class l_2 extends CollectionUtil {
    public l_2(Context context) {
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
