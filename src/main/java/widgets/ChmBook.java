/*
 * Handles LifeCompletedListActivity's buttons, chosen by n. Case 0 builds a summary of the checked
 * items and offers it through the share chooser. Case 1 closes the screen. Case 2 requires a
 * stored login token, asks for a template name and item lines, then posts them on a worker thread.
 * Success hands the name and new id to loadTemplate on the UI thread; failure shows the server's
 * message or a default text.
 */
package widgets;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.lifecompletedlist.LifeCompletedListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

/**
 * Click dispatcher of LifeCompletedListActivity: 0 shows the completed list (the checked tags in
 * display order) to share, 1 back, 2 creates a template (name and one item a line, POST
 * /life-list/templates) and opens it.
 */
public final class ChmBook implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ChmBook(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Cast before the switch, so every case needs the target to be a
        // LifeCompletedListActivity.
        LifeCompletedListActivity activity = (LifeCompletedListActivity) target;
        switch (n) {
            case 0:
                List<String> done = new ArrayList<>();
                // Walking items rather than checkedItems keeps the display order and ignores
                // checked entries that are no longer listed.
                for (Object item : activity.items) if (activity.checkedItems.contains(item)) done.add((String) item);
                if (done.isEmpty()) {
                    ToastUtils.show(activity, "请先选择已完成的事项");
                    return;
                }
                // With templateName "T", three items and "a", "b" checked, the text is "T：已完成 2/3"
                // then a newline and "a、b".
                String text = activity.templateName + "：已完成 " + done.size() + "/" + activity.items.size() + "\n" + String.join("、", done);
                // The dialog's share button sends this same text as plain text through the system
                // chooser.
                new AlertDialog.Builder(activity).setTitle("已完成清单").setMessage(text)
                        .setPositiveButton("分享", (d, w) -> activity.startActivity(Intent.createChooser(
                                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "分享")))
                        .setNegativeButton("关闭", null).show();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // A null or empty token stops here with a toast, before any dialog is shown.
                String token = PrefsStore.getString(activity, "flutter.auth_token");
                if (token == null || token.isEmpty()) {
                    ToastUtils.show(activity, "请先登录");
                    return;
                }
                LinearLayout form = new LinearLayout(activity);
                form.setOrientation(LinearLayout.VERTICAL);
                EditText name = new EditText(activity);
                name.setHint("模板名称");
                EditText lines = new EditText(activity);
                lines.setHint("清单事项，每行一项");
                form.addView(name);
                form.addView(lines);
                // The fields are read only when 创建 is pressed, so the values at that moment are
                // the ones sent.
                new AlertDialog.Builder(activity).setTitle("创建模板").setView(form).setNegativeButton("取消", null)
                        .setPositiveButton("创建", (d, w) -> createTemplate(activity, token, name.getText().toString().trim(), lines.getText().toString()))
                        .show();
                break;
        }
    }

    /**
     * The name is sent as given, even when empty; only lines are filtered.
     */
    static void createTemplate(LifeCompletedListActivity activity, String token, String name, String lines) {
        JSONArray items = new JSONArray();
        // Lines are trimmed and blank ones dropped, so "a\n\n b " gives ["a","b"].
        for (String line : lines.split("\n")) if (!line.trim().isEmpty()) items.put(line.trim());
        // The network call runs off the UI thread; only the result handling goes back to it.
        new Thread(() -> {
            long id = -1;
            String message;
            try {
                JSONObject res = ApiClient.post("/life-list/templates", token, new JSONObject().put("name", name).put("items", items));
                // Without a server message the default failure text is shown.
                message = res.optString("message", "创建失败");
                // An id is taken only when code is 200. A missing data object throws and falls to
                // the catch below.
                if (res.optInt("code") == 200) id = res.getJSONObject("data").getLong("id");
            } catch (Exception e) {
                message = "创建失败";
            }
            long created = id;
            String shown = message;
            activity.runOnUiThread(() -> {
                // Only a positive id counts as success; otherwise the message is toasted.
                if (created > 0) activity.loadTemplate(name, created);
                else ToastUtils.show(activity, shown);
            });
        }).start();
    }
}
