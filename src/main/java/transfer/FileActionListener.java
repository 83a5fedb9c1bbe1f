/*
 * Handles the decline and download buttons of a pending received file; run also serves any other
 * file action path it is given. invoke turns the button index and the file's id into a reject or
 * download path and hands it to run. run sends the request on a new thread and writes any returned
 * file under the saved-files folder. Then, on the UI thread, it shows any error and reloads the
 * activity's lists.
 */
package transfer;

import android.util.Base64;
import android.widget.Toast;

import com.dorvitra.master.ui.files.ReceivedFilesActivity;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import common.ContextHolder;
import prefs.PrefsStore;

/**
 * A pending received file's buttons: 0 declines it, 1 downloads it into the saved files
 * (toolbot/接收文件); either way the lists reload. Sent files: {@link #run(ReceivedFilesActivity, String)}.
 */
public final class FileActionListener implements functions.Callback {
    private final Object target;
    private final Object file;
    private final int n;

    public FileActionListener(Object target, Object file, int n) {
        this.target = target;
        this.file = file;
        this.n = n;
    }

    @Override
    public Object invoke() {
        ReceivedFilesActivity a = (ReceivedFilesActivity) target;
        ReceivedFile f = (ReceivedFile) file;
        // Any n other than 0 downloads, so n 1 with id 42 gives "/file/download?id=42".
        return run(a, (n == 0 ? "/file/reject?id=" : "/file/download?id=") + f.id);
    }

    /** Calls the action path off the main thread, saves a downloaded file, then reloads or shows the error. */
    public static Object run(ReceivedFilesActivity a, String path) {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        // Without a saved token no request is made and the lists are not reloaded.
        if (token == null) return null;
        new Thread(() -> {
            String error;
            try {
                JSONObject res = ReceivedFilesActivity.fetchJson(path, token);
                JSONObject data = res.optJSONObject("data");
                error = res.optInt("code") == 200 ? null : res.optString("message");
                if (error == null && data != null && data.has("content")) {
                    File dir = new File(ContextHolder.savedFilesDir(a), "接收文件");
                    dir.mkdirs();
                    // getName keeps only the last part of the server's file name, so a name
                    // containing slashes still lands directly in the folder; Files.write
                    // overwrites an existing file of that name.
                    Files.write(new File(dir, new File(data.getString("file_name")).getName()).toPath(),
                            Base64.decode(data.getString("content"), Base64.DEFAULT));
                }
            } catch (Exception e) {
                // Any failure here, the local write included, produces this same network message.
                error = "网络异常，请稍后重试";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                if (shown != null) Toast.makeText(a, shown, Toast.LENGTH_SHORT).show();
                a.loadFiles();
            });
        }).start();
        return null;
    }
}
