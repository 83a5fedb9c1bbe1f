package todo;

import android.view.View;
import android.view.WindowInsets;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.Map;

import E8.DimenUtils;
import E8.ToastType;
import e.ResultListener;

/**
 * TodoActivity's calendar-permission answer (granted: sync again; else said), and its window
 * insets: the top bar clears the status bar, the bottom bar the navigation bar.
 */
public final class TodoCallback implements ResultListener, View.OnApplyWindowInsetsListener {
    private final TodoActivity a;

    public TodoCallback(TodoActivity a) {
        this.a = a;
    }

    @Override
    public void onResult(Object result) {
        boolean granted = !((Map<?, ?>) result).containsValue(Boolean.FALSE);
        DimenUtils.toast(a, granted ? "已获得日历权限，请再次同步" : "未获得日历权限，无法同步", granted ? ToastType.SUCCESS : ToastType.ERROR);
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        a.topBarBox.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) a.bottomBar.getLayoutParams();
        lp.bottomMargin = insets.getSystemWindowInsetBottom();
        a.bottomBar.setLayoutParams(lp);
        a.applyBottomPadding();
        return insets;
    }
}
