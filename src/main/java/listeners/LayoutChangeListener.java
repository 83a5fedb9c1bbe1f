package listeners;

import android.view.View;

/** 2: TodoActivity's bottom bar changed size: the content's bottom padding follows. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final com.dorvitra.master.ui.tools.todolist.TodoActivity a;

    public LayoutChangeListener(int n, com.dorvitra.master.ui.tools.todolist.TodoActivity a) {
        this.a = a;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // Only height is compared: a move from top 100/bottom 400 to top 120/bottom 420 keeps 300
        // and triggers nothing.
        if (b - t != ob - ot) a.applyBottomPadding();
    }
}
