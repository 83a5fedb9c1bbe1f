/*
 * Forwards page changes of an ImagePager to ImagePreviewActivity.updatePageBadge with the new
 * position when n is 1. Any other n ignores the change.
 */
package preview;

import com.dorvitra.master.ui.common.ImagePreviewActivity;

import pager.ImagePager;

/** Page listener: 1 ImagePreviewActivity → its page badge. */
public final class PageChangeListener extends ImagePager.OnPageChangeCallback {
    private final Object target;
    private final int n;

    public PageChangeListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onPageSelected(int position) {
        switch (n) {
            case 1:
                ((ImagePreviewActivity) target).updatePageBadge(position);
                break;
        }
    }
}
