/*
 * For case 26, puts BeginnerGuideActivity back into loading with no error, redraws, then starts a
 * DrawableBuilder on a new thread; other cases do nothing.
 */
package helpers;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import functions.Callback;
import guide.DrawableBuilder;

/** Callback dispatcher: 26 reloads BeginnerGuideActivity's tabs (重试). */
public final class DelegateArgs implements Callback {
    private final int n;
    private final Object target;

    public DelegateArgs(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (n == 26) {
            BeginnerGuideActivity a = (BeginnerGuideActivity) target;
            a.loading = true;
            a.errorMessage = null;
            // Rendering before the thread starts makes the loading state show at once.
            a.renderContent();
            new Thread(new DrawableBuilder(a, 0)).start();
        }
        return null;
    }
}
