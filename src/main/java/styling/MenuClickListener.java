package styling;

import android.view.View;
import android.widget.PopupWindow;

import functions.Callback;

/** 1: a popup menu's row closes the menu, then runs its block. */
public final class MenuClickListener implements View.OnClickListener {
    private final PopupWindow window;
    private final Callback onClick;

    public MenuClickListener(PopupWindow window, Callback onClick, int n) {
        this.window = window;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        onClick.invoke();
    }
}
