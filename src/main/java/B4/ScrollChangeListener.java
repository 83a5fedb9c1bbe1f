package B4;

import android.view.View;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;
import com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity;

/** Scroll dispatcher: 18 the batch format converter's pager (the page under the scroll position);
 * GiftMoneyActivity's shelf (built with its page width) sets its current page. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final int n;
    private final Object target;

    public ScrollChangeListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (target instanceof GiftMoneyActivity) {
            // GiftMoneyActivity passes its page width here: the page under the scroll position.
            GiftMoneyActivity a = (GiftMoneyActivity) target;
            int page = (scrollX + n / 2) / n;
            if (page != a.currentPage) {
                a.currentPage = page;
                a.updateIndicators();
            }
        } else if (n == 18) {
            BatchFormatConverterActivity a = (BatchFormatConverterActivity) target;
            int page = a.thumbWidthScreen > 0 ? (scrollX + a.thumbWidthScreen / 2) / a.thumbWidthScreen : 0;
            a.updateSizeInfo(page);
            a.preloadThumbnails(page);
        }
    }
}
