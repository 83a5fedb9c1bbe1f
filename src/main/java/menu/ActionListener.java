package menu;

import com.dorvitra.master.ui.tools.electronicmenu.AddDishActivity;
import kotlin.jvm.functions.Function0;

/** Top-bar actions of AddDishActivity, as Function0: 0 back, 1 the create icon submits like its button. */
public final class ActionListener implements Function0 {
    private final AddDishActivity a;
    private final int n;

    public ActionListener(AddDishActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) a.finish();
        else ClickListener.createDish(a);
        return null;
    }
}
