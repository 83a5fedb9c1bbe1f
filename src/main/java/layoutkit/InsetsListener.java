package layoutkit;

import android.view.View;
import android.view.WindowInsets;

/**
 * MembershipDetail's call-to-action bar: bottom padding is the largest bottom inset of the system
 * bars, mandatory gestures and tappable element.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public InsetsListener(Object activity) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int bottom = Math.max(insets.getInsets(WindowInsets.Type.systemBars()).bottom,
                Math.max(insets.getInsets(WindowInsets.Type.mandatorySystemGestures()).bottom,
                        insets.getInsets(WindowInsets.Type.tappableElement()).bottom));
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
        return insets;
    }
}
