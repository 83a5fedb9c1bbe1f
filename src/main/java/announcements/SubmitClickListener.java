package announcements;

import android.app.Dialog;
import android.widget.EditText;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import functions.Callback;

/** 发布 / 保存: title (1–60) and content (1–2000) with the links → POST /announcement/save {id?, title, content, links}, then reload. */
public final class SubmitClickListener implements Callback {
    private final EditText titleInput, contentInput;
    private final AnnouncementManageActivity activity;
    private final Dialog dialog;
    private final Announcement announcement;
    private final boolean isEdit;
    private final List<BenefitRow> links;

    public SubmitClickListener(EditText titleInput, EditText contentInput, AnnouncementManageActivity activity, Dialog dialog, Announcement announcement, boolean isEdit, List links) {
        this.titleInput = titleInput;
        this.contentInput = contentInput;
        this.activity = activity;
        this.dialog = dialog;
        this.announcement = announcement;
        this.isEdit = isEdit;
        this.links = links;
    }

    @Override
    public Object invoke() {
        String title = titleInput.getText().toString().trim(), content = contentInput.getText().toString().trim();
        String problem = title.isEmpty() ? "请输入公告标题" : title.length() > 60 ? "标题不能超过60字"
                : content.isEmpty() ? "请输入公告内容" : content.length() > 2000 ? "内容不能超过2000字" : null;
        if (problem != null) {
            DimenUtils.showToast(activity, problem, ToastType.WARNING);
            return null;
        }
        try {
            JSONArray list = new JSONArray();
            for (BenefitRow l : links) list.put(new JSONObject().put("type", l.type).put("title", l.title).put("url", l.url));
            JSONObject body = new JSONObject().put("title", title).put("content", content).put("links", list);
            if (isEdit) body.put("id", announcement.id);
            post(activity, "/announcement/save", body, dialog, isEdit ? "已保存" : "已发布");
        } catch (Exception ignored) {
        }
        return null;
    }

    /** POSTs body to path; toasts ok or the server's message; on success closes the dialog (if any) and reloads. */
    static void post(AnnouncementManageActivity activity, String path, JSONObject body, Dialog dialog, String ok) {
        ApiClient.postAsync(activity, path, body, error -> {
            DimenUtils.showToast(activity, error == null ? ok : error, error == null ? ToastType.SUCCESS : ToastType.WARNING);
            if (error != null) return;
            if (dialog != null) dialog.dismiss();
            activity.reload();
        });
    }
}
