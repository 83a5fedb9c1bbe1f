/*
 * One click handler with two behaviours chosen by n, each reading only the fields its constructor
 * fills. n 13 uses the second constructor's cb, value and options, and reads the chip through
 * name; n 15 uses act, id, name and icon. Any other n does nothing.
 */
package B4;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import X6.ButtonStyler;
import Y8.ActionHolder;
import s9.ButtonFactory;

/** Dispatcher: 15 RepaymentPlanActivity editor's platform row → pick a platform into id and show it; 13 AccountBookSearchActivity's type chip → marks it chosen among its row and hands its value to cb. */
public final class FilterClickListener implements View.OnClickListener {
    private final Activity act;
    private final ActionHolder id;
    private final TextView name, icon;
    private final int n;

    public FilterClickListener(Activity act, X6.Palette t, ActionHolder id, TextView name, TextView icon, int n) {
        this.act = act; this.id = id; this.name = name; this.icon = icon; this.n = n;
    }

    private functions.Consumer cb;
    private String value;
    private java.util.List<kotlin.Pair<String, String>> options;

    public FilterClickListener(functions.Consumer cb, String value, TextView chip, com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity a, java.util.List<kotlin.Pair<String, String>> options, int n) {
        // The chip is stored as name, so case 13 finds its row as the chip's parent.
        this(a, null, null, chip, null, n);
        this.cb = cb;
        this.value = value;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 13: {
                android.view.ViewGroup row = (android.view.ViewGroup) name.getParent();
                // Assumes that the row's first options.size() children are the chips, in option
                // order. Only the chip whose option key equals value is marked selected; every
                // other chip is cleared.
                for (int i = 0; i < options.size(); i++) {
                    ((com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity) act).setChipSelected((TextView) row.getChildAt(i), options.get(i).getFirst().equals(value));
                }
                // cb gets the value after the chips are redrawn.
                cb.accept(value);
                break;
            }
            case 15: {
                String[] names = new String[ButtonStyler.ALL.length];
                // names[i] comes from ButtonStyler.ALL[i], so the dialog's which maps straight
                // back to ALL[which].a.
                for (int i = 0; i < names.length; i++) names[i] = ButtonStyler.ALL[i].b;
                new AlertDialog.Builder(act).setTitle("借款平台").setItems(names, (d, which) -> {
                    id.value = ButtonStyler.ALL[which].a;
                    // ButtonFactory.I gets the newly chosen id together with the name and icon
                    // views.
                    ButtonFactory.I(id, name, icon, act);
                }).show();
                break;
            }
        }
    }
}
