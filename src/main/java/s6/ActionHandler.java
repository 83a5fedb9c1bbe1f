package s6;

import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Item-list callbacks of the PDF merge screen: 2 add (picker), 3 can drag, 4 thumbnail (none), 5 list changed. */
public final class ActionHandler implements Function0, Function1 {
    private final PdfMergeActivity activity;
    private final int n;

    public ActionHandler(PdfMergeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 2) activity.filePickerLauncher.launch("application/pdf");
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return n == 3 ? Boolean.TRUE : null;
    }
}
