/*
 * Dispatches the prank voice screen's buttons by n and runs two network jobs, generate and
 * download, on new threads. Both read activity state on the UI thread first, do the blocking work
 * in the background, then write back through runOnUiThread and repaint. Values of n outside the
 * cases do nothing.
 */
package P6;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

import org.json.JSONObject;

import java.io.File;

import api.ApiClient;
import prefs.PrefsStore;
import widgets.ToastUtils;

/**
 * Prank voice buttons: 0 retry loading, 1 stop, 2 save, 3 share, 4 paste the clipboard into the
 * text, 5 voice selector, 6 preview the chosen voice, 7 back, 8 generate, 9 play the result.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final PrankVoiceActivity act;
    private final int n;

    public ActionClickListener(PrankVoiceActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                act.loadAuthAndVoices();
                break;
            case 1:
                act.stopPlayback();
                break;
            case 2:
            case 3:
                // Save and share use one download; n equal to 3 turns on sharing.
                download(n == 3);
                break;
            case 4: {
                ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is used, coerced to text and appended after the
                // existing text; with no primary clip nothing changes.
                if (clipboard.hasPrimaryClip()) act.inputEditText.append(clipboard.getPrimaryClip().getItemAt(0).coerceToText(act));
                break;
            }
            case 5:
                act.buildVoiceSelector();
                break;
            case 6:
                act.playAudio(act.getSelectedVoice().previewUrl, true);
                break;
            case 7:
                act.finish();
                break;
            case 8:
                generate();
                break;
            case 9:
                act.playAudio(act.resultUrl, false);
                break;
        }
    }

    private void generate() {
        VoiceOption voice = act.getSelectedVoice();
        // With no voice chosen, the selector opens instead of generating.
        if (voice == null) {
            act.buildVoiceSelector();
            return;
        }
        // State is reset before the thread starts: the old result is cleared, and the content and
        // button show the generating state.
        act.isGenerating = true;
        act.resultUrl = null;
        act.rebuildContent();
        act.updateGenerateButton();
        // Text and token are read here on the UI thread, so the worker uses only these copies.
        String text = act.inputText;
        String token = PrefsStore.getString(act, "flutter.auth_token");
        new Thread(() -> {
            String url = null, error = "生成失败";
            try {
                JSONObject res = ApiClient.post("/prank-voice/generate", token, new JSONObject().put("text", text).put("voice_id", voice.id));
                // Only code 200 yields a resolved url, and any other code swaps in the server
                // message. Any exception leaves url null and the error 生成失败.
                if (res.optInt("code") == 200) url = ApiClient.resolve(res.getJSONObject("data").getString("url"));
                else error = res.optString("message", error);
            } catch (Exception ignored) {
            }
            String done = url, message = error;
            act.runOnUiThread(() -> {
                act.isGenerating = false;
                act.resultUrl = done;
                // A toast appears only when no url came back; either way generating ends and the
                // views rebuild.
                if (done == null) ToastUtils.show(act, message, 1500L);
                act.rebuildContent();
                act.updateGenerateButton();
            });
        }).start();
    }

    private void download(boolean share) {
        String url = act.resultUrl;
        new Thread(() -> {
            // The name joins a millisecond timestamp to the url's extension, taken from its last
            // dot: a url ending in voice.mp3 gives prank_voice_<millis>.mp3.
            File file = act.downloadFile(url, "prank_voice_" + System.currentTimeMillis() + url.substring(url.lastIndexOf('.')));
            act.runOnUiThread(() -> {
                if (file == null) {
                    ToastUtils.show(act, share ? "分享失败" : "保存失败", 1500L);
                } else if (share) {
                    // The authority, package name plus .fileprovider, has to match the app's
                    // declared FileProvider, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file);
                    act.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("audio/*")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "分享配音"));
                } else {
                    ToastUtils.show(act, "已保存到 " + file.getPath(), 1500L);
                }
            });
        }).start();
    }
}
