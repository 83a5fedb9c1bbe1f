package handlers;

import android.view.View;

import com.dorvitra.master.ui.tools.pdfeditor.PdfEditorSplitActivity;

import functions.Callback;

/** Guarded clicks by case: 16 runs a PdfEditorSplitActivity action unless the screen is busy. */
public final class BookClickListener implements View.OnClickListener {
    private final Object target;
    private final Callback action;

    public BookClickListener(Object target, int kind, Callback action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (!((PdfEditorSplitActivity) target).busy) action.invoke();
    }
}
