package actions;

import android.app.Activity;

/** Back of a top bar, as a Function0: 2 CategoryManagementActivity, 6 SpecTemplateActivity close the screen. */
public final class BackActionHandler implements X8.a_2 {
    private final int n;
    private final Object target;

    public BackActionHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object a() {
        switch (n) {
            case 2:
            case 6:
                ((Activity) target).finish();
                break;
        }
        return null;
    }
}
