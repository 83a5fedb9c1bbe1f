package layoutkit;

import android.view.View;
import android.view.WindowInsets;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

import f0.WindowInsetsCompat;

/**
 * MembershipDetail's call-to-action bar: bottom padding is the largest bottom inset of the system
 * bars, mandatory gestures and tappable element.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public InsetsListener(Object activity) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), MembershipDetailActivity.getBottomInset(new WindowInsetsCompat(insets)));
        return insets;
    }
}
