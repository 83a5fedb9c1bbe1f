package sheets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A list of actions for one item of the asset manager (a titled dialog of choices). */
public final class ActionSheet {
    public final AlertDialog dialog;

    public ActionSheet(Context context, String title, String[] actions, DialogInterface.OnClickListener onPick) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setItems(actions, onPick).show();
    }
}
