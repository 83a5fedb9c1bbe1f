/*
 * Handles a click that carries a value arg, tested in a fixed order. An arg equal to the Integer
 * 18 marks a SomedayActivity tab click, with n as the tab index. Otherwise n 3 selects a lottery
 * type and n 11 copies a region string. Because the 18 test runs first, it takes precedence over
 * any n.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

/** Click dispatcher carrying a value: case 11 copies IdCardParserActivity's 归属地; 3 picks LotteryQueryActivity's tab;
 * the case number 18 as arg: SomedayActivity's tab n. */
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
        // Integer.equals returns false for null or for a non-Integer arg, so those fall through to
        // the n checks.
        if (Integer.valueOf(18).equals(arg)) { // SomedayActivity's tab n: 所有, 倒数日, 纪念日
            com.dorvitra.master.ui.tools.someday.SomedayActivity a = (com.dorvitra.master.ui.tools.someday.SomedayActivity) target;
            a.selectedTab = n;
            // The colour for unselected tabs depends on dark mode and is computed once, before the
            // loop.
            int other = E8.ColorUtils.toColorInt(theme.ThemeUtils.isDarkMode(a) ? 0xFF8A8E9BL : 0xFF81838FL);
            for (int i = 0; i < a.tabViews.size(); i++) {
                // tabIndicators is indexed with tabViews' indices, so it must be at least as long.
                // The chosen tab gets the tint for text and indicator; the others get the muted
                // colour and an indicator colour of 0, which is transparent.
                a.tabViews.get(i).setTextColor(i == n ? a.getTintColor() : other);
                a.tabIndicators.get(i).setBackgroundColor(i == n ? a.getTintColor() : 0);
            }
            a.refreshList();
            return;
        }
        if (n == 3) {
            com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity a = (com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity) target;
            // Here arg must be a MonthData. Its key becomes the selected type, the tabs are
            // redrawn, and then the data reloads.
            a.selectedType = ((actions.MonthData) arg).key;
            a.renderTabs();
            a.loadData();
            return;
        }
        if (n == 11) {
            IdCardParserActivity a = (IdCardParserActivity) target;
            ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // For n 11, arg must be a String.
            cm.setPrimaryClip(ClipData.newPlainText("area", (String) arg));
            Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
