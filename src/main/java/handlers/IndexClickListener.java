/*
 * Dispatches the URL encoder/decoder screen's buttons on n, working on its input field, its result
 * view and the system clipboard.
 */
package handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

/** UrlEncoderDecoderActivity clicks: 0 back, 1 clear, 2 paste, 3 copy the result, 4 use the result as input. */
public final class IndexClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public IndexClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        UrlEncoderDecoderActivity a = (UrlEncoderDecoderActivity) target;
        // Fetched on every click, including cases that do not touch the clipboard.
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                a.inputEdit.setText("");
                a.hideResults();
                break;
            case 2:
                ClipData clip = cm.getPrimaryClip();
                // Only the first clip item is used, coerced to text so that non-text clips paste
                // as text; an empty clipboard changes nothing.
                if (clip != null && clip.getItemCount() > 0) a.inputEdit.setText(clip.getItemAt(0).coerceToText(a));
                break;
            case 3:
                cm.setPrimaryClip(ClipData.newPlainText("result", a.outputView.getText()));
                break;
            case 4:
                // Copies the result into the input and then hides the results, which no longer
                // match the new input.
                a.inputEdit.setText(a.outputView.getText());
                a.hideResults();
                break;
        }
    }
}
