package handlers;

import android.view.View;

import dialogs.CloseCallback;
import functions.Callback;

/** Clicks: 3 closes the sheet held in sheet[0], then runs the action (GiftBookActivity's 删除这条礼金). */
public final class FriendActionListener implements View.OnClickListener {
    private final CloseCallback[] sheet;
    private final Callback action;

    public FriendActionListener(CloseCallback[] sheet, int n, Callback action) {
        this.sheet = sheet;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        sheet[0].dismiss();
        action.invoke();
    }
}
