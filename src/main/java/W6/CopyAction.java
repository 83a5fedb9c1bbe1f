/*
 * Copies a computed engineering-fee result's copyText to the system clipboard under the label 计算书
 * and confirms with a short toast. The n passed to the constructor is not stored, so every
 * instance does the same thing.
 */
package W6;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import O.CalcResult;
import functions.Callback;

/** Copy buttons by case: 29 an engineering-fee result's calculation sheet goes to the clipboard. */
public final class CopyAction implements Callback {
    private final EngFeeCalcActivity a;
    private final CalcResult result;

    public CopyAction(EngFeeCalcActivity activity, int n, CalcResult result) {
        this.a = activity;
        this.result = result;
    }

    @Override
    public Object invoke() {
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("计算书", result.copyText));
        Toast.makeText(a, "计算书已复制", Toast.LENGTH_SHORT).show();
        return null;
    }
}
