/*
 * Builds a full-screen page that shows one item at a time as a card, with an image above a block
 * of copy text and two buttons underneath. onCreate turns the user back to LoginActivity when no
 * saved auth token exists; otherwise it builds the view tree by hand and starts a TokenTask thread
 * with the token. The items list, currentIndex and isRequesting are state shared with those
 * background tasks. buildCard draws the card for items[currentIndex] once cardArea has a width.
 * startGeneration runs a MonthData thread for the same item, and only one such request may run at
 * a time.
 */
package com.dorvitra.master.ui.tools.momentscopywriting;

import common.ButtonStyler;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import core.ImageLoader2;
import common.StringDecoder;

import G8.BackdropView;
import G8.IconView;
import G8.OutlineClip;
import widgets.ToastUtils;
import widget.ToolbarView;

import J8.DrawableBuilder;

import P2.ActionListener;

import styling.TextStyler;

import U2.RecipeLoadTask;

import a1.WindowInsetsHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c4.MonthData;

import c6.ClickHandler;
import c6.StringUtils;
import c6.TokenTask;

import com.dorvitra.master.ui.auth.LoginActivity;

import d9.MathUtils;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.ArrayList;

import drawables.DrawableUtils;

// 朋友圈文案页面，卡片式预览
public final class MomentsCopywritingActivity extends BaseActivity {

    /**
     * Entries 0 and 1 are the page background gradient and, after tintColor, the image placeholder
     * gradient; entry 2 is the text color of the primary button.
     */
    public static final int[] GRADIENT = {
            ColorUtils.parseColor(4278698336L),
            ColorUtils.parseColor(4278552395L),
            ColorUtils.parseColor(4278698336L)
    };

    // 头图地址前缀
    public static final String IMAGE_BASE_URL = StringDecoder.decode("");

    /**
     * Holds StringUtils entries, which startGeneration and buildCard cast back; currentIndex must
     * stay within its bounds whenever either method runs with a non-empty list.
     */
    public final ArrayList items = new ArrayList();
    public final DrawableBuilder helper = new DrawableBuilder();

    public FrameLayout root;
    public FrameLayout cardArea;
    public TextView copyTextView;
    public TextView titleView;
    public TextView nextButton;
    /**
     * Index into items for the card being shown and the item a request is sent for.
     */
    public int currentIndex;
    /**
     * Set true when a request thread starts, and blocks further requests while it stays true.
     */
    public boolean isRequesting;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 入口要求 token 存在
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // An empty token is treated the same as a missing one, and the return happens before any
        // view is built, so root, cardArea and the buttons stay null in that case.
        if (token == null || token.length() == 0) {
            ToastUtils.show(this, "\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528", 1500L);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        root = new FrameLayout(this);
        root.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{GRADIENT[0], GRADIENT[1]}
        ));
        root.addView(new BackdropView(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        root.addView(main, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        ToolbarView toolbar = new ToolbarView(this);
        // 工具栏背景透明，标题行由页面自己绘制
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setBarHeight(48);
        toolbar.setIconColor(Color.WHITE);
        toolbar.onBack = new ActionListener(24, this);
        main.addView(toolbar);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.addView(new IconView(this), new LinearLayout.LayoutParams(dpToPx(18), dpToPx(38)));
        titleView = new TextView(this);
        titleView.setText("");
        titleView.setTextSize(21.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(-1);
        titleView.setLetterSpacing(0.1f);
        titleView.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        titleRow.addView(titleView);
        IconView rightIcon = new IconView(this);
        rightIcon.setScaleX(-1.0f);
        titleRow.addView(rightIcon, new LinearLayout.LayoutParams(dpToPx(18), dpToPx(38)));
        main.addView(titleRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 卡片区域，尺寸按实际预览区域计算
        cardArea = new FrameLayout(this);
        // A height of 0 with weight 1 lets cardArea take all the height left between the title row
        // and the bottom bar; buildCard sizes the card from that height.
        main.addView(cardArea, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(14));

        TextView copyButton = createButton("", false);
        copyButton.setOnClickListener(new ClickHandler(this, 0));

        nextButton = createButton("", true);
        nextButton.setOnClickListener(new ClickHandler(this, 1));

        // Both buttons get weight 1 and a 46dp height, so they split the width evenly apart from
        // the 12dp start margin on the next button.
        bottomBar.addView(copyButton, new LinearLayout.LayoutParams(0, dpToPx(46), 1.0f));
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(0, dpToPx(46), 1.0f);
        nextParams.setMarginStart(dpToPx(12));
        bottomBar.addView(nextButton, nextParams);
        main.addView(bottomBar);

        setContentView(root);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level and asks for a non-light status bar, so the
        // system draws light icons on the status bar.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightStatusBars(false);

        String savedToken = PrefsStore.getString(this, "flutter.auth_token");
        // The token is read again here; a null value only skips the background load.
        if (savedToken == null) {
            return;
        }
        // 用 token 在后台线程加载数据
        new Thread(new TokenTask(this, savedToken, 0)).start();
    }

    public final TextView createButton(String text, boolean primary) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(16.0f);
        button.setGravity(Gravity.CENTER);

        // 胶囊样式按钮
        GradientDrawable bg = new GradientDrawable();
        // A 23dp radius is half of the 46dp button height set in onCreate, which rounds the ends
        // into a pill.
        bg.setCornerRadius(dpToPx(23));
        if (primary) {
            // -1 is opaque white. The primary button is a white fill with text in GRADIENT[2],
            // while the other button has a translucent fill, a 1dp stroke and white text.
            bg.setColor(-1);
        } else {
            bg.setColor(872415231);
            bg.setStroke(dpToPx(1), 1728053247);
        }
        button.setBackground(bg);
        button.setTextColor(primary ? GRADIENT[2] : -1);
        return button;
    }

    public final int dpToPx(int value) {
        // Truncates toward zero, for example density 2.75 × 23 = 63.25 gives 63px.
        return (int) (getResources().getDisplayMetrics().density * value);
    }

    // 在后台线程为当前条目发起请求，请求进行中不重复发起
    public final void startGeneration() {
        // copyTextView is first assigned in buildCard, so no request can start before a card has
        // been built.
        if (isRequesting || items.isEmpty() || copyTextView == null) {
            return;
        }
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            return;
        }

        StringUtils currentItem = (StringUtils) items.get(currentIndex);
        isRequesting = true;
        // Dims the next button while the request runs; nothing in this method restores it.
        nextButton.setAlpha(0.6f);
        new Thread(new MonthData(this, currentItem, token, 5)).start();
    }

    // 图片在上、文案在下，整体卡片居中
    public final void buildCard() {
        // 宽度未确定时等布局完成后再构建
        if (cardArea.getWidth() <= 0) {
            // Until layout has given cardArea a width, a RecipeLoadTask is posted to its queue and
            // no views are touched.
            cardArea.post(new RecipeLoadTask(24, this));
            return;
        }
        if (items.isEmpty()) {
            return;
        }

        cardArea.removeAllViews();

        int fullWidth = cardArea.getWidth();
        // Width is 78% of the area, capped at 300dp, for example 1080px at density 3: min(842,
        // 900) = 842px.
        int cardWidth = Math.min((int) (fullWidth * 0.78f), dpToPx(300));
        int maxCardHeight = cardArea.getHeight() - dpToPx(40) - dpToPx(8);
        int cardHeight;
        if (maxCardHeight > 0) {
            // The height is the free space, kept between 80% of 368dp and 368dp. At density 2 with
            // an 800px area, free = 800−80−16 = 704, and min(736, max(704, 588)) = 704. With a
            // 500px area, free = 404, and the 588px floor wins even though it overflows the space.
            cardHeight = Math.min(dpToPx(368), Math.max(maxCardHeight, (int) (dpToPx(368) * 0.8f)));
        } else {
            cardHeight = dpToPx(368);
        }

        int imageAreaHeight = dpToPx(120);
        int imageLift = dpToPx(40);

        // 统一先有一个卡片容器，图片和文字都挂到它上面
        FrameLayout cardBox = new FrameLayout(this);
        LinearLayout textCard = new LinearLayout(this);
        textCard.setOrientation(LinearLayout.VERTICAL);
        // The second padding value adds imageAreaHeight − imageLift (80dp) to 14dp, so the text
        // starts below the part of the image that overlaps the card, with a 14dp gap.
        GradientDrawable textBg = DrawableUtils.createPaddedDrawable(
                textCard,
                dpToPx(16),
                dpToPx(14) + (imageAreaHeight - imageLift),
                dpToPx(16),
                dpToPx(28)
        );
        textBg.setCornerRadius(dpToPx(22));
        textBg.setColor(-1);
        textCard.setBackground(textBg);
        textCard.setElevation(0.0f);

        // Each rebuild replaces copyTextView with a new, empty view, so text set on the earlier
        // card is dropped.
        copyTextView = new TextView(this);
        copyTextView.setText("");
        copyTextView.setTextSize(15.0f);
        ButtonStyler.styleText(4282006074L, copyTextView, 17);
        copyTextView.setLineSpacing(dpToPx(7), 1.35f);

        textCard.addView(copyTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        cardBox.addView(textCard, new FrameLayout.LayoutParams(
                cardWidth,
                cardHeight,
                Gravity.BOTTOM
        ));

        // 顶部插图，不加阴影
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable imageBg = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{
                        tintColor(this, GRADIENT[0]),
                        tintColor(this, GRADIENT[1])
                }
        );
        imageBg.setCornerRadius(dpToPx(18));
        image.setBackground(imageBg);
        image.setElevation(0.0f);
        image.setTranslationZ(0.0f);
        image.setOutlineProvider(new OutlineClip(7, this));
        image.setClipToOutline(true);

        // The image URL is the base prefix plus the current item's id plus ".jpg"; the tinted
        // gradient background shows behind it.
        ImageLoader2.load(
                image,
                IMAGE_BASE_URL + ((StringUtils) items.get(currentIndex)).id + ".jpg",
                null,
                null,
                12
        );
        // The image is top-aligned and 24dp narrower than the card. The text card sits at the
        // bottom of a box 40dp taller than itself, so the 120dp image overlaps the card's top by
        // 80dp.
        cardBox.addView(image, new FrameLayout.LayoutParams(
                cardWidth - dpToPx(24),
                imageAreaHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP
        ));

        cardArea.addView(cardBox, new FrameLayout.LayoutParams(
                cardWidth,
                cardHeight + imageLift,
                Gravity.CENTER
        ));
    }

    // 按固定倍率换算颜色的各个通道
    public static int tintColor(MomentsCopywritingActivity activity, int source) {
        // Each channel is scaled on its own and Color.rgb rebuilds the color fully opaque, so any
        // alpha in source is dropped.
        int r = scaleChannel(Color.red(source));
        int g = scaleChannel(Color.green(source));
        int b = scaleChannel(Color.blue(source));
        return Color.rgb(r, g, b);
    }

    public static final int scaleChannel(int value) {
        // The interpolated value is clamped to 0–255, the range each channel passed to Color.rgb
        // must fall in.
        return MathUtils.clamp((int) TextStyler.lerp(1, 0.16f, 255, value * 0.16f), 0, 255);
    }
}
