/*
 * Copies each Uri the picker returns into WordMergeActivity through ToolActivity.copyIn on a new
 * thread. The copied items are added to selectedFiles and the list is redrawn on the UI thread,
 * but only once every copy in the batch has succeeded.
 */
package pickers;

import android.net.Uri;

import com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity;

import java.util.ArrayList;
import java.util.List;

import O3.ToolActivity;
import e.ResultListener;
import widgets.ToastUtils;

/** Case 17: the Word documents picked for WordMergeActivity are copied in (off the UI thread) and added to its list. */
public final class PickerCallback implements ResultListener {
    private final WordMergeActivity activity;

    public PickerCallback(int n, WordMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        List<Uri> uris = (List<Uri>) result;
        // An empty result starts no thread and leaves the list as it is.
        if (uris.isEmpty()) return;
        new Thread(() -> {
            List<Object> items = new ArrayList<>();
            try {
                for (Uri uri : uris) items.add(ToolActivity.copyIn(activity, uri));
            } catch (Exception e) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, "读取文件失败", 1500L));
                return;
            }
            activity.runOnUiThread(() -> {
                activity.selectedFiles.addAll(items);
                activity.refreshFileList();
            });
        }).start();
    }
}
