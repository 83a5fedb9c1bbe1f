package support;

import com.dorvitra.master.ui.web.WebImagePickerActivity;

import X8.a_2;

/** Lazy value by case: 11 WebImagePickerActivity's grid gap, 4dp in px. */
public final class ContextHolder implements a_2 {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object a() {
        return n == 11 ? ((WebImagePickerActivity) target).dpToPx(4) : null;
    }
}
