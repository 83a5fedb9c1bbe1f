/*
 * Handles the voice rows and name chips by case. Case 0 toggles playback of the URL in value, case
 * 1 downloads it on a background thread, and any other n fills the search field with value and
 * searches. Playback and downloads share state held by the activity: the current MediaPlayer, the
 * pending and playing URLs, the set of running downloads and per-URL progress.
 */
package voice;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import calls.HttpCall;
import k9.Response;
import r1.HttpRequestBuilder;

/** WzryHeroVoiceActivity's rows and chips: 0 plays or stops a voice, 1 downloads it, 2 a favourite and 3 a history chip search that name. */
public final class ItemClickListener implements View.OnClickListener {
    private final WzryHeroVoiceActivity a;
    private final String value;
    private final int n;

    public ItemClickListener(WzryHeroVoiceActivity a, String value, int n) {
        this.a = a;
        this.value = value;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                toggle();
                break;
            case 1:
                download();
                break;
            default:
                a.searchInput.setText(value);
                a.submitSearch(value);
                break;
        }
    }

    private void toggle() {
        // Clicking the row that is playing only stops it; any other click stops the current voice
        // and starts this one.
        boolean wasPlaying = value.equals(a.playingUrl);
        a.stopPlayback();
        // pendingUrl marks the URL still wanted, so a late prepare for an abandoned request is
        // ignored.
        a.pendingUrl = wasPlaying ? null : value;
        if (!wasPlaying) {
            MediaPlayer player = new MediaPlayer();
            a.mediaPlayer = player;
            try {
                player.setDataSource(value);
                player.setOnPreparedListener(p -> {
                    // Playback starts only if this player is still the activity's current one and
                    // its URL is still pending; a newer click or a stop makes one of these checks
                    // fail.
                    if (p != a.mediaPlayer || !value.equals(a.pendingUrl)) return;
                    p.start();
                    a.playingUrl = value;
                    a.refreshPlayingState();
                });
                player.setOnCompletionListener(p -> {
                    a.stopPlayback();
                    a.refreshPlayingState();
                });
                player.prepareAsync();
            } catch (Exception e) {
                a.stopPlayback();
                Toast.makeText(a, "播放失败", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs on every path, so the rows show the stopped or pending state at once.
        a.refreshPlayingState();
    }

    /** Saves the voice to the app's music folder as hero_skin_n.mp3, with its progress beside the row. */
    private void download() {
        // The add fails for a URL that is already downloading, so a second tap is ignored.
        if (!a.downloadingUrls.add(value)) return;
        a.downloadProgress.put(value, 0);
        a.updateDownloadButton(value);
        VoiceEntry entry = (VoiceEntry) a.voiceItems.get(value);
        String name = entry == null ? "voice_" + System.currentTimeMillis()
                : entry.heroName + "_" + entry.skinName + "_" + Math.abs(value.hashCode());
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + ".mp3");
        new Thread(() -> {
            boolean ok = false;
            try (Response response = HttpCall.execute(a.httpClient, a.httpClient, new HttpRequestBuilder().url(value).get().build(), false)) {
                if (response.isSuccessful()) {
                    long total = response.body.ok.contentLength();
                    try (InputStream in = response.body.ok.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int r; (r = in.read(buf)) > 0; ) {
                            out.write(buf, 0, r);
                            done += r;
                            // Progress is reported as a percentage only when the length is known,
                            // e.g. 40960 of 163840 bytes gives 25. A length of 0 or -1 skips the
                            // updates.
                            if (total > 0) progress((int) (done * 100 / total));
                        }
                    }
                    ok = true;
                }
            } catch (Exception e) {
                // A partial file is deleted when the transfer throws.
                file.delete();
            }
            boolean saved = ok;
            // Cleanup runs on the UI thread whether or not the save worked, which frees the URL
            // for another download.
            a.runOnUiThread(() -> {
                a.downloadingUrls.remove(value);
                a.downloadProgress.remove(value);
                a.updateDownloadButton(value);
                Toast.makeText(a, saved ? "已保存到 " + file.getAbsolutePath() : "下载失败", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private void progress(int percent) {
        a.runOnUiThread(() -> {
            a.downloadProgress.put(value, percent);
            ProgressBar bar = (ProgressBar) a.progressViews.get(value);
            if (bar != null) bar.setProgress(percent);
        });
    }
}
