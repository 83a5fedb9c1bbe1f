/*
 * Lays out a horizontal bar with a 44dp back icon, a weighted title box that takes the spare
 * width, and an actions row at the end. All of these views are built in the constructor, so the
 * setters only change text, colours, visibility or the contents of the actions row. iconColor is
 * shared state: setIconColor repaints the chevron and every ImageView action, and addActionDefault
 * and setActionIcon use it for the icons they add. A thin bottom divider is drawn only once a
 * nonzero divider colour has been set. Many public methods are alternative names that forward to a
 * few base methods.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: back icon, title (with an optional subtitle or a custom title view) and actions at
 * the end. The back icon calls the first back callback that is set; screens name that field
 * differently, so each name is a field here.
 */
public class ToolbarView extends LinearLayout {
    /**
     * The back icon checks these in the order listed; setting any one of them is enough, and when
     * several are set only the first non-null one runs.
     */
    public View.OnClickListener onBackClick, onBack, onNavigationClick, onNavigationClickListener, onBackAction,
            onBackListener, actionListener, navigationListener, backListener, navClickListener, onNavigate, backAction;
    public final TextView titleView;
    private final ImageView backView;
    private final TextView subtitleView;
    private final FrameLayout titleBox;
    private final LinearLayout actions;
    /**
     * The single icon managed by setActionIcon; it is created on the first call and reused on
     * later calls.
     */
    private ImageView actionIcon;
    private int iconColor = 0xFF333333;
    /**
     * 0 means no divider, and onDraw then skips drawing it.
     */
    private int dividerColor;
    private final Paint dividerPaint = new Paint();

    public ToolbarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        setPadding(dp(4), 0, dp(8), 0);
        // LinearLayout skips onDraw by default, and the divider is painted there, so drawing must
        // be switched on.
        setWillNotDraw(false);
        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // The chevron is a ShapeDrawable so that setIconColor can recolour its paint directly.
        backView.setImageDrawable(chevron());
        backView.setOnClickListener(v -> back(v));
        addView(backView, new LayoutParams(dp(44), dp(44)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        subtitleView.setVisibility(GONE);
        texts.addView(subtitleView);
        titleBox = new FrameLayout(context);
        titleBox.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(titleBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Gives the chevron its first paint colour; without this call it would keep the paint's
        // default colour until a setter runs.
        setIconColor(iconColor);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** A left-pointing chevron drawn in the icon colour. */
    private ShapeDrawable chevron() {
        Path path = new Path();
        // Coordinates are given in a 24 by 24 box, which PathShape scales to the drawable's
        // bounds; the 24dp intrinsic size keeps the stroke shape the same on every screen density.
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        drawable.setIntrinsicWidth(dp(24));
        drawable.setIntrinsicHeight(dp(24));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(2.2f);
        drawable.getPaint().setStrokeCap(Paint.Cap.ROUND);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    private void back(View v) {
        // The first non-null listener wins and the rest are skipped; when none is set, a tap on
        // the back icon does nothing.
        for (View.OnClickListener l : new View.OnClickListener[]{onBackClick, onBack, onNavigationClick,
                onNavigationClickListener, onBackAction, onBackListener, actionListener, navigationListener,
                backListener, navClickListener, onNavigate, backAction}) {
            if (l != null) {
                l.onClick(v);
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerColor != 0) {
            dividerPaint.setColor(dividerColor);
            // The strip is at least 1 pixel tall: at density 1, dp(0.5) truncates to 0 and
            // Math.max raises it to 1; at density 3 it truncates from 1.5 to 1.
            canvas.drawRect(0, getHeight() - Math.max(1, dp(0.5f)), getWidth(), getHeight(), dividerPaint);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void applyTitle(String title) {
        setTitle(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        setTitleColor(color);
    }

    public void setTextColor(int color) {
        setTitleColor(color);
    }

    public void applyTitleColor(int color) {
        setTitleColor(color);
    }

    public void setToolbarTint(int color) {
        setTitleColor(color);
    }

    public int getToolbarTint() {
        // Returns the title's current text colour, which is what all the title-colour setters
        // change.
        return titleView.getCurrentTextColor();
    }

    /** Colour of the back icon and of the icon actions. */
    public void setIconColor(int color) {
        iconColor = color;
        // Only the built-in chevron is expected here as a ShapeDrawable; any other back drawable
        // is tinted with a colour filter instead.
        Object chevron = backView.getDrawable();
        if (chevron instanceof ShapeDrawable) {
            ((ShapeDrawable) chevron).getPaint().setColor(color);
            backView.invalidate();
        } else {
            backView.setColorFilter(color);
        }
        // Text actions are TextViews, not ImageViews, so this loop leaves their colour unchanged.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i) instanceof ImageView) ((ImageView) actions.getChildAt(i)).setColorFilter(color);
        }
    }

    public int getNavColor() {
        return iconColor;
    }

    public void setNavColor(int color) {
        setIconColor(color);
    }

    public void setBackIconColor(int color) {
        setIconColor(color);
    }

    public void setNavigationColor(int color) {
        setIconColor(color);
    }

    public void setNavigationIconColor(int color) {
        setIconColor(color);
    }

    public void setNavigationTint(int color) {
        setIconColor(color);
    }

    public void setIconTint(int color) {
        setIconColor(color);
    }

    public void applyIconColor(int color) {
        setIconColor(color);
    }

    public void setNavIcon(int resId) {
        backView.setImageResource(resId);
        // The new image is tinted at once with the current icon colour, and later setIconColor
        // calls tint it through the colour-filter branch.
        backView.setColorFilter(iconColor);
    }

    /** Shows the back icon; the views themselves are built in the constructor. */
    public void build() {
        backView.setVisibility(VISIBLE);
    }

    public void setup() {
        build();
    }

    public void backButton() {
        build();
    }

    public void centerTitle() {
        titleView.setGravity(Gravity.CENTER);
        subtitleView.setGravity(Gravity.CENTER);
    }

    /**
     * Both the colour and the text are replaced on every call.
     */
    public void setSubtitle(int color, String text) {
        subtitleView.setTextColor(color);
        subtitleView.setText(text);
        // Empty or null text hides the subtitle, so only the title shows in the box.
        subtitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setBarHeight(int heightDp) {
        setMinimumHeight(dp(heightDp));
    }

    public void setHeightDp(int heightDp) {
        setBarHeight(heightDp);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** Shows view in place of the title; null brings the title back. */
    public void setTitleView(View view) {
        // Child 0 of titleBox is the title-and-subtitle column; it is hidden rather than removed,
        // so passing null can show it again.
        titleBox.getChildAt(0).setVisibility(view == null ? VISIBLE : GONE);
        while (titleBox.getChildCount() > 1) titleBox.removeViewAt(1);
        if (view != null) {
            // A view can have only one parent, so it is first detached from its current one.
            if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
            titleBox.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
    }

    public void addAction(View view) {
        actions.addView(view);
    }

    public void addActionView(View view) {
        addAction(view);
    }

    public void addActions(View view) {
        addAction(view);
    }

    public void setRightView(View view) {
        // Clears every existing action, including text actions and the setActionIcon icon, before
        // adding the single view.
        actions.removeAllViews();
        addAction(view);
    }

    /** Adds an icon action; description is read by accessibility services. */
    public ImageView addAction(int iconRes, int color, String description, View.OnClickListener listener) {
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(iconRes);
        icon.setColorFilter(color);
        icon.setContentDescription(description);
        icon.setOnClickListener(listener);
        actions.addView(icon, new LayoutParams(dp(44), dp(44)));
        return icon;
    }

    public ImageView addActionIcon(int iconRes, int color, String description, View.OnClickListener listener) {
        return addAction(iconRes, color, description, listener);
    }

    /** One icon action that follows the screen state; 0 hides it. */
    public void setActionIcon(int iconRes) {
        // When the first call passes 0, the icon is created with a transparent placeholder image
        // and then hidden by the next lines.
        if (actionIcon == null) actionIcon = addAction(iconRes == 0 ? android.R.color.transparent : iconRes, iconColor, null, null);
        if (iconRes != 0) actionIcon.setImageResource(iconRes);
        actionIcon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
    }

    public static ImageView addActionDefault(ToolbarView toolbar, int iconRes, String description, View.OnClickListener listener, int defaults) {
        // The trailing int is not read; the tint always comes from the current iconColor.
        return toolbar.addAction(iconRes, toolbar.iconColor, description, listener);
    }

    /** Adds a text action; a size of 0 (or a defaulted size, flag 8) gives 14sp. */
    public static TextView addTextAction(ToolbarView toolbar, String text, int color, float sizeSp, View.OnClickListener listener, int defaults) {
        TextView action = new TextView(toolbar.getContext());
        action.setText(text);
        action.setTextColor(color);
        // Examples: sizeSp 16 with defaults 0 gives 16; sizeSp 16 with defaults 8 gives 14; sizeSp
        // 0 gives 14.
        action.setTextSize((defaults & 8) != 0 || sizeSp <= 0 ? 14 : sizeSp);
        action.setGravity(Gravity.CENTER);
        action.setPadding(toolbar.dp(10), 0, toolbar.dp(10), 0);
        action.setOnClickListener(listener);
        // Text actions fill the bar's height, so their centred text lines up with the 44dp icon
        // actions.
        toolbar.actions.addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return action;
    }

    public static TextView addAction(ToolbarView toolbar, String text, int color, float sizeSp, View.OnClickListener listener, int defaults) {
        return addTextAction(toolbar, text, color, sizeSp, listener, defaults);
    }

    public static TextView addTextButton(ToolbarView toolbar, String text, int color, float sizeSp, View.OnClickListener listener, int defaults) {
        return addTextAction(toolbar, text, color, sizeSp, listener, defaults);
    }

    public static TextView MathBinaryOperation(ToolbarView toolbar, String text, int color, float sizeSp, View.OnClickListener listener, int defaults) {
        return addTextAction(toolbar, text, color, sizeSp, listener, defaults);
    }

    public static TextView addAction$default(ToolbarView toolbar, String text, int color, float sizeSp, View.OnClickListener listener, int defaults) {
        return addTextAction(toolbar, text, color, sizeSp, listener, defaults);
    }
}
