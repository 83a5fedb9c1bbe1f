/*
 * Handles two clicks on the diary detail screen, casting the stored target to the activity. 0
 * closes the screen. 1 shows a one-item menu whose item posts the diary id to the delete endpoint.
 * On success it shows a toast, sets result code -1 (RESULT_OK) and finishes; on error it shows the
 * message and stays open.
 */
package Z3;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.diary.DiaryDetailActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;

/**
 * Click dispatcher. DiaryDetailActivity: case 0 back; case 1 the "⋮" menu, whose "删除" deletes
 * the entry on the server (POST /diary/delete {id}), then closes with RESULT_OK.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public ActionClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the switch, so target must be a DiaryDetailActivity for every id.
        DiaryDetailActivity a = (DiaryDetailActivity) target;
        switch (id) {
            case 0:
                a.finish();
                break;
            case 1:
                // which is not checked because the menu has a single item.
                new AlertDialog.Builder(a).setItems(new String[]{"删除"}, (d, which) -> {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("id", a.diaryId);
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    ApiClient.postAsync(a, "/diary/delete", body, error -> {
                        if (error != null) {
                            DimenUtils.showToast(a, error, ToastType.ERROR);
                            return;
                        }
                        DimenUtils.showToast(a, "已删除", ToastType.SUCCESS);
                        // -1 is Activity.RESULT_OK, which lets the screen that opened this one see
                        // that the entry was deleted.
                        a.setResult(-1);
                        a.finish();
                    });
                }).show();
                break;
        }
    }
}
