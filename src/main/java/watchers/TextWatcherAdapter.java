/*
 * TextWatcher that dispatches on n after each edit: 18 calls a Kotlin function with the new text,
 * 2 stores the gift book's search text and re-renders its records, and 22 passes the text to the
 * pinyin converter.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/** Text watcher dispatcher: case 2 GiftBookActivity's search; 18 hands the new text to its function (FriendSearchActivity's query); 22 converts PinyinConverterActivity's input. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final Object target;

    public TextWatcherAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The checks are separate ifs rather than else-if, but n holds one value, so at most one
        // runs, and target must have that case's type.
        if (n == 18) ((Function1) target).invoke(s.toString());
        if (n == 2) { // GiftBookActivity's name search
            com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity g = (com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity) target;
            // The raw text is stored untrimmed.
            g.searchText = s.toString();
            g.renderRecords();
        }
        if (n == 22) ((com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity) target).convert(s.toString());
    }
}
