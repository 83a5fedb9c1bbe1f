/*
 * Builds an AppDialog for the given context and adds no behaviour of its own.
 */
package i;

import android.content.Context;

import base.AppDialog;

/** AppDialog under appcompat's name. */
public class AlertDialog extends AppDialog {
    public AlertDialog(Context context) {
        super(context);
    }
}
