/*
 * Handles the video compress screen's buttons by n, and for code 26 runs a wrapped function
 * instead. Code 3 packs the selected videos into one zip. It snapshots the URI and name lists,
 * sets the compressing flag and redraws. It then copies each video into the archive on a
 * background thread, posting progress and a final toast back to the UI thread.
 */
package clicks;

import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import E8.DimenUtils;
import E8.ToastType;
import actions.CompressClickListener;
import io.IoUtils;
import kotlin.jvm.functions.Function0;

/** Click dispatcher: VideoCompressActivity 0 and 2 pick videos, 1 clear the list, 3 pack them into Download/<archiveName>.zip. */
public final class ClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    /** 26: runs the action (a BarcodeExcelActivity input button). */
    public ClickListener(int n, Function0 action) {
        // Swaps the arguments into the general constructor, so the function becomes target.
        this(action, n);
    }

    public ClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 26:
                ((Function0) target).invoke();
                break;
            case 0:
            case 2:
                ((VideoCompressActivity) target).pickerLauncher.launch("video/*");
                break;
            case 1: {
                VideoCompressActivity a = (VideoCompressActivity) target;
                a.selectedUris.clear();
                a.selectedFileNames.clear();
                a.selectedFileSizes.clear();
                a.refreshContent();
                break;
            }
            case 3:
                zipVideos((VideoCompressActivity) target);
                break;
        }
    }

    private static void zipVideos(VideoCompressActivity a) {
        // A zip already running or an empty selection makes the click do nothing. The flag set
        // below blocks a second run until the UI-thread callback clears it.
        if (a.compressing || a.selectedUris.isEmpty()) return;
        // A blank name falls back to videos_ plus the current millis. .zip is appended only when
        // missing, so clip and clip.zip both give clip.zip.
        String name = a.archiveName.trim().isEmpty() ? "videos_" + System.currentTimeMillis() : a.archiveName.trim();
        String zipName = name.endsWith(".zip") ? name : name + ".zip";
        // Copies are taken on the UI thread, so the worker reads its own lists rather than the
        // activity's.
        List<Uri> uris = new ArrayList<>(a.selectedUris);
        List<Object> names = new ArrayList<>(a.selectedFileNames);
        a.compressing = true;
        a.refreshContent();
        new Thread(() -> {
            boolean ok;
            try (ZipOutputStream zip = new ZipOutputStream(CompressClickListener.open(a.getContentResolver(), zipName))) {
                for (int i = 0; i < uris.size(); i++) {
                    // Entries are numbered from 1 in front of the file name, so two videos called
                    // a.mp4 become 1_a.mp4 and 2_a.mp4.
                    zip.putNextEntry(new ZipEntry((i + 1) + "_" + names.get(i)));
                    try (InputStream in = a.getContentResolver().openInputStream(uris.get(i))) {
                        IoUtils.copy(in, zip);
                    }
                    zip.closeEntry();
                    int done = i + 1;
                    a.runOnUiThread(() -> {
                        // With 3 videos, integer division makes the progress 33, 66 and then 100.
                        a.progressBar.setProgress(done * 100 / uris.size());
                        a.progressText.setText(done + " / " + uris.size());
                    });
                }
                ok = true;
            } catch (Exception e) {
                // Any exception while opening, reading or writing ends the loop and reports
                // failure.
                ok = false;
            }
            boolean saved = ok;
            a.runOnUiThread(() -> {
                // The flag is cleared on the UI thread before the redraw, so refreshContent sees
                // the finished state.
                a.compressing = false;
                a.refreshContent();
                DimenUtils.showToast(a, saved ? "已保存到 Download/" + zipName : "压缩失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
            });
        }).start();
    }
}
