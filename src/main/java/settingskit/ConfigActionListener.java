/*
 * Runs one of VideoParseConfigActivity's two header actions, chosen by n. With 1 it opens
 * ApiEntryClickListener's edit dialog with no old config. Any other value reads a JSON config from
 * the clipboard and hands it to ApiEntryClickListener.save, which stores the list and redraws it.
 * Import failures are reported in a toast.
 */
package settingskit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.VideoParseConfigActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/** VideoParseConfigActivity's header buttons: 0 导入 (a JSON config from the clipboard), 1 添加. */
public final class ConfigActionListener implements Function0 {
    private final VideoParseConfigActivity activity;
    private final int n;

    public ConfigActionListener(VideoParseConfigActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 1) {
            ApiEntryClickListener.edit(activity, null);
            return null;
        }
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        try {
            // An empty clipboard gives "", and a first item with no text gives "null" through
            // String.valueOf. The JSONObject constructor rejects both, so each ends in the failure
            // toast.
            String text = clip == null ? "" : String.valueOf(clip.getItemAt(0).getText());
            // old is null here, so an imported config is always appended, even when one with the
            // same id is already stored.
            ApiEntryClickListener.save(activity, null, VideoParseConfigActivity.parseApiConfig(new JSONObject(text)));
            Toast.makeText(activity, "导入成功", Toast.LENGTH_SHORT).show();
        } catch (JSONException | IllegalArgumentException e) {
            Toast.makeText(activity, "导入失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
