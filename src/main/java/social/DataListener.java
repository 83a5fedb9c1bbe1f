package social;

import kotlin.jvm.functions.Function2;

import com.dorvitra.master.ui.friend.FriendActivity;

import session.WeatherInfo;

/** Presence pushes (case 0): the status of a friend shown on FriendActivity is redrawn. */
public final class DataListener implements Function2 {
    private final FriendActivity activity;

    public DataListener(int kind, FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object userId, Object status) {
        StringUtils views = (StringUtils) activity.statusViews.get(userId);
        if (views != null) activity.updateStatus(views, (WeatherInfo) status);
        return null;
    }
}
