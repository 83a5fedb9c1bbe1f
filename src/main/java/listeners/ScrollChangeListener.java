package listeners;

import android.view.View;
import android.widget.ScrollView;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;
import com.dorvitra.master.ui.profile.SponsorListActivity;

import announcements.ActivityCallback;
import drawables.DrawableUtils;

/** 9: near the bottom of AnnouncementManageActivity's list, with no load in flight and more to come, loads the next page. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final Object target;

    private final int kind;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        if (kind == 13) {
            // 13: near the bottom of SponsorListActivity, the shown board adds its next page of 30.
            SponsorListActivity s = (SponsorListActivity) target;
            View all = ((ScrollView) v).getChildAt(0);
            if (all == null || y + v.getHeight() < all.getHeight() - 200) return;
            if (s.selectedTab.equals("sponsor")) s.appendSponsorItems();
            else s.appendRegisterItems();
            return;
        }
        AnnouncementManageActivity a = (AnnouncementManageActivity) target;
        View content = ((ScrollView) v).getChildAt(0);
        if (!a.hasLoaded || !a.needsReload || content == null || y + v.getHeight() < content.getHeight() - 200) return;
        a.hasLoaded = false;
        DrawableUtils.runAsync(31, new ActivityCallback(a, 2), null);
    }
}
