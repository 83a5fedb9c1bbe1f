package U2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity;

/** AccountBookSearchActivity: case 1 搜索 (closes the keyboard and searches), case 0 重置 (clears every filter and searches). */
public final class ButtonClickListener implements View.OnClickListener {
    private final AccountBookSearchActivity a;
    private final int n;

    public ButtonClickListener(AccountBookSearchActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            a.hideKeyboard();
        } else {
            a.setTypeFilter("");
            a.setCategoryId("");
            a.setStartDate("");
            a.setEndDate("");
            a.keywordInput.setText("");
            a.minInput.setText("");
            a.maxInput.setText("");
            a.updateDateLabels();
            // The type chips sit two rows above the category chips, in a scroll view; 全部 is the first.
            ViewGroup card = (ViewGroup) a.categoryRow.getParent();
            ViewGroup typeRow = (ViewGroup) ((ViewGroup) card.getChildAt(card.indexOfChild(a.categoryRow) - 2)).getChildAt(0);
            for (int i = 0; i < typeRow.getChildCount(); i++) a.setChipSelected((TextView) typeRow.getChildAt(i), i == 0);
            a.categoryRow.removeAllViews();
            a.categoryRow.addView(a.buildCategoryChips());
        }
        a.performSearch();
    }
}
