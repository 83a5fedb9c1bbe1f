package announcements;

import android.view.View;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

/** AnnouncementManageActivity's clicks: 0 back, 1 the editor for a new announcement. */
public final class ActivityClickListener implements View.OnClickListener {
    private final AnnouncementManageActivity activity;
    private final int kind;

    public ActivityClickListener(AnnouncementManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) activity.finish();
        else activity.showEditor(null);
    }
}
