/*
 * Scrolls the gift-money shelf smoothly one page back when n is 0, or forward for any other n, and
 * ignores a move past either end.
 */
package B4;

import com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity;

import functions.Callback;

/** GiftMoneyActivity's chevrons: 0 the previous, 1 the next book page, scrolled to smoothly. */
public final class PageTurnCallback implements Callback {
    private final GiftMoneyActivity activity;
    private final int pageWidth;
    private final int n;

    public PageTurnCallback(GiftMoneyActivity activity, int pageWidth, int n) {
        this.activity = activity;
        this.pageWidth = pageWidth;
        this.n = n;
    }

    @Override
    public Object invoke() {
        int page = activity.currentPage + (n == 0 ? -1 : 1);
        // Example: target page 2 with page width 300 scrolls to x 600; this only scrolls, and
        // currentPage is not updated here.
        if (page >= 0 && page < activity.books.size()) activity.shelf.smoothScrollTo(page * pageWidth, 0);
        return null;
    }
}
