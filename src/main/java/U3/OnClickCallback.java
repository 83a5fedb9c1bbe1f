package U3;

import android.view.View;

import functions.Callback;

/** Dispatcher: 11..14 RepaymentPlanActivity rows and buttons → the action they carry; 3 opens DandelionTextActivity's input dialog; 10 DecisionDetailActivity's back → save and close. */
public final class OnClickCallback implements View.OnClickListener {
    private final int n;
    private final Object action;

    public OnClickCallback(int n, Object action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 11: case 12: case 13: case 14: ((Callback) action).invoke(); break;
            case 3: ((com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity) action).showInputDialog(); break;
            case 10: ((com.dorvitra.master.ui.tools.decisionmaker.DecisionDetailActivity) action).saveAndClose(); break;
        }
    }
}
