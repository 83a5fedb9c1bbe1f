package B4;

import android.view.View;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;

/** Scroll dispatcher: 18 the batch format converter's pager (the page under the scroll position). */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final int n;
    private final Object target;

    public ScrollChangeListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (n == 18) {
            BatchFormatConverterActivity a = (BatchFormatConverterActivity) target;
            int page = a.thumbWidthScreen > 0 ? (scrollX + a.thumbWidthScreen / 2) / a.thumbWidthScreen : 0;
            a.updateSizeInfo(page);
            a.preloadThumbnails(page);
        }
    }
}
