/*
 * Handles ToEpubActivity's buttons: every code but 2 opens the file picker, while 2 converts the
 * selected items into one EPUB on a worker thread. The button is locked and a progress overlay
 * shown before the thread starts. The result comes back on the UI thread as a toast, and the
 * overlay's dismiss task is posted 300 ms later.
 */
package M7;

import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.toepub.ToEpubActivity;

import java.io.File;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/** ToEpubActivity: 0 (file card) and 1 (choose) open the picker; 2 converts the selection to EPUB and saves it to Downloads. */
public final class ClickListener implements View.OnClickListener {
    private final ToEpubActivity activity;
    private final int n;

    public ClickListener(ToEpubActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ToEpubActivity a = activity;
        if (n != 2) {
            a.pickFileLauncher.launch("*/*");
            return;
        }
        List<Uri> uris = a.selectedItems;
        String first = (String) ((List) a.selectedFiles).get(0);
        // A single file gives its name minus the last extension, so "notes.v2.txt" becomes
        // "notes.v2"; several files share a fixed title.
        String title = uris.size() > 1 ? "图片集" : first.replaceAll("\\.[^.]*$", "");
        a.buttonLocked = true;
        a.setActionEnabled(false);
        a.progressOverlay.show("正在转换…");
        new Thread(() -> {
            String message;
            try {
                File epub = new File(a.getCacheDir(), title + ".epub");
                EpubWriter.write(a, uris, first, title, epub);
                a.saveToDownloads(epub, epub.getName());
                message = "已保存到 下载/toolbot/文本处理/转EPUB/" + epub.getName();
            } catch (Exception e) {
                message = "转换失败：" + e.getMessage();
            }
            String shown = message;
            a.runOnUiThread(() -> {
                // The toast kind depends on the success message's prefix, so both messages must
                // keep their wording.
                DimenUtils.showToast(a, shown, shown.startsWith("已保存") ? ToastType.SUCCESS : ToastType.ERROR);
                a.actionBtn.postDelayed(a.dismissOverlayTask, 300);
            });
        }).start();
    }
}
