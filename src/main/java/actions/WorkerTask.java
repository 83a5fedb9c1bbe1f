/*
 * Runs a server job off the UI thread, picked by n. Case 1 merges WordMergeActivity's selected
 * files. Case 5 hands one FileItem to WordToPdfActivity.convert. The merge switches to the UI
 * thread only for the final updates.
 */
package actions;

import java.util.List;

import com.dorvitra.master.ui.tools.wordtopdf.WordToPdfActivity;

import O3.FileItem;

/** Case 5: sends the Word file to the server to be made a PDF; 1: WordMergeActivity's documents merged into one. */
public final class WorkerTask implements Runnable {
    private final Object target;
    private final int n;
    private final FileItem item;
    private String token;

    /**
     * The merge constructor keeps the token for the request; item stays null.
     */
    public WorkerTask(Object target, String token, int n) {
        this(target, n, null);
        this.token = token;
    }

    public WorkerTask(Object target, int n, FileItem item) {
        this.target = target;
        this.n = n;
        this.item = item;
    }

    @Override
    public void run() {
        // Any n other than 1 or 5 does nothing. Both casts assume target matches the case.
        if (n == 1) merge((com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity) target);
        if (n == 5) {
            WordToPdfActivity act = (WordToPdfActivity) target;
            act.convert(act.httpClient, "/convert/word-to-pdf", List.of(item), null);
        }
    }

    /** Posts the documents in list order; the merged file is opened in the result screen, a failure is shown. */
    private void merge(com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity act) {
        String error = null;
        java.util.ArrayList<String> paths = null;
        try {
            // The selection is copied, so the request does not get the live list. The first
            // returned path becomes outputFile. Any exception, including an empty result list at
            // get(0), becomes the error text.
            paths = O3.ToolActivity.post(act, act.httpClient, "/convert/word-merge", new java.util.ArrayList<FileItem>(act.selectedFiles), token);
            act.outputFile = new java.io.File(paths.get(0));
        } catch (Exception e) {
            error = "合并失败：" + e.getMessage();
        }
        // Copied into effectively final locals so the UI lambda can capture them.
        String shown = error;
        java.util.ArrayList<String> result = paths;
        act.runOnUiThread(() -> {
            // Clearing merging stops TickTask's dot loop on its next run. Progress and the merge
            // button are reset whether the merge succeeded or failed.
            act.merging = false;
            act.hideProgress();
            act.refreshMergeButton();
            // A failure shows a 1.5 s toast. On success the returned path list goes to
            // DocResultActivity as doc_paths.
            if (shown != null) widgets.ToastUtils.show(act, shown, 1500L);
            else act.startActivity(new android.content.Intent(act, com.dorvitra.master.ui.tools.camerascanner.DocResultActivity.class)
                    .putStringArrayListExtra("doc_paths", result).putExtra("doc_title", "Word文档合并"));
        });
    }
}
