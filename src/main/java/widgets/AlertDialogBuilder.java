/*
 * Collects the parts of an alert dialog and builds an i.AlertDialog from them. Callers write
 * title, message, views and negative-button text into params, and set the positive button through
 * setPositiveButton. create() copies only the parts that are non-null. show() builds a new dialog
 * on each call and displays it.
 */
package widgets;

import android.content.Context;
import android.content.DialogInterface;

import alert.AlertParams;
import i.AlertDialog;

/**
 * Builder of an alert dialog in the style of appcompat's: callers fill params (title, message,
 * view, negative text, custom title/view) and set the positive button, then create or show.
 */
public class AlertDialogBuilder {
    /**
     * Typed as Object, so callers and create() cast it to AlertParams before use.
     */
    public final Object params = new AlertParams();
    private final Context context;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * A custom title takes precedence over a plain title, and customView over view. Anything left
     * null is never set on the dialog.
     */
    public AlertDialog create() {
        AlertParams p = (AlertParams) params;
        AlertDialog dialog = new AlertDialog(context);
        if (p.customTitle != null) dialog.setCustomTitle(p.customTitle);
        else if (p.title != null) dialog.setTitle(p.title);
        if (p.message != null) dialog.setMessage(p.message);
        if (p.customView != null) dialog.setView(p.customView);
        else if (p.view != null) dialog.setView(p.view);
        // The button is added only when its text is set; the listener may still be null.
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        // The negative button is given no listener of its own.
        if (p.negativeButtonText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, (DialogInterface.OnClickListener) null);
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
