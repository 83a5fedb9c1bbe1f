package reports;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.moderation.ReportManageActivity;

import org.json.JSONObject;

import api.ApiClient;

/** A report card's tap (0): the handling dialog; 警告 / 禁言 / 封号 / 驳回 go to POST /report/handle, then the tab reloads. */
public final class ReportItemClickListener implements View.OnClickListener {
    static final String[] ACTIONS = {"warn", "mute", "ban", "reject"};
    private final ReportManageActivity activity;
    private final ReportEntry entry;

    public ReportItemClickListener(ReportManageActivity activity, ReportEntry entry, int kind) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("处理举报：" + entry.nickname + "（ID:" + entry.userId + "）")
                .setItems(new String[]{"警告", "禁言", "封号", "驳回"}, (d, which) -> send(activity, "/report/handle", "id", entry.id, "action", ACTIONS[which]))
                .setNegativeButton("取消", null).show();
    }

    /** POSTs the pairs to path; toasts the outcome and reloads the current tab. */
    public static void send(ReportManageActivity activity, String path, Object... kv) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        } catch (Exception ignored) {
        }
        ApiClient.postAsync(activity, path, body, error -> {
            Toast.makeText(activity, error == null ? "已处理" : error, Toast.LENGTH_SHORT).show();
            activity.selectTab(activity.tab);
        });
    }
}
