package I2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import E8.DimenUtils;
import I8.Pair;
import kotlin.jvm.functions.Function0;
import common.AvatarLoader;
import common.ImageLoader;
import theme.ThemeUtils;

/** Views and colours of the friend screens, light or dark with the app's theme. */
public final class UiFactory {
    public static final int DEFAULT_AVATAR = 2131165329;

    public static int themed(int light, int dark, Context context) {
        return ThemeUtils.isDarkMode(context) ? dark : light;
    }

    public static int pageBackground(Context context) {
        return themed(0xFFF5F7FB, 0xFF0F1115, context);
    }

    public static int cardColor(Context context) {
        return themed(0xFFFFFFFF, 0xFF1C1F26, context);
    }

    public static int primaryTextColor(Context context) {
        return themed(0xFF1F2329, 0xFFFFFFFF, context);
    }

    public static int secondaryTextColor(Context context) {
        return themed(0xFF646A73, 0xFFB0B4BA, context);
    }

    public static int hintTextColor(Context context) {
        return themed(0xFF8F959E, 0xFF6B7078, context);
    }

    public static GradientDrawable roundedDrawable(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DimenUtils.dp(context, radiusDp));
        return drawable;
    }

    public static TextView createTextView(Context context, String text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * A 48dp title bar: back icon at the start (runs onBack), centred title, and an empty actions
     * frame at the end. Returns (bar, actions).
     */
    public static Pair createHeader(Context context, String title, int backIcon, Function0 onBack) {
        FrameLayout bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(context, 48)));
        ImageView back = new ImageView(context);
        back.setImageResource(backIcon);
        back.setColorFilter(primaryTextColor(context));
        int pad = DimenUtils.dp(context, 8);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> onBack.invoke());
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(DimenUtils.dp(context, 40), DimenUtils.dp(context, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        backLp.setMarginStart(pad);
        bar.addView(back, backLp);
        bar.addView(createTextView(context, title, 17, primaryTextColor(context), true), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout actions = new FrameLayout(context);
        FrameLayout.LayoutParams actionsLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        actionsLp.setMarginEnd(pad);
        bar.addView(actions, actionsLp);
        return new Pair(bar, actions);
    }

    /** A round avatar view of sizeDp, showing the default avatar until one is loaded. */
    public static ImageView createAvatarView(Context context, int sizeDp) {
        ImageView view = new ImageView(context);
        int size = DimenUtils.dp(context, sizeDp);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(DEFAULT_AVATAR);
        ImageLoader.clip(view, -1);
        return view;
    }

    /** Loads the avatar at url (the default avatar when there is none). The frame is not drawn: an ImageView shows one image. */
    public static void loadAvatar(ImageView view, String url, String frame) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(DEFAULT_AVATAR);
        } else {
            AvatarLoader.load(view, url);
        }
    }

    // ---- colours: friend screens follow the theme; the account-book and wage screens use fixed ones ----

    public static final int accentColor = E8.ColorUtils.DEFAULT_ACCENT;
    public static final int dangerColor = 0xFFF04438;
    public static final int d = accentColor;
    public static final int h = dangerColor;
    public static final int addFriendColor = 0xFF4C8DFF;
    public static final int newFriendColor = 0xFFFF8A3D;
    public static final int groupColor = 0xFF34C77B;
    public static final int intimacyColor = 0xFFFF5C8A;
    public static final int backgroundColor = 0xFFF5F6F8;
    public static final int titleColor = 0xFF1F2329;
    public static final int mutedColor = 0xFF8F959E;
    public static final int cardColor = 0xFFFFFFFF;
    public static final int chipColor = 0xFFEFF1F4;

    public static int themedColor(int light, int dark, Context context) { return themed(light, dark, context); }
    public static int backgroundColor(Context context) { return pageBackground(context); }
    public static int primaryColor(Context context) { return primaryTextColor(context); }
    public static int iconTint(Context context) { return primaryTextColor(context); }
    public static int labelColor(Context context) { return primaryTextColor(context); }
    public static int inputColor(Context context) { return themed(0xFFF2F3F5, 0xFF262A31, context); }
    public static int surfaceColor(Context context) { return inputColor(context); }

    /** The card colour of the account-book screens' theme. */
    public static int surfaceColor(U2.ThemeColors t) { return t.cardColor; }

    /** A card of the account-book screens: a column on a rounded card-coloured background, full width with a 12 dp bottom margin. */
    public static LinearLayout createCard(Context context, U2.ThemeColors t, float radiusDp) {
        LinearLayout card = column(context);
        card.setBackground(roundedBackground(context, t.cardColor, radiusDp, 0, 0));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(context, 12);
        card.setLayoutParams(lp);
        return card;
    }

    /** The accent the user chose on the personalisation screen, or the default one. */
    public static int accentColor(Context context) {
        return E8.ColorUtils.themed(3, E8.ColorUtils.DEFAULT_ACCENT, ThemeUtils.isDarkMode(context));
    }

    // ---- drawables ----

    public static GradientDrawable roundedBackground(Context context, int color, float radiusDp) {
        return A.LayoutHelper.rounded(context, color, radiusDp, 0, 0);
    }

    /** Rounded fill with a stroke of strokeDp (none when 0). */
    public static GradientDrawable roundedBackground(Context context, int color, float radiusDp, int strokeDp, int strokeColor) {
        return A.LayoutHelper.rounded(context, color, radiusDp, strokeDp, strokeColor);
    }
    public static GradientDrawable rounded(Context context, int color, float radiusDp, int strokeDp, int strokeColor) { return roundedBackground(context, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable k(Context context, int color, float radiusDp, int strokeDp, int strokeColor) { return roundedBackground(context, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundRect(Context context, int color, float radiusDp, int strokeColor, int strokeDp) { return roundedBackground(context, color, radiusDp, strokeDp, strokeColor); }

    public static GradientDrawable circleBackground(int color) {
        GradientDrawable drawable = A.LayoutHelper.shape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    // ---- layouts ----

    public static int dp(Context context, int dp) { return DimenUtils.dp(context, dp); }
    public static int e(Context context, int dp) { return DimenUtils.dp(context, dp); }

    public static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
    public static LinearLayout verticalLayout(Context context) { return column(context); }
    public static LinearLayout c(Context context) { return column(context); }

    public static LinearLayout row(Context context, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(gravity);
        return layout;
    }
    public static LinearLayout horizontalLayout(Context context, int gravity) { return row(context, gravity); }
    public static LinearLayout l(Context context, int gravity) { return row(context, gravity); }

    /** An empty view of widthDp x heightDp. */
    public static View spacer(Context context, int widthDp) { return spacer(context, widthDp, 0, 0); }

    /** Kotlin default-argument form: mask bit 2 leaves the width 0, bit 4 the height. */
    public static View spacer(Context context, int widthDp, int heightDp, int mask) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                (mask & 2) != 0 ? 0 : dp(context, widthDp), (mask & 4) != 0 ? 0 : dp(context, heightDp)));
        return view;
    }
    public static View p(Context context, int widthDp, int heightDp, int mask) { return spacer(context, widthDp, heightDp, mask); }

    /** A 24dp gap above the bottom button. */
    public static View createSpacer(Context context) { return spacer(context, 0, 24, 0); }

    /** A hairline of color, inset insetDp at the start. */
    public static View createDivider(int color, int insetDp, Context context) {
        View view = new View(context);
        view.setBackgroundColor(color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 1) / 2));
        lp.setMarginStart(dp(context, insetDp));
        view.setLayoutParams(lp);
        return view;
    }
    public static View d(int color, int insetDp, Context context) { return createDivider(color, insetDp, context); }

    public static ImageView icon(Context context, int res, int sizeDp, int tint) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setColorFilter(tint);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(context, sizeDp), dp(context, sizeDp)));
        return view;
    }
    public static ImageView g(Context context, int res, int sizeDp, int tint) { return icon(context, res, sizeDp, tint); }

    // ---- text ----

    public static TextView createText(Context context, String text, float sizeSp, int color, boolean bold) { return createTextView(context, text, sizeSp, color, bold); }
    public static TextView label(Context context, String text, float sizeSp, int color, boolean bold) { return createTextView(context, text, sizeSp, color, bold); }
    public static TextView label(Context context, String text, float sizeSp, int color) { return createTextView(context, text, sizeSp, color, false); }

    /** Kotlin default-argument form: mask bit 16 leaves bold off, bit 32 leaves the gravity as it is. */
    public static TextView text(Context context, String text, float sizeSp, int color, boolean bold, int gravity, int mask) {
        TextView view = createTextView(context, text, sizeSp, color, (mask & 16) == 0 && bold);
        if ((mask & 32) == 0) view.setGravity(gravity);
        return view;
    }
    public static TextView label(Context context, String text, float sizeSp, int color, boolean bold, int gravity, int mask) { return text(context, text, sizeSp, color, bold, gravity, mask); }
    public static TextView r(Context context, String text, float sizeSp, int color, boolean bold, int gravity, int mask) { return text(context, text, sizeSp, color, bold, gravity, mask); }

    public static TextView createSubtitle(Context context, String text) {
        TextView view = createTextView(context, text, 13, mutedColor, false);
        view.setPadding(0, dp(context, 4), 0, dp(context, 12));
        return view;
    }

    public static TextView createSectionTitle(Context context, String text) {
        TextView view = createTextView(context, text, 20, titleColor, true);
        view.setPadding(0, dp(context, 16), 0, 0);
        return view;
    }

    // ---- buttons and chips ----

    /** A pill of text in textColor on fill, running onClick when tapped. */
    private static TextView pill(Context context, String text, int textColor, int fill, Function0 onClick) {
        TextView view = createTextView(context, text, 13, textColor, false);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(context, 14), dp(context, 6), dp(context, 14), dp(context, 6));
        view.setBackground(roundedBackground(context, fill, 999));
        if (onClick != null) view.setOnClickListener(v -> onClick.invoke());
        return view;
    }

    public static TextView createActionButton(Context context, String text, Function0 onClick) { return pill(context, text, 0xFFFFFFFF, accentColor(context), onClick); }
    public static TextView primaryButton(Context context, String text, Function0 onClick) { return createActionButton(context, text, onClick); }
    public static TextView textButton(Context context, String text, int color, Function0 onClick) { return pill(context, text, color, surfaceColor(context), onClick); }
    public static TextView createChip(Context context, String text, int color, Function0 onClick) { return pill(context, text, color, inputColor(context), onClick); }

    /** A full-width 48dp button; DARK is light text on the title colour. */
    public static TextView createButton(Context context, String text, wage.ButtonStyle style, Function0 onClick) {
        TextView view = pill(context, text, 0xFFFFFFFF, titleColor, onClick);
        view.setTextSize(16);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setMinHeight(dp(context, 48));
        return view;
    }

    /** A white card: a muted label over a large value. */
    public static wage.StatCard createStatCard(Context context, String label) {
        LinearLayout card = column(context);
        card.setBackground(roundedBackground(context, cardColor, 12));
        card.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        card.addView(createTextView(context, label, 12, mutedColor, false));
        TextView value = createTextView(context, "--", 20, titleColor, true);
        card.addView(value);
        card.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return new wage.StatCard(card, value);
    }

    // ---- headers ----

    public static Pair buildHeader(Context context, String title, int backIcon, Function0 onBack) { return createHeader(context, title, backIcon, onBack); }

    public static kotlin.Pair createTitleBar(Context context, String title, int backIcon, Function0 onBack) {
        Pair header = createHeader(context, title, backIcon, onBack);
        return new kotlin.Pair(header.first, header.second);
    }

    public static final class TitleBar {
        public final FrameLayout root;
        public final FrameLayout actions;

        TitleBar(FrameLayout root, FrameLayout actions) {
            this.root = root;
            this.actions = actions;
        }
    }

    public static TitleBar titleBar(Context context, String title, int backIcon, Function0 onBack) {
        Pair header = createHeader(context, title, backIcon, onBack);
        return new TitleBar((FrameLayout) header.first, (FrameLayout) header.second);
    }

    /** A 56dp bar: back arrow, bold title and, at the end, one icon per (icon res, callback) pair. */
    public static LinearLayout createToolbar(Context context, String title, Function0 onBack, java.util.List<Pair> actions) {
        LinearLayout bar = row(context, Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 56)));
        bar.addView(toolbarIcon(context, 2131165320, onBack));
        TextView titleView = createTextView(context, title, 18, titleColor, true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        for (Pair action : actions) {
            bar.addView(toolbarIcon(context, (Integer) action.first, (Function0) action.second));
        }
        return bar;
    }

    private static ImageView toolbarIcon(Context context, int res, Function0 onClick) {
        ImageView view = icon(context, res, 40, titleColor);
        int pad = dp(context, 8);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> onClick.invoke());
        return view;
    }

    // ---- avatars ----

    public static ImageView avatarView(Context context, int sizeDp) { return createAvatarView(context, sizeDp); }
    public static ImageView createAvatar(Context context, int sizeDp) { return createAvatarView(context, sizeDp); }
    public static void loadImage(ImageView view, String url, String frame) { loadAvatar(view, url, frame); }

    /** label with a gravity, for Kotlin callers (Java methods take no named arguments). */
    public static TextView label(Context context, String text, float sizeSp, int color, boolean bold, int gravity) { return text(context, text, sizeSp, color, bold, gravity, 0); }

    /** A switch showing checked; each change hands the new state (Boolean) to onChanged. */
    public static android.widget.Switch toggle(Context context, boolean checked, boolean dark, functions.Consumer onChanged) {
        android.widget.Switch toggle = new android.widget.Switch(context);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener((b, on) -> onChanged.accept(on));
        return toggle;
    }
}
