/*
 * Runs one of three clipboard actions on RmbConverterActivity, chosen by the number fixed at
 * construction, reading and writing its inputField and resultText. The clipboard service is looked
 * up on every click, and a number outside 0 to 2 does nothing.
 */
package a7;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.rmbconverter.RmbConverterActivity;

/** Click dispatcher: RmbConverterActivity 0 paste, 1 copy the result, 2 use the result as input. */
public final class MonthData implements View.OnClickListener {
    private final Object target;
    private final int n;

    public MonthData(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        RmbConverterActivity a = (RmbConverterActivity) target;
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        switch (n) {
            case 0:
                ClipData clip = cm.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // Only the first clip item is used, and coerceToText turns items that are not
                    // text, such as URIs, into text. An empty clipboard leaves the field as it
                    // was.
                    CharSequence text = clip.getItemAt(0).coerceToText(a);
                    a.inputField.setText(text);
                    // Puts the cursor after the pasted text; case 2 does the same.
                    a.inputField.setSelection(a.inputField.length());
                }
                break;
            case 1:
                cm.setPrimaryClip(ClipData.newPlainText("result", a.resultText));
                Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                a.inputField.setText(a.resultText);
                a.inputField.setSelection(a.inputField.length());
                break;
        }
    }
}
