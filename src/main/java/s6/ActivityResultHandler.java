package s6;

import android.net.Uri;

import com.dorvitra.master.ui.tools.floating_time.FloatingTimeActivity;
import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

import e.ResultListener;
import functions.Callback;

/** Activity-result callbacks by case: 0 the PDFs picked for merging, 14 the notification-permission answer of the floating clock screen. */
public final class ActivityResultHandler implements ResultListener {
    private final int kind;
    private final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0: {
                PdfMergeActivity activity = (PdfMergeActivity) target;
                for (Object uri : (java.util.List) result) {
                    activity.selectedFiles.add(new SelectedPdf((Uri) uri, B2.MembershipStore.displayName(activity, (Uri) uri)));
                }
                activity.refreshFileList();
                break;
            }
            case 14: {
                // The overlay works without the notification; the waiting action runs either way.
                FloatingTimeActivity activity = (FloatingTimeActivity) target;
                Callback action = activity.pendingAction;
                activity.pendingAction = null;
                if (action != null) action.invoke();
                break;
            }
        }
    }
}
