/*
 * Reacts to each layout pass of the view it is attached to. With dispatch number 8 it marks the
 * converter screen as laid out and preloads thumbnails around its current page. Other numbers do
 * nothing.
 */
package G6;

import android.view.View;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;

/** Layout dispatcher: 8 loads the batch format converter's visible pages once the pager is laid out. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final int n;
    private final Object target;

    public LayoutChangeListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (n == 8) {
            BatchFormatConverterActivity a = (BatchFormatConverterActivity) target;
            a.layoutDone = true;
            a.preloadThumbnails(a.currentIndex);
        }
    }
}
