/*
 * Handles TextToSpeechVipActivity's buttons by case number: generating speech, playing, saving,
 * clearing and pasting text. Generation runs two requests on a new thread and posts the audio
 * bytes back to audioData on the UI thread. Play and save each write audioData to a new file named
 * by the current time. The activity's isGenerating and isPlaying flags keep taps from starting a
 * second generation or a second player.
 */
package y7;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

import java.io.File;
import java.io.FileOutputStream;

import prefs.PrefsStore;

/**
 * TextToSpeechVipActivity's buttons: 0 voice picker, 1 generate (token, then speech; both addresses are
 * hidden), 2 play or stop the audio, 3 save it, 4 clear the text, 5 paste the clipboard's text.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final TextToSpeechVipActivity a;
    private final int n;

    public ButtonClickListener(TextToSpeechVipActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.buildVoicePicker();
                break;
            case 1:
                generate();
                break;
            case 2:
                play();
                break;
            case 3:
                save();
                break;
            case 4:
                a.inputText.setText("");
                break;
            case 5:
                ClipData clip = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                // Only the first clipboard item is pasted, and coerceToText turns items such as
                // URIs into text. A missing or empty clip leaves the input unchanged.
                if (clip != null && clip.getItemCount() > 0) a.inputText.setText(clip.getItemAt(0).coerceToText(a));
                break;
        }
    }

    private void generate() {
        String text = a.inputString.trim();
        // Blank text or a generation already running returns here, so a second tap starts no
        // second thread.
        if (text.isEmpty() || a.isGenerating) return;
        // The old player and audio are dropped, and the button and result area are redrawn before
        // the request starts.
        a.releasePlayer();
        a.isGenerating = true;
        a.errorMessage = "";
        a.audioData = null;
        a.lastRequestText = text;
        a.updateGenButton();
        a.updateResultArea();
        String token = PrefsStore.getString(a, "flutter.auth_token");
        // A missing stored token becomes an empty bearer string rather than null.
        String bearer = token == null ? "" : token;
        new Thread(() -> {
            byte[] audio = null;
            try {
                String access = a.fetchAccessToken(bearer);
                if (access == null || access.isEmpty()) {
                    // The generic failure text is used only when errorMessage is still empty, so a
                    // message set by fetchAccessToken is kept.
                    if (a.errorMessage.isEmpty()) a.errorMessage = "语音合成失败";
                } else {
                    audio = a.requestSpeech(text, access, bearer);
                }
            } catch (Exception e) {
                a.errorMessage = "语音合成失败：" + e.getMessage();
            }
            // Copied for the lambda. A null result shows errorMessage in a toast after the flags
            // are cleared.
            byte[] result = audio;
            a.runOnUiThread(() -> {
                a.audioData = result;
                a.isGenerating = false;
                a.updateGenButton();
                a.updateResultArea();
                if (result == null) Toast.makeText(a, a.errorMessage, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private File audioFile(File dir) {
        // Format 6 gets a .wav extension and every other format .mp3. The name is tts_ followed by
        // the current time in milliseconds.
        return new File(dir, "tts_" + System.currentTimeMillis() + (a.selectedFormat == 6 ? ".wav" : ".mp3"));
    }

    private void play() {
        // A tap while playing acts as stop: the player is released and the result area redrawn.
        if (a.isPlaying) {
            a.releasePlayer();
            a.updateResultArea();
            return;
        }
        try {
            // MediaPlayer is given a file path, so the bytes are first written to a fresh file in
            // the cache folder.
            File file = audioFile(a.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(a.audioData);
            }
            MediaPlayer player = new MediaPlayer();
            // Stored on the activity before prepare, so it is already set when the catch block
            // calls releasePlayer.
            a.mediaPlayer = player;
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(p -> {
                a.releasePlayer();
                a.updateResultArea();
            });
            player.prepare();
            player.start();
            // isPlaying is set only after start returns. On an exception it is left unset and a
            // toast reports the failure.
            a.isPlaying = true;
        } catch (Exception e) {
            a.releasePlayer();
            Toast.makeText(a, "播放失败", Toast.LENGTH_SHORT).show();
        }
        a.updateResultArea();
    }

    /** Writes the audio to the app's music folder. */
    private void save() {
        File file = audioFile(a.getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        // Any exception from the write shows the failure toast instead of the saved path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(a.audioData);
            Toast.makeText(a, "已保存到 " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(a, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
