/*
 * Handles three buttons of the voice generation screen, picked by the number given at
 * construction: generate, back and save. Generate sends the typed text and chosen format as JSON
 * on a worker thread, reads a url from the reply and stores it in the activity's resultUrl on the
 * UI thread. Save downloads that url into a file in the app's music folder and records the file's
 * path. Both work on the activity's shared fields and call updateResultArea after each change.
 */
package Y5;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.mambovoicegeneration.MamboVoiceGenerationActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import calls.HttpCall;
import common.StringDecoder;
import k9.Response;
import r1.HttpRequestBuilder;

/** Dispatcher of MamboVoiceGenerationActivity: 0 generate (the voice service's address is hidden), 1 back, 2 save the audio. */
public final class ClickAction implements View.OnClickListener {
    private final MamboVoiceGenerationActivity a;
    private final int n;

    public ClickAction(MamboVoiceGenerationActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                generate();
                break;
            case 1:
                a.finish();
                break;
            case 2:
                save();
                break;
        }
    }

    private void generate() {
        String text = a.inputText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(a, "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        // hasResult works as the busy flag. It is set before the request and cleared on the UI
        // thread when the request ends, so a second tap while waiting does nothing.
        if (a.hasResult) return;
        a.hasResult = true;
        // The old url and saved path are cleared before updateResultArea, so no earlier result is
        // shown while the request runs.
        a.resultUrl = null;
        a.savedPath = null;
        a.updateResultArea();
        new Thread(() -> {
            String url = null;
            String error = null;
            try {
                JSONObject body = new JSONObject().put("text", text).put("format", a.selectedFormat);
                // OkHttp encodes a String body as UTF-8 when the media type names no charset.
                okhttp3.RequestBody json = okhttp3.RequestBody.create(body.toString(), okhttp3.MediaType.get("application/json"));
                // try-with-resources closes the response on every path, including the exceptions
                // thrown inside.
                try (Response response = HttpCall.execute(a.apiClient, a.apiClient, new HttpRequestBuilder().url(StringDecoder.decode("")).post(json).build(), false)) {
                    // A non-2xx status becomes an exception, so it lands in the same catch as
                    // parse and network errors. getString also throws when the reply has no url.
                    if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
                    url = new JSONObject(response.body.string()).getString("url");
                }
            } catch (Exception e) {
                error = "生成失败：" + e.getMessage();
            }
            // These are copied into final locals because the UI lambda cannot capture the
            // reassigned url and error.
            String result = url;
            String failure = error;
            a.runOnUiThread(() -> {
                // The flag is cleared and resultUrl is replaced whether or not the request worked;
                // on failure resultUrl becomes null.
                a.hasResult = false;
                a.resultUrl = result;
                a.updateResultArea();
                if (failure != null) Toast.makeText(a, failure, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /** Downloads resultUrl into the app's music folder under the typed name (or a time-stamped one). */
    private void save() {
        String name = a.fileNameInput.getText().toString().trim();
        // An empty name becomes mambo_ plus the current milliseconds. The extension is the
        // selected format, e.g. name song with format mp3 gives song.mp3.
        if (name.isEmpty()) name = "mambo_" + System.currentTimeMillis();
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + "." + a.selectedFormat);
        // resultUrl is read before the worker starts, so a later generate does not change what
        // this download fetches.
        String url = a.resultUrl;
        new Thread(() -> {
            String failure = null;
            try (Response response = HttpCall.execute(a.apiClient, a.apiClient, new HttpRequestBuilder().url(url).build(), false);
                 FileOutputStream out = new FileOutputStream(file)) {
                if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
                // The whole body is read into memory before it is written.
                out.write(response.body.bytes());
            } catch (Exception e) {
                failure = "保存失败：" + e.getMessage();
            }
            String error = failure;
            a.runOnUiThread(() -> {
                if (error != null) {
                    Toast.makeText(a, error, Toast.LENGTH_SHORT).show();
                } else {
                    // savedPath is set, and the area refreshed, only when the write succeeded.
                    a.savedPath = file.getAbsolutePath();
                    a.updateResultArea();
                }
            });
        }).start();
    }
}
