package reports;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvitra.master.ui.moderation.AdminManageActivity;

import org.json.JSONObject;

import api.ApiClient;

/** AdminManageActivity's clicks: 0 back, 1 the add-admin dialog (user ID → POST /admin/add, then reload). */
public final class AdminActionListener implements View.OnClickListener {
    private final AdminManageActivity activity;
    private final int kind;

    public AdminActionListener(AdminManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        EditText idInput = new EditText(activity);
        idInput.setHint("用户 ID");
        idInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity).setTitle("添加管理员").setView(idInput).setNegativeButton("取消", null)
                .setPositiveButton("添加", (d, w) -> post(activity, "/admin/add", idInput.getText().toString().trim(), "已添加")).show();
    }

    /** POSTs {user_id} to path; toasts done or the server's message, then reloads the list. */
    public static void post(AdminManageActivity activity, String path, String userId, String done) {
        try {
            ApiClient.postAsync(activity, path, new JSONObject().put("user_id", Long.parseLong(userId)), error -> {
                Toast.makeText(activity, error == null ? done : error, Toast.LENGTH_SHORT).show();
                activity.showLoading();
            });
        } catch (Exception e) {
            Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
