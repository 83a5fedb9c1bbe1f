/*
 * Click handler chosen by n: 0 finishes GiftBookActivity, and any other value calls showEditDialog
 * with no existing record.
 */
package giftdata;

import android.view.View;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

/** GiftBookActivity's clicks: 0 back; 1 "＋ 记一笔" opens the record sheet. */
public final class SharedPrefsProvider implements View.OnClickListener {
    private final GiftBookActivity a;
    private final int n;

    public SharedPrefsProvider(GiftBookActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.finish();
        else a.showEditDialog(null);
    }
}
