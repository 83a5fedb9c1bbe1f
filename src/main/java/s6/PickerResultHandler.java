/*
 * Receives picked files for the batch-rename screen in case 13. A non-empty pick replaces the
 * current selection, clears the status message and refreshes the content.
 */
package s6;

import android.net.Uri;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

import e.ResultListener;

import java.util.List;

import u3.SharedPrefsProvider;

/** Picker results by case: 13 the files of the batch-rename screen (a new pick replaces the old one). */
public final class PickerResultHandler implements ResultListener {
    private final int kind;
    private final Object target;

    public PickerResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 13: {
                BatchRenameReplaceActivity a = (BatchRenameReplaceActivity) target;
                List<Uri> uris = (List<Uri>) result;
                // An empty list leaves the earlier selection and status message untouched.
                if (uris.isEmpty()) return;
                a.selectedFiles.clear();
                for (Uri uri : uris) a.selectedFiles.add(new SharedPrefsProvider(a, uri));
                a.statusMessage = "";
                a.refreshContent();
                break;
            }
        }
    }
}
