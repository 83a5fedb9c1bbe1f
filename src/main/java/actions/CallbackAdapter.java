package actions;

import com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * WordMergeActivity's file list: 3 add (pick Word documents), 4 whether a row may be dragged (not while merging),
 * 5 a row's thumbnail (none: the docx badge shows), 6 after a remove or move.
 */
public final class CallbackAdapter implements Function0, Function1 {
    private final WordMergeActivity activity;
    private final int n;

    public CallbackAdapter(WordMergeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 3) activity.targetFilePicker.launch("application/*");
        else activity.refreshMergeButton();
        return null;
    }

    @Override
    public Object invoke(Object item) {
        return n == 4 ? !activity.merging : null;
    }
}
