package B8;

import android.view.View;

import com.dorvitra.master.ui.tools.wzrylestskins.WzryLatestSkinActivity;

/** WzryLatestSkinActivity's clicks: 0 back; 1 (the top-right button, its label hidden) and 2 (retry) load the list again. */
public final class ClickHandler implements View.OnClickListener {
    private final WzryLatestSkinActivity a;
    private final int n;

    public ClickHandler(WzryLatestSkinActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
        } else {
            a.load();
        }
    }
}
