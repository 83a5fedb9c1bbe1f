package giftdata;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

/** 0: GiftBookActivity's list loads its next page once it is scrolled to within 200dp of the end. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final GiftBookActivity a;

    public ScrollChangeListener(int n, GiftBookActivity a) {
        this.a = a;
    }

    @Override
    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        View content = ((ViewGroup) v).getChildAt(0);
        if (y + v.getHeight() >= content.getHeight() - B4.AppInfo.dp(a, 200)) a.loadNextPage();
    }
}
