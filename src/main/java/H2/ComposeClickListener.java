/*
 * Dispatches a ComposePaperActivity click by n to closing the screen, opening the printer picker,
 * or printing.
 */
package H2;

import android.view.View;

import A.PreviewDocument;

import com.dorvitra.master.ui.files.print.ComposePaperActivity;

/** ComposePaperActivity clicks: 0 back, 1 printer picker, 2 print. */
public final class ComposeClickListener implements View.OnClickListener {
    private final ComposePaperActivity a;
    private final int n;

    public ComposeClickListener(ComposePaperActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                // createActionLabel builds each picker row from its text and tap action.
                PrinterRegistry.showPicker(a, a::createActionLabel);
                break;
            case 2:
                // The document is built from the settings at click time, so it prints the current
                // choices.
                PrinterRegistry.print(a, new PreviewDocument(a.darkBackground));
                break;
        }
    }
}
