package I2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import E8.DimenUtils;
import I8.Pair;
import X8.a_2;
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
    public static Pair createHeader(Context context, String title, int backIcon, a_2 onBack) {
        FrameLayout bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(-1, DimenUtils.dp(context, 48)));
        ImageView back = new ImageView(context);
        back.setImageResource(backIcon);
        back.setColorFilter(primaryTextColor(context));
        int pad = DimenUtils.dp(context, 8);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> onBack.a());
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(DimenUtils.dp(context, 40), DimenUtils.dp(context, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        backLp.setMarginStart(pad);
        bar.addView(back, backLp);
        bar.addView(createTextView(context, title, 17, primaryTextColor(context), true), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        FrameLayout actions = new FrameLayout(context);
        FrameLayout.LayoutParams actionsLp = new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL);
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
}
