package base;

import android.app.AlertDialog;
import android.content.Context;

/** The alert dialog that widgets.AlertDialogBuilder creates. */
public class AppDialog extends AlertDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
