/*
 * Handles the PDF compress screen's two buttons. n 1 opens a strength picker and stores the chosen
 * index; any other n starts compression on a new thread. The worker compresses and saves, then
 * posts the outcome back to the UI thread. There the busy flag is cleared and either an error
 * toast or the saved-location dialog is shown.
 */
package compress;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import G8.ModeOption;
import I8.Pair;
import dialogs.DialogUtils;

/** PDF compress clicks: 0 compress the picked PDF, save it and show where; 1 choose the strength. */
public final class ViewClickListener implements View.OnClickListener {
    private final PdfCompressActivity activity;
    private final int n;

    public ViewClickListener(PdfCompressActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PdfCompressActivity a = activity;
        if (n == 1) {
            List<ModeOption> options = new ArrayList<>();
            for (int i = 0; i < PdfCompressActivity.qualityLabels.size(); i++) {
                // Each option's value is its index as text, which is parsed back to set
                // qualityIndex.
                options.add(new ModeOption(String.valueOf(i), PdfCompressActivity.qualityLabels.get(i), PdfCompressActivity.qualityDescriptions.get(i)));
            }
            DialogUtils.showChoiceDialog(a, "压缩强度", options, a.qualityIndex, PdfCompressActivity.accentColor(), null, option -> {
                a.qualityIndex = Integer.parseInt(((ModeOption) option).value);
                a.refreshUi();
                return null;
            }, 0);
            return;
        }
        // The busy flag stops a second run from starting while one is in progress.
        if (a.compressing || a.sourceUri == null || a.pageCount <= 0) return;
        float[] preset = PdfCompressActivity.qualityPresets.get(a.qualityIndex);
        // The source and page count are copied before the thread starts, so later changes to the
        // activity's fields do not reach the running job.
        Uri uri = a.sourceUri;
        int pages = a.pageCount;
        // Strips a trailing .pdf in any letter case before adding the suffix, so "Report.PDF"
        // becomes "Report_压缩.pdf".
        String name = a.fileName.replaceFirst("(?i)\\.pdf$", "") + "_压缩.pdf";
        a.compressing = true;
        a.refreshUi();
        a.progressOverlay.show("正在压缩…");
        new Thread(() -> {
            Pair saved = null;
            String error;
            try {
                saved = a.saveOutput(name, a.compressPdf(uri, preset[0], (int) preset[1], pages, new ProgressCallback(a)));
                error = saved == null ? "保存失败" : null;
            } catch (Throwable th) {
                error = "压缩失败：" + th.getMessage();
            }
            Pair result = saved;
            String message = error;
            a.runOnUiThread(() -> {
                a.compressing = false;
                a.refreshUi();
                // The overlay is hidden 300 ms later through the activity's runnable.
                a.progressOverlay.postDelayed(a.hideProgressRunnable, 300);
                if (result == null) {
                    Toast.makeText(a, message, Toast.LENGTH_LONG).show();
                    return;
                }
                a.contentUri = (Uri) result.first;
                a.tempFile = (File) result.second;
                // With no temp file, a fixed display path ending in the output name is shown
                // instead.
                a.showSavedDialog(a.tempFile != null ? a.tempFile.getAbsolutePath() : "下载/toolbot/办公效率/PDF压缩/" + name);
            });
        }).start();
    }
}
