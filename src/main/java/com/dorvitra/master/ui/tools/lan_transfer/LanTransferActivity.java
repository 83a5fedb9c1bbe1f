/*
 * Builds and manages the screen for sharing files over the local network, constructing every view
 * in code rather than from a layout resource. onCreate styles the window and status bar, sets up a
 * toolbar and a scrolling column, stores that column in contentFrame, and calls rebuildContent.
 * rebuildContent clears the column and rebuilds up to four cards: server status with an action
 * button, an optional address and QR card, the shared-file list, and usage steps. Each build reads
 * the shared state in server, clientCount, localAddress, sharedFiles, lastQrUrl and qrBitmap.
 * onDestroy stops the server and drops the reference.
 */
package com.dorvitra.master.ui.tools.lan_transfer;

import A.LayoutHelper;
import dp.PermissionCallback;
import dp.ResultCallback;

import components.ClientConfig;
import components.PasswordTransformation;

import theme.ThemeUtils;

import base.BaseActivity;

import widget.ToolbarView;
import widget.ItemListView;

import styling.TextStyler;

import tasks.UploadTask;

import lanserver.MonthData;
import lanserver.ChmBook;
import lanserver.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import listeners.DateClickListener;

import drawables.DrawableUtils;

import E8.ColorUtils;
import common.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ActivityResultLauncher;

import f.ResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.net.ServerSocket;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LanTransferActivity extends BaseActivity {
    /**
     * Light/dark pairs of theme colors, chosen by isDarkTheme throughout. colorAccent is the fill
     * of the action button while the server runs.
     */
    public final int colorAccent = ColorUtils.toColor(4294262591L);

    public final int colorBackgroundLight = ColorUtils.toColor(4294244089L);

    public final int colorBackgroundDark = ColorUtils.toColor(4279177493L);

    public final int colorCardLight = -1;

    public final int colorCardDark = ColorUtils.toColor(4279704096L);

    public final int colorTextLight = ColorUtils.toColor(4280230697L);

    public final int colorTextDark = ColorUtils.toColor(4293125094L);

    public final int colorSubtextLight = ColorUtils.toColor(4287600030L);

    public final int colorSubtextDark = ColorUtils.toColor(4285561482L);

    /**
     * Read once in onCreate, so it stays fixed for the life of this instance.
     */
    public boolean isDarkTheme;

    /**
     * Vertical column inside the scroll view that rebuildContent empties and refills. It stays
     * null until onCreate assigns it.
     */
    public LinearLayout contentFrame;

    /**
     * A rebuildContent call treats the server as running only when this is non-null and its
     * running flag is true. onDestroy clears it.
     */
    public MonthData server;

    /**
     * A copy-on-write list, so iteration works on a snapshot and never throws
     * ConcurrentModificationException if the list is changed during it. This is the same list
     * object the file list view is bound to.
     */
    public final CopyOnWriteArrayList sharedFiles = new CopyOnWriteArrayList();

    public int clientCount;

    public String localAddress;

    /**
     * URL the cached QR bitmap belongs to. When the current URL differs, rebuildContent replaces
     * it and clears qrBitmap.
     */
    public String lastQrUrl = "";

    /**
     * Cached QR image, reused by later rebuilds as long as lastQrUrl matches the current URL.
     */
    public Bitmap qrBitmap;

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Created in a field initializer, so the launcher is registered during construction, before
     * onCreate runs.
     */
    public final ActivityResultLauncher fileLauncher = (ActivityResultLauncher) registerLauncher(new ResultCallback(21, this), new ResultContract(3));

    public final PermissionCallback permissionLauncher = new PermissionCallback(23, this);

    /**
     * Computed on each call rather than stored. It colors the address text, the idle button, the
     * step badges and the list accent.
     */
    public static int getAccentColor() {
        return ColorUtils.themedColor(3, 4282213375L, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isDarkTheme = ThemeUtils.isDarkMode(this);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkTheme ? this.colorBackgroundDark : this.colorBackgroundLight));
        Window window = this.getWindow();
        this.getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkTheme ? this.colorBackgroundDark : this.colorBackgroundLight));
        Window window2 = this.getWindow();
        View decorView = window2.getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(decorView);
        // Chooses an insets controller by API level: the Api30 variant with argument 1 on 30+, the
        // Api26 variant on 26–29, and the Api30 variant with argument 0 below 26. It requests dark
        // status-bar icons only on the light theme.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0)).setLightStatusBars(!this.isDarkTheme);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.isDarkTheme ? this.colorBackgroundDark : this.colorBackgroundLight);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(this.isDarkTheme ? this.colorBackgroundDark : this.colorBackgroundLight);
        toolbarView.setTitleText("");
        int i3 = this.colorTextLight;
        int i4 = this.colorTextDark;
        toolbarView.setTitleColor(this.isDarkTheme ? i4 : i3);
        toolbarView.setIconColor(this.isDarkTheme ? i4 : i3);
        toolbarView.onBackListener = new ChmBook(this, 2);
        linearLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Top padding is 12dp, not 16dp, so the first card sits closer to the toolbar.
        linearLayout2.setPadding(dp(16), dp(16 - 4), dp(16), dp(16));
        this.contentFrame = linearLayout2;
        // The scroll view is added with weight 1.0, so it takes the height left under the toolbar.
        // The helper also receives the inner column.
        linearLayout.addView(scrollView, LayoutHelper.fillWeightParams(1.0F, -1, 0, linearLayout2, scrollView));
        setContentView(linearLayout);
        rebuildContent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MonthData monthData = this.server;
        if (monthData != null) {
            monthData.running = false;
            try {
                ServerSocket serverSocket = monthData.serverSocket;
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (Exception unused) {
            }
            monthData.executor.shutdownNow();
        }
        // Clearing the field makes any later rebuild show the stopped state.
        this.server = null;
    }

    /**
     * Converts dp to pixels by multiplying by screen density and truncating. For example, 16dp at
     * density 2.75 gives 44.0, which becomes 44 px.
     */
    public final int dp(int i) {
        return (int) (this.getResources().getDisplayMetrics().density * ((float) i));
    }

    /**
     * Idempotent full redraw: every call removes all views first, so repeated calls never
     * duplicate cards. Which cards appear depends on the running flag computed below.
     */
    public final void rebuildContent() {
        int i;
        ViewGroup viewGroup = this.contentFrame;
        String str = null;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        // contentFrame was checked for null above, so these repeated checks only throw if the
        // field is cleared during the build.
        ViewGroup viewGroup2 = this.contentFrame;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        LinearLayout createCard = createCard();
        MonthData monthData = this.server;
        boolean z = true;
        // z means "server running". It decides the dot color, the client count, the address row,
        // the button color and the QR card.
        if (monthData == null || !monthData.running) {
            z = false;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        View v = new View(this);
        v.setBackground(DrawableUtils.rounded(v, ColorUtils.toColor(z ? 4278236202L : 4291415508L), 6, 0, 0));
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(12), dp(12)));
        linearLayout.addView(v);
        TextView textView = new TextView(this);
        textView.setText(z ? "" : "");
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(this.isDarkTheme ? this.colorTextDark : this.colorTextLight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(dp(10));
        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        // The client count is shown only while running and only when it is positive, so zero
        // clients produce no label.
        if (z && this.clientCount > 0) {
            TextView textView2 = new TextView(this);
            LayoutHelper.setCountText(12.0f, this.clientCount, textView2, "");
            textView2.setTextColor(this.isDarkTheme ? this.colorSubtextDark : this.colorSubtextLight);
            textView2.setPadding(dp(8), 0, 0, 0);
            linearLayout.addView(textView2);
        }
        createCard.addView(linearLayout);
        // When stopped or when there is no address, a 2dp spacer replaces the address row, keeping
        // the button close to the status line.
        if (!z || this.localAddress == null) {
            createCard.addView(createSpacer(2));
        } else {
            createCard.addView(createSpacer(14));
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout2.setBackground(DrawableUtils.rounded(linearLayout2, ColorUtils.toColor(this.isDarkTheme ? 4279177493L : 4294244089L), 8, 0, 0));
            linearLayout2.setPadding(dp(12), dp(10), dp(6), dp(10));
            TextView textView3 = new TextView(this);
            String a = StringDecoder.decode("");
            String str2 = this.localAddress;
            MonthData monthData2 = this.server;
            if (monthData2 != null) {
                i = monthData2.port;
            } else {
                i = 8080;
            }
            textView3.setText(a + str2 + ":" + i);
            textView3.setTextSize(13.0f);
            textView3.setTypeface(Typeface.MONOSPACE);
            textView3.setTextColor(getAccentColor());
            textView3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayout2.addView(textView3);
            TextView textView4 = new TextView(this);
            textView4.setText("");
            textView4.setTextSize(13.0f);
            textView4.setTextColor(getAccentColor());
            textView4.setPadding(dp(12), dp(8), dp(0), dp(8));
            // Listener variant 0 with this activity, attached to the trailing action beside the
            // address.
            textView4.setOnClickListener(new ActionClickListener(this, 0));
            linearLayout2.addView(textView4);
            createCard.addView(linearLayout2);
            createCard.addView(createSpacer(14));
        }
        TextView textView5 = new TextView(this);
        TextStyler.styleText(textView5, z ? "" : "", 15.0f, Typeface.DEFAULT_BOLD, -1);
        textView5.setGravity(Gravity.CENTER);
        // Running uses colorAccent; stopped uses getAccentColor().
        int i2 = this.colorAccent;
        if (!z) {
            i2 = getAccentColor();
        }
        textView5.setBackground(DrawableUtils.rounded(textView5, i2, 12, 0, 0));
        // The listener receives the running flag from this build, so one click handler can act on
        // either state.
        textView5.setOnClickListener(new DateClickListener(z, this, 4));
        textView5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        createCard.addView(textView5);
        viewGroup2.addView(createCard);
        // The QR card follows the same condition as the address row.
        if (z && this.localAddress != null) {
            ViewGroup viewGroup3 = this.contentFrame;
            if (viewGroup3 != null) {
                viewGroup3.addView(createSpacer(12));
                ViewGroup viewGroup4 = this.contentFrame;
                if (viewGroup4 != null) {
                    LinearLayout createCard2 = createCard();
                    createCard2.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView textView6 = new TextView(this);
                    textView6.setText("");
                    textView6.setTextSize(13.0f);
                    textView6.setTextColor(this.isDarkTheme ? this.colorSubtextDark : this.colorSubtextLight);
                    createCard2.addView(textView6);
                    createCard2.addView(createSpacer(12));
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(160), LinearLayout.LayoutParams.MATCH_PARENT));
                    createCard2.addView(imageView);
                    String str3 = this.localAddress;
                    MonthData monthData3 = this.server;
                    // Builds the same URL string as the address row, so the QR image and the
                    // visible address stay consistent.
                    str = StringDecoder.decode("") + str3 + ":" + (monthData3 != null ? monthData3.port : 8080);
                    // A changed URL, for example after a port or address change, makes the stale
                    // bitmap unusable, so the cache is reset before it is read.
                    if (!Intrinsics.areEqual(this.lastQrUrl, str)) {
                        this.lastQrUrl = str;
                        this.qrBitmap = null;
                    }
                    // With a cached bitmap the image is set at once. Otherwise the URL and image
                    // view go to an UploadTask on a new thread, and the main thread is not
                    // blocked.
                    Bitmap bitmap = this.qrBitmap;
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        new Thread(new UploadTask(this, str, imageView, 10)).start();
                    }
                    createCard2.addView(createSpacer(8));
                    TextView textView7 = new TextView(this);
                    textView7.setText("\u5bf9\u65b9\u626b\u7801\u6216\u6d4f\u89c8\u5668\u8f93\u5165\u4e0a\u65b9\u5730\u5740\u5373\u53ef\u8bbf\u95ee");
                    textView7.setTextSize(12.0f);
                    // 17 equals Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1). The
                    // helper colors the text, centers it and adds it to the card.
                    TextJoiner.colorCenterAndAdd(textView7, this.isDarkTheme ? this.colorSubtextDark : this.colorSubtextLight, 17, createCard2, textView7);
                    viewGroup4.addView(createCard2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
        }
        ViewGroup viewGroup5 = this.contentFrame;
        if (viewGroup5 != null) {
            viewGroup5.addView(createSpacer(12));
            ViewGroup viewGroup6 = this.contentFrame;
            if (viewGroup6 != null) {
                LinearLayout createCard3 = createCard();
                LinearLayout linearLayout3 = new LinearLayout(this);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                TextView textView8 = new TextView(this);
                textView8.setText("");
                textView8.setTextSize(16.0f);
                textView8.setTypeface(Typeface.DEFAULT_BOLD);
                int i3 = this.colorTextLight;
                if (this.isDarkTheme) {
                    i3 = this.colorTextDark;
                }
                TextStyler.setColorAndWeight(textView8, i3, 0, -2, 1.0f);
                linearLayout3.addView(textView8);
                CopyOnWriteArrayList copyOnWriteArrayList = this.sharedFiles;
                // The extra header action, listener variant 1, appears only when at least one file
                // is shared.
                if (!copyOnWriteArrayList.isEmpty()) {
                    TextView textView9 = new TextView(this);
                    textView9.setText("");
                    textView9.setTextSize(13.0f);
                    textView9.setTextColor(this.colorAccent);
                    textView9.setPadding(dp(12), dp(8), dp(0), dp(8));
                    textView9.setOnClickListener(new ActionClickListener(this, 1));
                    linearLayout3.addView(textView9);
                }
                createCard3.addView(linearLayout3);
                createCard3.addView(createSpacer(12));
                ItemListView itemListView = new ItemListView(this);
                // The list shows rows as cards with a header and an add button. Add clicks go to
                // ChmBook variant 0.
                itemListView.setRowsAsCards(true);
                itemListView.setShowHeader(true);
                itemListView.setShowAddButton(true);
                itemListView.setTitlePrefix("");
                itemListView.setEmptyTitle("\u6dfb\u52a0\u8981\u5171\u4eab\u7684\u6587\u4ef6");
                itemListView.setAddTextEmpty("");
                itemListView.setAddTextMore("");
                itemListView.setAccentColor(getAccentColor());
                itemListView.setOnAddClick(new ChmBook(this, 0));
                itemListView.setCanDrag(new ClientConfig(18));
                // Binds the live sharedFiles list, not a copy, together with item formatters and a
                // ChmBook variant 1 callback.
                ItemListView.bindItems(itemListView, copyOnWriteArrayList, new PasswordTransformation(21), "bin", new PasswordTransformation(22), new ClientConfig(19), new ChmBook(this, 1), null, 64);
                createCard3.addView(itemListView);
                viewGroup6.addView(createCard3);
                ViewGroup viewGroup7 = this.contentFrame;
                if (viewGroup7 != null) {
                    viewGroup7.addView(createSpacer(12));
                    ViewGroup viewGroup8 = this.contentFrame;
                    if (viewGroup8 != null) {
                        LinearLayout createCard4 = createCard();
                        TextView textView10 = new TextView(this);
                        textView10.setText("");
                        textView10.setTextSize(16.0f);
                        textView10.setTypeface(Typeface.DEFAULT_BOLD);
                        textView10.setTextColor(this.isDarkTheme ? this.colorTextDark : this.colorTextLight);
                        createCard4.addView(textView10);
                        createCard4.addView(createSpacer(12));
                        // The three numbered steps come from createInfoRow. Each badge shows the
                        // number given as the first argument.
                        createCard4.addView(createInfoRow("1", ""));
                        createCard4.addView(createInfoRow("2", "\u70b9\u51fb\u300c\u542f\u52a8\u670d\u52a1\u300d\uff0c\u5c06\u5730\u5740\u53d1\u7ed9\u5bf9\u65b9\u6216\u5c55\u793a\u4e8c\u7ef4\u7801"));
                        createCard4.addView(createInfoRow("3", "\u5bf9\u65b9\u6d4f\u89c8\u5668\u6253\u5f00\u5730\u5740\u53ef\u4e0b\u8f7d\u5171\u4eab\u6587\u4ef6\uff0c\u4e5f\u53ef\u4e0a\u4f20\u6587\u4ef6\u5230\u624b\u673a"));
                        createCard4.addView(createSpacer(12));
                        TextView textView11 = new TextView(this);
                        textView11.setText("\u5bf9\u65b9\u4e0a\u4f20\u7684\u6587\u4ef6\u5c06\u4fdd\u5b58\u5230 Download/toolbot/\u5c40\u57df\u7f51\u4f20\u8f93 \u76ee\u5f55\uff0c\u53ef\u5728\u300c\u6587\u4ef6\u300d\u9875\u67e5\u770b\u3002");
                        textView11.setTextSize(12.0f);
                        textView11.setTextColor(ColorUtils.toColor(4294938399L));
                        textView11.setLineSpacing(0.0f, 1.4f);
                        // The background alpha differs by theme while the text color stays the
                        // same in both themes.
                        textView11.setBackground(DrawableUtils.rounded(textView11, ColorUtils.toColor(this.isDarkTheme ? 872386335L : 452955935L), 8, 0, 0));
                        textView11.setPadding(dp(12), dp(10), dp(12), dp(10));
                        createCard4.addView(textView11);
                        viewGroup8.addView(createCard4);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
        throw null;
    }

    /**
     * Shared card shell: vertical, 16dp padding on all sides, 12-radius rounded background in the
     * theme card color. Callers add their children and then attach it.
     */
    public final LinearLayout createCard() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(DrawableUtils.rounded(linearLayout, this.isDarkTheme ? this.colorCardDark : this.colorCardLight, 12, 0, 0));
        linearLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        return linearLayout;
    }

    /**
     * Fixed-height gap: 1px wide and dp(i) tall, so it adds vertical space only inside a vertical
     * LinearLayout.
     */
    public final View createSpacer(int i) {
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(1, dp(i)));
        return v;
    }

    /**
     * One numbered step row: a round badge holding str, followed by str2 filling the remaining
     * width.
     */
    public final LinearLayout createInfoRow(String str, String str2) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, dp(4), 0, dp(4));
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(12.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getAccentColor());
        textView.setGravity(Gravity.CENTER);
        // A radius of 11 on a 22dp box makes the badge a circle. Its tint is the accent color at
        // alpha 46 of 255 on dark and 22 on light, so the number stays readable on both.
        textView.setBackground(DrawableUtils.rounded(textView, Color.argb(this.isDarkTheme ? 46 : 22, Color.red(getAccentColor()), Color.green(getAccentColor()), Color.blue(getAccentColor())), 11, 0, 0));
        textView.setLayoutParams(new LinearLayout.LayoutParams(dp(22), dp(22)));
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(str2);
        textView2.setTextSize(13.0f);
        textView2.setTextColor(this.isDarkTheme ? this.colorSubtextDark : this.colorSubtextLight);
        // Width 0 with weight 1 lets the description take all remaining width and wrap, instead of
        // pushing past the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(dp(10));
        textView2.setLayoutParams(layoutParams);
        linearLayout.addView(textView2);
        return linearLayout;
    }
}
