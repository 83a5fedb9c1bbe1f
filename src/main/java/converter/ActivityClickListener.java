/*
 * Copies the pinyin converter's result text to the system clipboard under the label "pinyin". It
 * then confirms with a short 已复制 toast.
 */
package converter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity;

/** Case 0: PinyinConverterActivity's 复制 puts resultText on the clipboard. */
public final class ActivityClickListener implements View.OnClickListener {
    private final PinyinConverterActivity a;

    public ActivityClickListener(int n, PinyinConverterActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("pinyin", a.resultText));
        Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
    }
}
