package clicks;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import kotlin.jvm.functions.Function1;

/** A click (8, 10, 11, 12): runs the block; 4: expands or folds a CHM contents entry (ChmReaderActivity.expandedPaths) and shows the contents again. */
public final class ButtonClickListener implements Function1, android.view.View.OnClickListener {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object node) {
        if (n != 4) return null;
        ChmReaderActivity a = (ChmReaderActivity) target;
        if (!a.expandedPaths.remove(node)) a.expandedPaths.add(node);
        a.showToc();
        return null;
    }

    /** A click (8 SomedayActivity's menu row; 10, 11, 12 SomedayEventDetailActivity's buttons) runs the block. */
    @Override
    public void onClick(android.view.View v) {
        ((functions.Callback) target).invoke();
    }
}
