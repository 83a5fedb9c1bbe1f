/*
 * Edits the stored list of video-parse API configs for VideoParseConfigActivity. A row click with
 * n 0 opens edit's dialog, and any other n deletes the row's config by calling save with nothing
 * to add; ConfigActionListener calls the same two static helpers. edit builds a config through
 * parseApiConfig. save then reads the full list from ApiStore, changes it, writes it back and has
 * the activity redraw its custom list.
 */
package settingskit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.VideoParseConfigActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.ApiStore;
import parser.ParseConfig;

/** VideoParseConfigActivity's API rows: 0 edit, 1 delete. */
public final class ApiEntryClickListener implements View.OnClickListener {
    private final VideoParseConfigActivity activity;
    private final ParseConfig config;
    private final int n;

    public ApiEntryClickListener(VideoParseConfigActivity activity, ParseConfig config, int n) {
        this.activity = activity;
        this.config = config;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            edit(activity, config);
        } else {
            save(activity, config, null);
        }
    }

    /** Replaces the stored config with old's id by added (removes it when added is null), or appends added. */
    static void save(VideoParseConfigActivity activity, ParseConfig old, ParseConfig added) {
        List<ParseConfig> apis = ApiStore.getApis(activity);
        // at starts past the end, so an added config with no matching old one is appended. When
        // old's id matches, at takes that index and the replacement keeps the old position.
        // Example: ids [a, b, c] with old b gives b removed at 1 and added inserted at 1, so [a,
        // added, c].
        int at = apis.size();
        for (int i = 0; old != null && i < apis.size(); i++) {
            if (apis.get(i).id.equals(old.id)) {
                apis.remove(i);
                at = i;
            }
        }
        if (added != null) {
            apis.add(at, added);
        }
        ApiStore.saveApis(activity, apis);
        // The list is redrawn only after saving, so it shows what is stored.
        activity.refreshCustomList();
    }

    /** Name and address of a new config (old null) or of old. */
    static void edit(VideoParseConfigActivity activity, ParseConfig old) {
        EditText name = new EditText(activity);
        name.setHint("名称");
        EditText url = new EditText(activity);
        url.setHint("接口地址");
        if (old != null) {
            name.setText(old.name);
            url.setText(old.url);
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(url);
        new AlertDialog.Builder(activity).setTitle(old == null ? "添加接口" : "编辑接口").setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    try {
                        // An IllegalArgumentException or JSONException from building the config is
                        // caught below and shown as a toast with its message, and nothing is
                        // saved.
                        ParseConfig made = VideoParseConfigActivity.parseApiConfig(new JSONObject()
                                .put("name", name.getText().toString().trim())
                                .put("apiUrl", url.getText().toString().trim())
                                .put("method", old == null ? "" : old.method));
                        // For an edit, only name, address and method come from the form; the id
                        // and every other field are carried over from old, so the stored entry
                        // keeps its identity and settings.
                        save(activity, old, old == null ? made : new ParseConfig(old.id, made.name, made.url,
                                made.method, old.headers, old.requestBody, old.responseMapping, old.enabled,
                                old.builtIn, old.hidden));
                    } catch (IllegalArgumentException | JSONException e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
