package announcements;

import android.view.View;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import org.json.JSONObject;

/** An announcement card: 0 (the card) and 1 (编辑) open the editor, 2 deletes (POST /announcement/delete {id}). */
public final class ItemClickListener implements View.OnClickListener {
    private final AnnouncementManageActivity activity;
    private final Announcement announcement;
    private final int kind;

    public ItemClickListener(AnnouncementManageActivity activity, Announcement announcement, int kind) {
        this.activity = activity;
        this.announcement = announcement;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 2) {
            activity.showEditor(announcement);
            return;
        }
        try {
            SubmitClickListener.post(activity, "/announcement/delete", new JSONObject().put("id", announcement.id), null, "已删除");
        } catch (Exception ignored) {
        }
    }
}
