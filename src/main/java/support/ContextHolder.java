package support;

import com.dorvitra.master.ui.web.WebImagePickerActivity;

import kotlin.jvm.functions.Function0;

/** Lazy value by case: 11 WebImagePickerActivity's grid gap, 4dp in px. */
public final class ContextHolder implements Function0 {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return n == 11 ? ((WebImagePickerActivity) target).dpToPx(4) : null;
    }
}
