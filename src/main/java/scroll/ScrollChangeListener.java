package scroll;

import android.view.View;

import com.dorvitra.master.ui.friend.FriendActivity;

/** Scroll dispatcher: 5 keeps FriendActivity's scroll offset (saved in the bundle); 7 fades GoldPriceQueryActivity's header in. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final int kind;
    private final Object target;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 5:
                ((FriendActivity) target).savedScrollY = scrollY;
                break;
            case 7: { // GoldPriceQueryActivity: the header bar, title and divider fade in over the first 60dp
                com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity a = (com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity) target;
                float f = Math.min(1f, scrollY / (float) a.dp(60));
                a.headerBar.getBackground().setAlpha((int) (255 * f));
                a.titleView.setAlpha(f);
                a.divider.setAlpha(f);
                break;
            }
        }
    }
}
