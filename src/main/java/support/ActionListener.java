/*
 * A one-argument Kotlin callback: for case 9 it stores the passed Boolean as
 * WebImagePickerActivity's large-image filter, then redraws the grid so the filter takes effect.
 * Any other case does nothing and returns null.
 */
package support;

import com.dorvitra.master.ui.web.WebImagePickerActivity;

import kotlin.jvm.functions.Function1;

/** Switch callback by case: 9 WebImagePickerActivity's large-image filter. */
public final class ActionListener implements Function1 {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object checked) {
        if (n == 9) {
            WebImagePickerActivity a = (WebImagePickerActivity) target;
            a.filterLarge = (Boolean) checked;
            a.refreshGrid();
        }
        return null;
    }
}
