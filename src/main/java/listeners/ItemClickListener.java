package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

/** Click dispatcher carrying a value: case 11 copies IdCardParserActivity's 归属地; 3 picks LotteryQueryActivity's tab. */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object arg;

    public ItemClickListener(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        if (n == 3) {
            com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity a = (com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity) target;
            a.selectedType = ((actions.MonthData) arg).key;
            a.renderTabs();
            a.loadData();
            return;
        }
        if (n == 11) {
            IdCardParserActivity a = (IdCardParserActivity) target;
            ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("area", (String) arg));
            Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
