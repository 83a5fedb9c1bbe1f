package navigation;

import kotlin.jvm.functions.Function1;

/** 9: TodoActivity's bottom bar: the tapped tab (its index) is shown. */
public final class ButtonClickListener implements Function1 {
    private final com.dorvitra.master.ui.tools.todolist.TodoActivity a;

    public ButtonClickListener(int n, com.dorvitra.master.ui.tools.todolist.TodoActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object index) {
        a.currentTab = (Integer) index;
        a.rebuildUi();
        return null;
    }
}
