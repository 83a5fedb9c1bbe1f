/*
 * Handles the name dialog's confirm button. Trimmed input replaces either the Chinese title, shown
 * in titleView, or the English one, shown in subtitleView, and the dialog closes in every case.
 */
package photocard;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

/** 0: the name dialog's 确认 puts the typed text (when not blank) in PhotoColorsActivity's Chinese or English title. */
public final class ConfirmClickListener implements View.OnClickListener {
    private final EditText edit;
    private final boolean isChinese;
    private final PhotoColorsActivity activity;
    private final Dialog dialog;

    public ConfirmClickListener(EditText edit, boolean isChinese, PhotoColorsActivity activity, Dialog dialog, int n) {
        this.edit = edit;
        this.isChinese = isChinese;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = edit.getText().toString().trim();
        // Blank or whitespace-only input leaves both the field and its view unchanged.
        if (!text.isEmpty()) {
            if (isChinese) {
                activity.titleChinese = text;
                activity.titleView.setText(text);
            } else {
                activity.titleEnglish = text;
                activity.subtitleView.setText(text);
            }
        }
        // The dialog is dismissed even for empty input, so confirming blank text acts as a cancel.
        dialog.dismiss();
    }
}
