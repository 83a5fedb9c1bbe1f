/*
 * Pads or spaces views by the system bars' insets through one listener per view, reading the extra
 * amount from a weak map at every insets pass so later changes apply on the next pass.
 * applyWindowInsets records a view's starting bottom padding once; setInsetPadding overwrites that
 * entry first; clearInsetPadding drops both the entry and the listener. applyBottomInsetMargin and
 * applyInsets use the same listener slot for a margin and for a top bar.
 */
package E8;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Keeps views clear of the system bars: a view's bottom padding becomes the navigation-bar inset
 * plus an extra amount (its own bottom padding until setInsetPadding gives one). Screens call the
 * same operations under many names; each name is a one-line delegate.
 */
public class InsetsUtils {
    /** Extra bottom padding per tracked view. */
    public static final WeakHashMap<View, Integer> registry = new WeakHashMap<>();
    /**
     * All these names point at one map object, so a write under any name is seen under all of
     * them.
     */
    public static final WeakHashMap<View, Integer> views = registry, trackedViews = registry, originalPadding = registry,
            viewStates = registry, cache = registry;
    /** The listener store of f0.ViewTags under the names screens read. */
    public static final WeakHashMap store = f0.ViewTags.cache, viewMap = f0.ViewTags.cache;

    /**
     * Uses the bottom of the combined systemBars insets, so any bottom system bar counts.
     */
    private static int bottomInset(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    public static void applyWindowInsets(View view) {
        // Records the padding only the first time: once the listener has run, getPaddingBottom
        // already includes the inset, so recording again would add it twice, e.g. 16 padded to 64
        // by a 48 inset would then become 112.
        if (!registry.containsKey(view)) registry.put(view, view.getPaddingBottom());
        // A view holds one insets listener, so this replaces any set earlier, including a margin
        // listener.
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            Integer extra = registry.get(v);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset(insets) + (extra == null ? 0 : extra));
            // Insets are passed on unconsumed so child views still receive them.
            return insets;
        });
        // Asks for a fresh insets pass so the new padding shows without waiting for a layout
        // change.
        view.requestApplyInsets();
    }

    public static void setInsetPadding(View view, int extra) {
        // Written before applyWindowInsets so its first-time check finds this value instead of the
        // current padding.
        registry.put(view, extra);
        applyWindowInsets(view);
    }

    /** Stops tracking the view and drops its listener. */
    public static void clearInsetPadding(View view) {
        registry.remove(view);
        // The view keeps whatever padding the last pass gave it.
        view.setOnApplyWindowInsetsListener(null);
    }

    /** Bottom margin = navigation-bar inset + extra. */
    public static void applyBottomInsetMargin(View view, int extra) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Views whose parent gives plain LayoutParams are left untouched.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomInset(insets) + extra;
                v.setLayoutParams(params);
            }
            return insets;
        });
        view.requestApplyInsets();
    }

    /** Status-bar inset + top on topBar, navigation-bar inset + bottom on root. */
    public static void applyInsets(View root, View topBar, int top, int bottom) {
        // The listener sits on root only; topBar is padded from root's insets, so topBar needs no
        // listener of its own.
        root.setOnApplyWindowInsetsListener((v, insets) -> {
            topBar.setPadding(topBar.getPaddingLeft(), insets.getInsets(WindowInsets.Type.systemBars()).top + top,
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset(insets) + bottom);
            return insets;
        });
        root.requestApplyInsets();
    }

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        f0.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        f0.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static void setOnApplyInsets(View view, View.OnApplyWindowInsetsListener listener) {
        f0.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        f0.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /**
     * Delegates that track a view with its current bottom padding as the extra.
     */
    public static void apply(View view) { applyWindowInsets(view); }
    public static void applyInsets(View view) { applyWindowInsets(view); }
    public static void attach(View view) { applyWindowInsets(view); }
    public static void track(View view) { applyWindowInsets(view); }
    public static void register(View view) { applyWindowInsets(view); }
    public static void setupInsets(View view) { applyWindowInsets(view); }
    public static void fitSystemInsets(View view) { applyWindowInsets(view); }
    public static void applySystemBarInsets(View view) { applyWindowInsets(view); }
    public static void applyNavigationInsets(View view) { applyWindowInsets(view); }
    public static void padForNavigationBar(View view) { applyWindowInsets(view); }
    public static void applySystemBarPadding(View view) { applyWindowInsets(view); }

    /**
     * Delegates that set an explicit extra and start tracking.
     */
    public static void addInsetPadding(View view, int extra) { setInsetPadding(view, extra); }
    public static void setInsetsPadding(View view, int extra) { setInsetPadding(view, extra); }
    public static void addBottomInsetPadding(View view, int extra) { setInsetPadding(view, extra); }
    public static void setInsetOffset(View view, int extra) { setInsetPadding(view, extra); }
    public static void setBottomInset(View view, int extra) { setInsetPadding(view, extra); }
    public static void addBottomPadding(View view, int extra) { setInsetPadding(view, extra); }
    public static void applyBottomInsetPadding(View view, int extra) { setInsetPadding(view, extra); }
    /** Same pattern as setInsetPadding at its one call site (after applyNavigationInsets). */
    public static void setElevation(View view, int extra) { setInsetPadding(view, extra); }
}
