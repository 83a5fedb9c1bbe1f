/*
 * Every onScroll call, whatever the positions, asks PdfPreviewActivity to recompute its page
 * label; the target is cast on each call, so it must be a PdfPreviewActivity.
 */
package D0;

import android.widget.AbsListView;

import com.dorvitra.master.ui.tools.pdfpreview.PdfPreviewActivity;

/** Scroll listeners by case: 2 the PDF preview's page label follows the list. */
public final class ScrollListener implements AbsListView.OnScrollListener {
    private final Object target;

    public ScrollListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ((PdfPreviewActivity) target).updatePageLabel();
    }
}
