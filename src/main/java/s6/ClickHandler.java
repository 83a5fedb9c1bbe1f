/*
 * Handles the PDF merge screen's two buttons. Case 1 closes the activity. Any other case merges
 * the selected PDFs on a new thread and saves the result. During a merge, isMerging stays set and
 * the merge button stays disabled until the worker posts back to the UI thread. There the overlay
 * is hidden and the outcome is shown as a toast.
 */
package s6;

import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Pair;

/** Clicks of the PDF merge screen: 0 merge the list and save it, 1 back. */
public final class ClickHandler implements View.OnClickListener {
    private final PdfMergeActivity activity;
    private final int n;

    public ClickHandler(PdfMergeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PdfMergeActivity a = activity;
        if (n == 1) {
            a.finish();
            return;
        }
        // Taps are ignored while a merge runs, so only one worker exists at a time.
        if (a.isMerging) return;
        if (a.selectedFiles.size() < 2) {
            Toast.makeText(a, "请至少选择 2 个 PDF 文件", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = a.outputName.trim().isEmpty() ? "PDF合并" : a.outputName.trim();
        // A copy is merged, so changes to the list during the merge don't affect it.
        ArrayList files = new ArrayList(a.selectedFiles);
        a.isMerging = true;
        a.updateMergeButton(false);
        a.progressOverlay.show("正在合并 " + files.size() + " 个 PDF…");
        new Thread(() -> {
            String message;
            // The merged file is a temporary file in the cache directory, named by the current
            // time. It is deleted whether saving worked or failed.
            File merged = new File(a.getCacheDir(), "merge_" + System.currentTimeMillis() + ".pdf");
            try {
                a.mergePdfs(merged, files);
                Pair saved = a.saveOutput(merged, name + ".pdf");
                if (saved == null) {
                    message = "保存失败";
                } else {
                    a.outputUri = (android.net.Uri) saved.getFirst();
                    a.shareFile = (File) saved.getSecond();
                    message = "已保存到 下载/toolbot/办公效率/PDF合并/" + name + ".pdf";
                }
            } catch (Throwable th) {
                // Any Throwable becomes a message, so the UI callback below still runs and resets
                // isMerging.
                message = PdfMergeActivity.describeError(th);
            }
            merged.delete();
            String shown = message;
            a.runOnUiThread(() -> {
                a.isMerging = false;
                a.updateMergeButton(true);
                a.progressOverlay.postDelayed(a.overlayHider, 300);
                Toast.makeText(a, shown, Toast.LENGTH_LONG).show();
            });
        }).start();
    }
}
