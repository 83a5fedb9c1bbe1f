package B4;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import X6.ButtonStyler;
import Y8.ActionHolder;
import s9.ButtonFactory;

/** Dispatcher: 15 RepaymentPlanActivity editor's platform row → pick a platform into id and show it. */
public final class FilterClickListener implements View.OnClickListener {
    private final Activity act;
    private final ActionHolder id;
    private final TextView name, icon;
    private final int n;

    public FilterClickListener(Activity act, X6.Palette t, ActionHolder id, TextView name, TextView icon, int n) {
        this.act = act; this.id = id; this.name = name; this.icon = icon; this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 15: {
                String[] names = new String[ButtonStyler.ALL.length];
                for (int i = 0; i < names.length; i++) names[i] = ButtonStyler.ALL[i].b;
                new AlertDialog.Builder(act).setTitle("借款平台").setItems(names, (d, which) -> {
                    id.value = ButtonStyler.ALL[which].a;
                    ButtonFactory.I(id, name, icon, act);
                }).show();
                break;
            }
        }
    }
}
