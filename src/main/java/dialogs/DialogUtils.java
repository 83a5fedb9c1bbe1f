/*
 * Builds shared UI pieces in code, with no layout files: loading and skeleton views, a dashed
 * empty-state card, a 56dp top bar, bottom or centred panels, platform AlertDialogs for confirms,
 * messages, choices, text and date input, and a friend picker. Sizes are given in dp and turned
 * into pixels by dp just before use. Many public methods forward to one builder (loadingView,
 * emptyState, createTopBar, panel, showMessageDialog), so changing a builder changes every alias
 * of it. Function0 callbacks may be null. The Function1 callbacks onPick and onSave are invoked
 * without a null check.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import G8.ModeOption;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import widget.PickerMode;

/**
 * Shared dialogs, sheets, top bars and loading/empty views. Many callers pass the int mask of a
 * Kotlin default-argument call as the last argument; a passed null or 0 then means "default".
 */
public final class DialogUtils {
    /**
     * Only static members; the private constructor blocks instances.
     */
    private DialogUtils() {
    }

    /**
     * Multiplies by the display density and truncates toward zero: 10dp at density 2.75 is 27.5,
     * which becomes 27 pixels. It is package-private, so other classes in this package may share
     * it.
     */
    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Invokes a no-argument callback only when one was given. This is what lets callers pass null
     * for the click and button callbacks routed through it.
     */
    private static void run(Function0 action) {
        if (action != null) action.invoke();
    }

    // ---- loading, placeholder and empty views ----

    /** A centred spinner over the text "加载中...". */
    public static LinearLayout loadingView(Context context) {
        // A vertical column centred both ways, with 32dp padding on each side: a 36dp square
        // spinner, then a grey 13sp label 10dp below it. Each call returns a new view, which the
        // caller must add to a parent.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int pad = dp(context, 32);
        column.setPadding(pad, pad, pad, pad);
        column.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextSize(13);
        text.setTextColor(0xFF8A8F99);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        column.addView(text, lp);
        return column;
    }

    /**
     * These overloads and aliases, down to l, return loadingView(context) unchanged.
     */
    public static LinearLayout loadingView(Context context, int mask) { return loadingView(context); }
    public static LinearLayout createLoadingView(Context context) { return loadingView(context); }
    public static LinearLayout createLoadingView(Context context, int mask) { return loadingView(context); }
    public static LinearLayout createProgressView(Context context, int mask) { return loadingView(context); }
    public static LinearLayout createContainer(Context context, int mask) { return loadingView(context); }
    public static LinearLayout createEmptyView(Context context, int mask) { return loadingView(context); }
    public static LinearLayout placeholderView(Context context, int mask) { return loadingView(context); }
    public static LinearLayout u(Context context, int mask) { return loadingView(context); }
    public static LinearLayout l(Context context) { return loadingView(context); }

    /** fill: the view is centred in the whole height it gets, else it sits at the top. */
    public static LinearLayout createLoadingView(int mask, Context context, boolean fill) {
        LinearLayout view = loadingView(context);
        // This overrides only the CENTER set by loadingView; padding and children stay as built
        // there.
        view.setGravity(fill ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        return view;
    }

    /** The spinner alone. */
    public static ProgressBar createPlaceholder(Context context) {
        // No layout params are set, so the parent's defaults decide its size.
        return new ProgressBar(context);
    }

    /** A small row: spinner and "加载中...". */
    public static LinearLayout createFooter(Context context) {
        // The row is horizontal by LinearLayout's default, so the 18dp spinner and the 12sp label
        // sit side by side. The label's 8dp left padding keeps them apart.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 18), dp(context, 18)));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextSize(12);
        text.setTextColor(0xFF8A8F99);
        text.setPadding(dp(context, 8), 0, 0, 0);
        row.addView(text);
        return row;
    }

    /** A grey rounded skeleton block, heightDp tall. */
    public static View sizedPlaceholder(int heightDp, int radiusDp, Context context) {
        View view = new View(context);
        GradientDrawable bg = new GradientDrawable();
        // The alpha of 0x1F lets the grey block tint whatever lies under it. Both sizes go through
        // dp, so 120dp at density 3 is 360 pixels tall.
        bg.setColor(0x1F8A8F99);
        bg.setCornerRadius(dp(context, radiusDp));
        view.setBackground(bg);
        // LinearLayout params give full width and take effect when the parent is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, heightDp)));
        return view;
    }

    public static View cardPlaceholder(Context context) {
        // A 120dp block with 16dp corners, the card-sized skeleton.
        return sizedPlaceholder(120, 16, context);
    }

    /**
     * A dashed card with a "+" circle, a title, a hint and a button label; a click anywhere on it
     * runs onClick. title and button fall back to picking an image.
     */
    public static LinearLayout emptyState(Context context, int accent, String hint, String title, String button, Function0 onClick, int mask) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = dp(context, 24);
        card.setPadding(pad, dp(context, 32), pad, dp(context, 32));
        GradientDrawable bg = new GradientDrawable();
        // The fill keeps accent's red, green and blue but uses alpha 20 of 255, about 8 percent.
        // The stroke below uses alpha 110. The accent's own alpha is dropped in both.
        bg.setColor(Color.argb(20, Color.red(accent), Color.green(accent), Color.blue(accent)));
        bg.setCornerRadius(dp(context, 16));
        // The last two values make the 1dp border dashed: 6dp dashes with 4dp gaps.
        bg.setStroke(dp(context, 1), Color.argb(110, Color.red(accent), Color.green(accent), Color.blue(accent)), dp(context, 6), dp(context, 4));
        card.setBackground(bg);
        TextView plus = new TextView(context);
        plus.setText("+");
        plus.setTextSize(28);
        plus.setTextColor(Color.WHITE);
        plus.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(accent);
        // An oval drawable on a 56dp square view gives a solid accent circle behind the plus.
        plus.setBackground(circle);
        card.addView(plus, new LinearLayout.LayoutParams(dp(context, 56), dp(context, 56)));
        TextView titleView = label(context, title != null ? title : "选择图片", 16, 0xFF1D2129, true);
        card.addView(titleView, topMargin(context, 14));
        TextView hintView = label(context, hint, 13, 0xFF8A8F99, false);
        hintView.setGravity(Gravity.CENTER);
        card.addView(hintView, topMargin(context, 6));
        TextView buttonView = label(context, button != null ? button : "＋ 选择图片", 14, Color.WHITE, true);
        buttonView.setPadding(dp(context, 20), dp(context, 8), dp(context, 20), dp(context, 8));
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(accent);
        buttonBg.setCornerRadius(dp(context, 18));
        buttonView.setBackground(buttonBg);
        card.addView(buttonView, topMargin(context, 16));
        // The listener sits on the whole card, so taps on the circle, the texts or the button
        // label all reach onClick. The button label has no listener of its own.
        card.setOnClickListener(v -> run(onClick));
        return card;
    }

    /**
     * createEmptyState and createPickCard return emptyState's card unchanged.
     */
    public static LinearLayout createEmptyState(Context context, int accent, String hint, String title, String button, Function0 onClick, int mask) {
        return emptyState(context, accent, hint, title, button, onClick, mask);
    }

    public static LinearLayout createPickCard(Context context, int accent, String hint, String title, String button, Function0 onClick, int mask) {
        return emptyState(context, accent, hint, title, button, onClick, mask);
    }

    /**
     * Shared text factory. Size is in sp, setTextSize's default unit, and bold only swaps in the
     * default bold typeface.
     */
    private static TextView label(Context context, CharSequence text, float sp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * Wrap-content params with only a top margin. Each call returns new params, which the
     * empty-state card uses to space its children.
     */
    private static LinearLayout.LayoutParams topMargin(Context context, int marginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, marginDp);
        return lp;
    }

    // ---- top bars ----

    /**
     * A 56dp bar: back chevron (runs onBack) at the start, the title, and at the end an action
     * shown as actionIcon or actionText (runs onAction). accent colours the action (0: textColor);
     * background null leaves the bar transparent. largeTitle puts a bigger title at the start
     * instead of the centre.
     */
    public static FrameLayout createTopBar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context,
                                           Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        FrameLayout bar = new FrameLayout(context);
        // With no background the bar draws nothing, so the screen behind shows through.
        if (background != null) bar.setBackgroundColor(background);
        int height = dp(context, 56);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The bar carries its own full-width 56dp params. The minimum height keeps it at least
        // 56dp if a parent applies other params.
        bar.setMinimumHeight(height);
        // Example: accent 0 makes the action take textColor. Any non-zero accent is used as given,
        // even one whose alpha is zero.
        int actionColor = accent != 0 ? accent : textColor;
        TextView back = label(context, "‹", 30, textColor, false);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> run(onBack));
        // The back chevron is a 48dp-wide, full-height tap target. Gravity.START follows layout
        // direction, so it moves to the right in right-to-left layouts.
        bar.addView(back, new FrameLayout.LayoutParams(dp(context, 48), height, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView titleView = label(context, title, largeTitle ? 22 : 17, textColor, true);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                (largeTitle ? Gravity.START : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        // The 56dp side margins keep the title clear of the 48dp back target. Single line with END
        // ellipsize cuts a long title with an ellipsis instead of wrapping.
        titleLp.leftMargin = titleLp.rightMargin = dp(context, 56);
        bar.addView(titleView, titleLp);
        View action = null;
        // actionIcon wins over actionText: when both are set, only the icon shows. With neither,
        // no action view is added and onAction is never reached.
        if (actionIcon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(actionIcon);
            // The colour filter tints the icon's pixels with actionColor, so one drawable can
            // follow any bar colour.
            icon.setColorFilter(actionColor);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            action = icon;
        } else if (actionText != null) {
            TextView text = label(context, actionText, 15, actionColor, false);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(context, 16), 0, dp(context, 16), 0);
            action = text;
        }
        if (action != null) {
            action.setOnClickListener(v -> run(onAction));
            // -2 is WRAP_CONTENT. A text action is as wide as its label plus 16dp on each side; an
            // icon is a fixed 48dp.
            bar.addView(action, new FrameLayout.LayoutParams(actionIcon != null ? dp(context, 48) : -2, height, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        return bar;
    }

    /**
     * createToolbar, topBar, titleBar, buildTopBar and createTitleBar all pass every argument
     * unchanged to createTopBar.
     */
    public static FrameLayout createToolbar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context, Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        return createTopBar(textColor, accent, mask, onBack, onAction, context, background, actionIcon, title, actionText, largeTitle);
    }

    public static FrameLayout topBar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context, Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        return createTopBar(textColor, accent, mask, onBack, onAction, context, background, actionIcon, title, actionText, largeTitle);
    }

    public static FrameLayout titleBar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context, Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        return createTopBar(textColor, accent, mask, onBack, onAction, context, background, actionIcon, title, actionText, largeTitle);
    }

    public static FrameLayout buildTopBar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context, Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        return createTopBar(textColor, accent, mask, onBack, onAction, context, background, actionIcon, title, actionText, largeTitle);
    }

    public static FrameLayout createTitleBar(int textColor, int accent, int mask, Function0 onBack, Function0 onAction, Context context, Integer background, Integer actionIcon, String title, String actionText, boolean largeTitle) {
        return createTopBar(textColor, accent, mask, onBack, onAction, context, background, actionIcon, title, actionText, largeTitle);
    }

    // ---- sheets and panel dialogs ----

    /**
     * Shows header, body and footer stacked in a panel with rounded corners: at the bottom of the
     * screen (a sheet) or centred. height: 0 or -2 wraps, -1 fills, else pixels. marginDp keeps
     * the panel off the screen sides; radiusDp 0 means 16; maxFraction 0 means 0.85 of the screen
     * height, the body shrinking to fit. onDismiss runs when the panel closes, onShow when shown.
     */
    private static CloseCallback panel(Context context, View header, View body, View footer, int height, int background,
                                       int marginDp, boolean handle, int radiusDp, float maxFraction, Function0 onDismiss, Function0 onShow,
                                       boolean bottom) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because the platform refuses window features once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Example: a 2400-pixel-high screen with maxFraction 0 gives 2400 × 0.85 = 2040 pixels,
        // and maxFraction 0.5 gives 1200. Negative fractions also fall back to 0.85.
        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * (maxFraction > 0 ? maxFraction : 0.85f));
        LinearLayout box = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int size = MeasureSpec.getSize(heightSpec);
                // Exact heights stay exact but capped, and every other case becomes AT_MOST. With
                // a cap of 2040: EXACTLY 2200 is measured as EXACTLY 2040, AT_MOST 1800 stays
                // AT_MOST 1800, and an offered size of 0 becomes AT_MOST 2040.
                int mode = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY && size > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, maxHeight) : maxHeight, mode));
            }
        };
        box.setOrientation(LinearLayout.VERTICAL);
        float r = dp(context, radiusDp > 0 ? radiusDp : 16);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background);
        // The radii array lists x,y pairs clockwise from top-left. A sheet rounds only its top two
        // corners because its bottom rests on the screen edge; a centred panel rounds all four.
        bg.setCornerRadii(bottom ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r});
        box.setBackground(bg);
        // The optional grip is a 36 by 4 dp pill, centred, with 8dp above and below. It is added
        // before the header, so it stays on top.
        if (handle) {
            View grip = new View(context);
            GradientDrawable gripBg = new GradientDrawable();
            gripBg.setColor(0x338A8F99);
            gripBg.setCornerRadius(dp(context, 2));
            grip.setBackground(gripBg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, 36), dp(context, 4));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = lp.bottomMargin = dp(context, 8);
            box.addView(grip, lp);
        }
        // header and footer are optional and keep their natural height. body is required, because
        // ViewGroup.addView rejects a null child.
        if (header != null) box.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the body absorb what header and footer leave. In fill mode (-1) it starts
        // from 0 and takes the rest: a cap of 2040 with a 150 header and a 200 footer gives it
        // 1690 pixels. Otherwise it wraps and shrinks under the cap.
        box.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height == -1 ? 0 : -2, 1f));
        if (footer != null) box.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the box's rounded corners show instead of the
            // default dialog frame behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int margin = dp(context, marginDp);
            // The decor view's padding gives the side margins. A sheet gets no bottom margin, so
            // it rests on the screen edge; a centred panel also keeps marginDp below.
            window.getDecorView().setPadding(margin, 0, margin, bottom ? 0 : margin);
            window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
            // -1 is MATCH_PARENT, so a sheet spans the width. A centred panel takes 88 percent of
            // it: 1080 pixels gives 950.
            int width = bottom ? -1 : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
            // A positive height is capped, so 3000 with a 2040 cap becomes 2040. -1 becomes the
            // cap itself. 0, -2 and other negatives wrap.
            window.setLayout(width, height > 0 ? Math.min(height, maxHeight) : height == -1 ? maxHeight : -2);
        }
        // Both listeners are set before show, so onShow fires for this showing. onDismiss also
        // runs when the panel is cancelled by back or an outside tap, since cancelling dismisses.
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.invoke());
        if (onShow != null) dialog.setOnShowListener(d -> onShow.invoke());
        dialog.show();
        // Callers keep this handle to close the panel from code.
        return new CloseCallback(dialog);
    }

    public static CloseCallback showBottomSheet(Context context, View header, View body, View footer, int height, int background,
                                                int marginDp, boolean handle, int radiusDp, float maxFraction,
                                                Function0 onDismiss, Function0 onShow, int mask) {
        // Every sheet entry point calls panel with bottom true.
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, onDismiss, onShow, true);
    }

    public static CloseCallback showBottomSheet(Context context, View body, int height, int background, int marginDp, boolean handle,
                                                int radiusDp, Function0 onDismiss, Function0 onShow, int mask) {
        // Body only: no header or footer, and maxFraction 0 keeps the 0.85 height cap.
        return panel(context, null, body, null, height, background, marginDp, handle, radiusDp, 0f, onDismiss, onShow, true);
    }

    public static CloseCallback showBottomSheet(Context context, View header, View body, View footer, int height, int background) {
        // Short form: no margin, no grip, no callbacks, 16dp corners and the default cap.
        return panel(context, header, body, footer, height, background, 0, false, 0, 0f, null, null, true);
    }

    public static CloseCallback showSheet(Context context, View header, View body, View footer, int height, int background, int marginDp, boolean handle, int radiusDp, float maxFraction, Function0 onDismiss, Function0 onShow, int mask) {
        // showSheet and buildSheet are plain aliases of the full showBottomSheet.
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, onDismiss, onShow, true);
    }

    public static CloseCallback buildSheet(Context context, View header, View body, View footer, int height, int background, int marginDp, boolean handle, int radiusDp, float maxFraction, Function0 onDismiss, Function0 onShow, int mask) {
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, onDismiss, onShow, true);
    }

    public static CloseCallback O(Context context, View header, View body, View footer, int height, int background, int marginDp, boolean handle, int radiusDp, float maxFraction) {
        // Same as the full form, but without dismiss or show callbacks.
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, null, null, true);
    }

    /** The same panel, centred. */
    public static CloseCallback showDialog(Context context, View header, View body, View footer, int height, int background, int marginDp, boolean handle, int radiusDp, float maxFraction, Function0 onDismiss, Function0 onShow, int mask) {
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, onDismiss, onShow, false);
    }

    public static CloseCallback showDialog(Context context, View header, View body, View footer, int height, int background) {
        // Short centred form, with the same defaults as the short sheet.
        return panel(context, header, body, footer, height, background, 0, false, 0, 0f, null, null, false);
    }

    public static CloseCallback createDialogView(Context context, View header, View body, View footer, int height, int background, int marginDp, boolean handle, int radiusDp, float maxFraction, Function0 onDismiss, Function0 onShow, int mask) {
        // Despite its name, this shows the dialog and returns the close handle, not a view.
        return panel(context, header, body, footer, height, background, marginDp, handle, radiusDp, maxFraction, onDismiss, onShow, false);
    }

    // ---- message, confirm, choice and input dialogs ----

    /**
     * Confirm dialog: confirm (confirmText, default "确定") runs onConfirm; cancel (cancelText,
     * default "取消") runs onCancel unless hideCancel. danger, or confirmColor, colours confirm.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String cancelText, Function0 onCancel,
                                         boolean danger, boolean hideCancel, String confirmText, Integer confirmColor,
                                         Function0 onConfirm, int mask) {
        // The positive button is added in every case, and its listener reaches onConfirm through
        // run. The platform closes the dialog after any of its buttons is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : "确定", (d, w) -> run(onConfirm));
        if (!hideCancel) builder.setNegativeButton(cancelText != null ? cancelText : "取消", (d, w) -> run(onCancel));
        // Buttons exist only once the dialog is shown, so colours are applied after show(); before
        // that, getButton returns null.
        AlertDialog dialog = builder.show();
        if (confirmColor != null || danger) {
            // Example: danger with no confirmColor paints confirm 0xFFF53F3F. A given confirmColor
            // wins over danger.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(confirmColor != null ? confirmColor : 0xFFF53F3F);
        }
        return dialog;
    }

    public static AlertDialog showConfirm(Context context, String title, String message, String cancelText, Function0 onCancel, boolean danger, boolean hideCancel, String confirmText, Integer confirmColor, Function0 onConfirm, int mask) {
        // showConfirm passes every argument through unchanged.
        return showDialog(context, title, message, cancelText, onCancel, danger, hideCancel, confirmText, confirmColor, onConfirm, mask);
    }

    /** Message with one button (buttonText, default "我知道了") that runs onButton. */
    public static AlertDialog showDialog(Context context, String title, String message, String buttonText, Function0 onButton, int mask) {
        // Only one button is offered. Back or an outside tap can still close the dialog without
        // running onButton.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : "我知道了", (d, w) -> run(onButton)).show();
    }

    /** Message with a close button (closeText, default "关闭") and, when actionText is set, an action. */
    public static AlertDialog showMessage(Context context, String title, String message, String actionText, String closeText, Function0 onAction, int mask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(closeText != null ? closeText : "关闭", null);
        // Without actionText only the close button shows, and onAction is never called.
        if (actionText != null) builder.setPositiveButton(actionText, (d, w) -> run(onAction));
        return builder.show();
    }

    /**
     * A saved-file message: the open button (openText, default "打开", in the accent colour) runs
     * onOpen, "分享" runs onShare, and "关闭" closes.
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, int accent, String openText, Function0 onOpen, Function0 onShare, int mask) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(openText != null ? openText : "打开", (d, w) -> run(onOpen))
                .setNeutralButton("分享", (d, w) -> run(onShare))
                .setNegativeButton("关闭", null).show();
        // Only the open button gets the accent; share and close keep the theme's colour.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
        return dialog;
    }

    public static AlertDialog showDialog(Context context, String title, String message, int accent, String openText, Function0 onOpen, Function0 onShare, int mask) {
        // showDialog and show with these arguments are plain aliases of showMessageDialog.
        return showMessageDialog(context, title, message, accent, openText, onOpen, onShare, mask);
    }

    public static AlertDialog show(Context context, String title, String message, int accent, String openText, Function0 onOpen, Function0 onShare, int mask) {
        return showMessageDialog(context, title, message, accent, openText, onOpen, onShare, mask);
    }

    /** Single choice among options (label and description); confirm hands the chosen option to onPick. */
    public static AlertDialog showChoiceDialog(Context context, String title, String subtitle, List<? extends ModeOption> options,
                                               int selected, int accent, String confirmText, Function1 onPick) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            ModeOption option = options.get(i);
            // Example: label A with desc B shows as "A（B）" with full-width brackets. An empty or
            // null desc leaves the label alone.
            labels[i] = TextUtils.isEmpty(option.desc) ? option.label : option.label + "（" + option.desc + "）";
        }
        // A one-slot array lets the lambdas update the choice. It starts at selected, so
        // confirming without a tap hands back the preset option.
        final int[] chosen = {selected};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(labels, selected, (d, which) -> chosen[0] = which)
                .setPositiveButton(confirmText != null ? confirmText : "确定", (d, w) -> {
                    // The range check means a selected of -1 (nothing ticked) or any out-of-range
                    // index makes confirm call nothing.
                    if (chosen[0] >= 0 && chosen[0] < options.size()) onPick.invoke(options.get(chosen[0]));
                })
                .setNegativeButton("取消", null);
        if (subtitle != null) builder.setMessage(subtitle);
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
        return dialog;
    }

    public static AlertDialog showChoiceDialog(Context context, String title, List<? extends ModeOption> options, int selected, int accent, String confirmText, Function1 onPick, int mask) {
        // This overload has no subtitle, so no message is set.
        return showChoiceDialog(context, title, null, options, selected, accent, confirmText, onPick);
    }

    /**
     * Text input: initial text and hint; confirm hands the trimmed text to onSave, which an empty
     * text skips unless allowEmpty.
     */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String initial,
                                              boolean multiline, boolean allowEmpty, String confirmText, int accent, Function1 onSave, int mask) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(initial);
        // multiline adds the multi-line flag to plain text, so Enter inserts new lines.
        input.setInputType(multiline ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        // Runs after setText, so the cursor lands at the end of the initial text.
        if (initial != null) input.setSelection(initial.length());
        FrameLayout wrap = new FrameLayout(context);
        int pad = dp(context, 20);
        // The wrapper adds 20dp side padding and 8dp top padding, so the field keeps clear of the
        // dialog's sides.
        wrap.setPadding(pad, dp(context, 8), pad, 0);
        wrap.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(wrap)
                .setPositiveButton(confirmText != null ? confirmText : "确定", (d, w) -> {
                    String text = input.getText().toString().trim();
                    // Example: "  ab " is saved as "ab". Spaces alone become "", which is dropped
                    // unless allowEmpty.
                    if (allowEmpty || !text.isEmpty()) onSave.invoke(text);
                })
                .setNegativeButton("取消", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
        return dialog;
    }

    /** Month picker (PickerMode.YM) starting from "yyyy-MM"; confirm hands "yyyy-MM" to onPick. */
    public static AlertDialog showPicker(Context context, PickerMode mode, String title, String current, int accent,
                                         String min, String max, String confirmText, boolean allowClear, Function1 onPick, int mask) {
        // current must read as yyyy-MM, or YearMonth.parse throws; a full date fails too. null
        // starts at the current month.
        java.time.YearMonth start = current != null ? java.time.YearMonth.parse(current) : java.time.YearMonth.now();
        NumberPicker year = new NumberPicker(context);
        year.setMinValue(1970);
        year.setMaxValue(2100);
        year.setValue(start.getYear());
        NumberPicker month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(start.getMonthValue());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(year);
        row.addView(month);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setPositiveButton(confirmText != null ? confirmText : "确定",
                        (d, w) -> onPick.invoke(String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue())))
                .setNegativeButton("取消", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
        return dialog;
    }

    /**
     * Date then time picker starting from "yyyy-MM-dd" and "HH:mm"; hands "yyyy-MM-dd HH:mm" to
     * onPick.
     */
    public static void showDateTimePicker(Context context, String subtitle, String title, String date, int accent, String min,
                                          String time, String max, boolean dateOnly, Function1 onPick, int mask) {
        // date must be non-null yyyy-MM-dd, or LocalDate.parse throws. A null time starts the
        // clock at midnight.
        java.time.LocalDate d = java.time.LocalDate.parse(date);
        String[] hm = (time != null ? time : "00:00").split(":");
        // DatePickerDialog counts months from 0. The listener adds 1 and the initial month
        // subtracts 1, so the text stays 1-based.
        DatePickerDialog picker = new DatePickerDialog(context, (view, y, m, day) -> {
            String picked = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, day);
            // dateOnly hands over "yyyy-MM-dd" alone and skips the time step.
            if (dateOnly) {
                onPick.invoke(picked);
                return;
            }
            // The time picker opens only after a date is set. time must be "HH:mm", since both
            // parts are parsed as ints. true selects the 24-hour clock.
            TimePickerDialog timePicker = new TimePickerDialog(context,
                    (tv, h, min2) -> onPick.invoke(picked + String.format(Locale.US, " %02d:%02d", h, min2)),
                    Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true);
            timePicker.setTitle(title);
            timePicker.show();
        }, d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.setTitle(title);
        picker.show();
    }

    /**
     * The mode value showContactPicker passes on.
     */
    public static final int defaultMode = 0;

    /**
     * Lists the signed-in user's friends (GET /friend/list) in a dialog and hands the ids picked (a List of Long) to
     * onPick: several ticked and confirmed when multi, else the one tapped. No friends: a toast says so.
     */
    public static void showMultiChoice(android.app.Activity activity, String title, int mode, boolean multi, Object preset, Function1 onPick) {
        // The token is read on the calling thread, before the worker starts.
        String token = prefs.PrefsStore.getString(activity, "flutter.auth_token");
        // The request runs on a new thread, off the main thread; the toasts and dialogs go back
        // through runOnUiThread.
        new Thread(() -> {
            List<social.Book> friends;
            try {
                friends = social.ButtonStyle.parseFriends(api.ApiClient.request(0, "/friend/list", token).getJSONArray("data"));
            } catch (Exception e) {
                // Any failure, in the request or in reading the data array, becomes null. The user
                // then sees the load-failure toast rather than an empty list.
                friends = null;
            }
            // Copied into an effectively final local so the UI lambda may capture it.
            List<social.Book> found = friends;
            activity.runOnUiThread(() -> {
                if (found == null) {
                    E8.DimenUtils.showToast(activity, "好友加载失败", E8.ToastType.WARNING);
                    return;
                }
                if (found.isEmpty()) {
                    E8.DimenUtils.showToast(activity, "还没有好友", E8.ToastType.WARNING);
                    return;
                }
                String[] names = new String[found.size()];
                for (int i = 0; i < names.length; i++) names[i] = found.get(i).displayName();
                java.util.ArrayList<Long> picked = new java.util.ArrayList<>();
                AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title);
                if (!multi) {
                    // Single mode: tapping a name picks it at once, hands a one-element list and
                    // closes the list dialog.
                    b.setItems(names, (d, i) -> onPick.invoke(java.util.Collections.singletonList(found.get(i).id))).show();
                    return;
                }
                // Ticking adds the friend's id and unticking removes it. Because the list holds
                // Longs, remove takes the id as an object, not as an index. Confirming with
                // nothing ticked hands over an empty list.
                b.setMultiChoiceItems(names, null, (d, i, on) -> {
                    if (on) picked.add(found.get(i).id);
                    else picked.remove(found.get(i).id);
                }).setNegativeButton("取消", null).setPositiveButton("邀请", (d, w) -> onPick.invoke(picked)).show();
            });
        }).start();
    }

    /** The single-friend picker of showMultiChoice. */
    public static void showContactPicker(int mask, Function1 onPick, android.app.Activity activity, String title) {
        // Single-tap mode, with defaultMode and no preset.
        showMultiChoice(activity, title, defaultMode, false, null, onPick);
    }
}
