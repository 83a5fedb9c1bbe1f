package widgetkit;

import android.view.View;

import X8.a_2;

/** A click that runs the function it holds: 13 an agreement link, 14 a tab (MembershipDetailActivity). */
public final class ButtonClickListener implements View.OnClickListener {
    private final a_2 action;

    public ButtonClickListener(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
