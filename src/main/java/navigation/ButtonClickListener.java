package navigation;

import X8.l_2;

/** 9: TodoActivity's bottom bar: the tapped tab (its index) is shown. */
public final class ButtonClickListener implements l_2 {
    private final com.dorvitra.master.ui.tools.todolist.TodoActivity a;

    public ButtonClickListener(int n, com.dorvitra.master.ui.tools.todolist.TodoActivity a) {
        this.a = a;
    }

    @Override
    public Object h(Object index) {
        a.currentTab = (Integer) index;
        a.rebuildUi();
        return null;
    }
}
