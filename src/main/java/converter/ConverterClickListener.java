/*
 * Runs the video format converter's buttons and its conversion job. Clicks change the activity's
 * flags (cancelled, merging, converting) and refresh its content. Start runs convertAll on a new
 * thread. Each file, or all files together when merging, is written by transcodeFiles to an MP4 in
 * the cache directory, copied into the gallery and then deleted. Successful batches move from
 * pendingFiles to convertedNames on the UI thread, and the loop stops at the first error or at
 * cancellation.
 */
package converter;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.IoUtils;
import widgets.ToastUtils;

/** Format converter buttons: 0 cancel, 1 merge on/off, 2 start (remux each file, or all into one, then into the gallery). */
public final class ConverterClickListener implements View.OnClickListener {
    private final VideoFormatConverterActivity act;
    private final int n;

    public ConverterClickListener(VideoFormatConverterActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            // Cancel only sets the flag. The loop condition and transcodeFiles (through
            // ConverterAction 6) read it and stop.
            act.cancelled = true;
            act.statusText = "正在取消…";
        } else if (n == 1) {
            // The merge toggle is ignored while converting, so a running job keeps its mode.
            if (!act.converting) act.merging = !act.merging;
        } else if (!act.converting && !act.pendingFiles.isEmpty()) {
            act.converting = true;
            act.cancelled = false;
            act.progress = 0;
            act.statusText = "";
            act.convertedNames.clear();
            new Thread(this::convertAll).start();
        }
        act.refreshContent();
    }

    private void convertAll() {
        // Works on a copy, because the UI thread removes finished items from pendingFiles while
        // the loop runs.
        List<SourceItem> files = new ArrayList<>(act.pendingFiles);
        // Merging a single file would equal converting it, so merging needs two or more files. For
        // example, 3 files with merge on give count 1 and one batch of all three.
        boolean merge = act.merging && files.size() > 1;
        int count = merge ? 1 : files.size();
        String error = "";
        for (int i = 0; i < count && error.isEmpty() && !act.cancelled; i++) {
            List<SourceItem> batch = merge ? files : List.of(files.get(i));
            // The output is named after the source without its last extension, so "clip.mov"
            // becomes "clip.mp4". A merged output uses the current time in milliseconds instead.
            String base = merge ? "merged_" + System.currentTimeMillis() : files.get(i).name.replaceAll("\\.[^.]*$", "");
            act.statusText = merge ? "正在合并 " + files.size() + " 个文件…" : "正在转换 " + (i + 1) + "/" + count + "：" + files.get(i).name;
            act.runOnUiThread(act::refreshContent);
            File out = new File(act.getCacheDir(), base + ".mp4");
            error = act.transcodeFiles(batch, out, new ProgressReporter(act, i, count), new ConverterAction(act, 6));
            if (error.isEmpty() && !act.cancelled) {
                error = saveToGallery(out);
                if (error.isEmpty()) {
                    act.runOnUiThread(() -> {
                        act.convertedNames.add(out.getName());
                        act.pendingFiles.removeAll(batch);
                    });
                }
            }
            // The cache copy is deleted whether saving succeeded or not.
            out.delete();
        }
        // Cancellation replaces any error message with 已取消.
        String message = act.cancelled ? "已取消" : error;
        act.runOnUiThread(() -> {
            act.converting = false;
            act.statusText = "";
            if (!message.isEmpty()) ToastUtils.show(act, message, 3000L);
            act.refreshContent();
        });
    }

    /** Copies the MP4 into the gallery under DCIM/视频处理; an error message, or "". */
    private String saveToGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/视频处理");
        // A null URI means no gallery entry was created, so nothing needs cleaning up.
        Uri uri = act.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return "保存到相册失败";
        try (InputStream in = new FileInputStream(file); OutputStream out = act.getContentResolver().openOutputStream(uri)) {
            IoUtils.copy(in, out);
            return "";
        } catch (Exception e) {
            // A failed copy removes the half-written gallery entry before reporting the error.
            act.getContentResolver().delete(uri, null, null);
            return "保存到相册失败：" + e.getMessage();
        }
    }
}
