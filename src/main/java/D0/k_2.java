package D0;

import android.widget.AbsListView;

import com.dorvitra.master.ui.tools.pdfpreview.PdfPreviewActivity;

/** Scroll listeners by case: 2 the PDF preview's page label follows the list. */
public final class k_2 implements AbsListView.OnScrollListener {
    private final Object target;

    public k_2(int kind, Object target) {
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
