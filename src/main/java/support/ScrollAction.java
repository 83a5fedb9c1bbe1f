package support;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

/** PerlerBeadGeneratorActivity's scrolls: 4 a chip row to its selected chip (value = index), 5 the page back to value. */
public final class ScrollAction implements Runnable {
    private final Object target;
    private final int value;
    private final int n;

    public ScrollAction(Object target, int value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 4) {
            ViewGroup row = (ViewGroup) target;
            ((View) row.getParent()).scrollTo(row.getChildAt(value).getLeft(), 0);
        } else if (n == 5) {
            ((PerlerBeadGeneratorActivity) target).scrollView.scrollTo(0, value);
        }
    }
}
