/*
 * Lets the user pick one image, sends it as Base64 with a stored auth token to a background
 * UploadTask, and shows either the picked image or the decoded bytes held in resultBytes. onCreate
 * builds the whole view tree in code and keeps the content frame, thumbnail section, thumbnail
 * strip, action row and bottom bar in fields. refreshUi then rebuilds the content frame, thumbnail
 * strip and action row from three pieces of state: pickedUri, resultBytes and processing.
 * pickImage launches the gallery picker, onActivityResult stores the returned URI, and
 * convertImage starts the upload thread. Any change to those three fields needs a refreshUi call
 * before the screen reflects it.
 */
package com.dorvitra.master.ui.tools.imagesketch;

import A.ResultUtils;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.InsetsHelper;
import E8.ToastType;
import widgets.ToastUtils;

import widget.AddPhotoPlaceholder;
import G8.ThumbnailStrip;
import G8.ThumbsStripAdapter;
import widget.ToolbarView;

import styling.TextStyler;

import I8.Failure;

import J8.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;
import insets.InsetsListeners;
import insets.InsetsRequester;

import backnav.BackActionHandler;

import monthdata.MonthData;

import java.io.InputStream;
import java.util.ArrayList;

import o1.ViewUtils;

import s9.ButtonFactory;
import drawables.DrawableUtils;

import process.ProcessClickListener;

import io.IoUtils;

import views.ViewStyler;

import keyboard.KeyboardController;

import api.ApiClient;

import upload.UploadTask;

import click.ClickAction;

public final class ImageSketchActivity extends BaseActivity {
    /**
     * Colour for the enabled primary buttons, including the pick button on the empty screen and
     * the save button.
     */
    public static final int accentColor = ColorUtils.toColor(4279655935L);
    /**
     * Background of the single action button while it cannot be used, either because no image is
     * picked or because a conversion is running.
     */
    public static final int disabledColor = ColorUtils.toColor(2148949503L);
    /**
     * URI of the currently selected image, or null before anything is picked; refreshUi chooses
     * between the empty screen and the image screen on this value.
     */
    public Uri pickedUri;
    /**
     * Bytes of the converted image. They are set to null whenever a new image is picked, so an old
     * result never shows over a new photo. refreshUi only displays them if BitmapFactory can
     * decode them.
     */
    public byte[] resultBytes;
    /**
     * Set to true just before the upload thread starts. While it is set, new picks are refused,
     * picker results are ignored, and the action buttons are disabled.
     */
    public boolean processing;
    public LinearLayout contentFrame;
    public LinearLayout bottomBar;
    public LinearLayout thumbsSection;
    public ThumbnailStrip thumbsStrip;
    public LinearLayout actionRow;
    public boolean darkMode;
    /**
     * Request code passed to startActivityForResult in pickImage; onActivityResult only reacts to
     * results carrying this same code.
     */
    public final int pickRequestCode = 2511;

    /**
     * Picks one of two fixed colours based on darkMode, so it returns the wrong one if called
     * before onCreate sets darkMode.
     */
    public final int getTextColor() {
        return ColorUtils.toColor(darkMode ? 4294178038L : 4280099113L);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Accepts only an OK result (-1 is Activity.RESULT_OK) for our own request, and only when
        // no conversion is running. Otherwise a finishing upload could be paired with a different
        // image.
        if (i == pickRequestCode && i2 == -1 && !processing && intent != null) {
            ArrayList<String> u = intent.getStringArrayListExtra("picked_uris");
            if (u != null) {
                // The picker can return a list; only the first URI is used, and an empty list
                // leaves the current selection untouched.
                String firstUri = ListUtils.firstOrNull(u);
                if (firstUri != null) {
                    Object parseUri;
                    try {
                        // Any throwable from parsing is turned into a Failure value, and the next
                        // line maps that to null. A bad string therefore ends the method quietly
                        // instead of crashing.
                        parseUri = Uri.parse(firstUri);
                    } catch (Throwable e) {
                        parseUri = ResultUtils.createFailure(e);
                    }
                    Uri uri = (Uri) (parseUri instanceof Failure ? null : parseUri);
                    if (uri != null) {
                        pickedUri = uri;
                        // Drops any earlier conversion result so that refreshUi shows the new
                        // original and offers the single convert button again.
                        resultBytes = null;
                        refreshUi();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because every colour chosen below, including getBackgroundColor and
        // getTextColor, depends on it.
        darkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        // Picks an insets controller by API level: the Api30 variant with argument 1 on 30 and
        // above, the Api26 variant on 26 to 29, and the Api30 variant with argument 0 below that.
        // Light status-bar icons are turned off in dark mode.
        int i = Build.VERSION.SDK_INT;
        (i >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
                : i >= 26 ? new InsetsControllerApi26(window, keyboardController, 0)
                : new InsetsControllerApi30(window, keyboardController, 0)).setLightStatusBars(!darkMode);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getBackgroundColor());
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getBackgroundColor());
        toolbarView.setTitle("\u7d20\u63cf\u901f\u5199");
        toolbarView.setTitleColor(getTextColor());
        toolbarView.setNavigationColor(getTextColor());
        // The toolbar's back action is a BackActionHandler bound to this activity.
        toolbarView.onBack = new BackActionHandler(20, this);
        linearLayout.addView(toolbarView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackgroundColor(getBackgroundColor());
        contentFrame = linearLayout2;
        // Height 0 with weight 1 makes the content frame take all vertical space left after the
        // toolbar and the bottom bar.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // In light mode the bottom bar uses -1, which as a colour int is opaque white.
        linearLayout3.setBackgroundColor(darkMode ? ColorUtils.toColor(4279704096L) : -1);
        linearLayout3.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        // The thumbnail section is stored in a field before children are added because refreshUi
        // later toggles its visibility. Each re-read below throws if the field was never assigned.
        thumbsSection = linearLayout4;
        View divider = createDivider();
        linearLayout4.addView(divider);
        ViewGroup viewGroup = thumbsSection;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsSection");
            throw null;
        }
        View spacerView = createSpacer(10);
        viewGroup.addView(spacerView);
        ViewGroup viewGroup2 = thumbsSection;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsSection");
            throw null;
        }
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        ThumbnailStrip thumbnailStrip = new ThumbnailStrip(this);
        thumbsStrip = thumbnailStrip;
        // Weight 1 lets the strip take the row width left over after the 10dp gap and the 56dp
        // square button.
        linearLayout5.addView(thumbnailStrip, new LinearLayout.LayoutParams(0, dpToPx(56), 1.0f));
        View spacerView2 = new View(this);
        spacerView2.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(10), 1));
        linearLayout5.addView(spacerView2);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(56), dpToPx(56)));
        Drawable buttonBackground = DrawableUtils.roundedBackground(frameLayout,
                ColorUtils.toColor(darkMode ? 4280624938L : 4294441210L), 10, 0, 0);
        frameLayout.setBackground(buttonBackground);
        frameLayout.setClickable(true);
        // The square button's click goes to a ClickAction bound to this activity with code 5.
        frameLayout.setOnClickListener(new ClickAction(this, 5));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165312);
        imageView.setColorFilter(ColorUtils.toColor(darkMode ? 4291415508L : 4283324777L));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(22), dpToPx(22), Gravity.CENTER));
        frameLayout.addView(imageView);
        linearLayout5.addView(frameLayout);
        viewGroup2.addView(linearLayout5);
        // After this spacer the thumbnail section holds, in order, a divider, a 10dp spacer, the
        // strip row and another 10dp spacer.
        ViewGroup viewGroup3 = thumbsSection;
        if (viewGroup3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsSection");
            throw null;
        }
        View spacerView3 = createSpacer(10);
        viewGroup3.addView(spacerView3);

        LinearLayout thumbsSectionLayout = thumbsSection;
        if (thumbsSectionLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsSection");
            throw null;
        }
        linearLayout3.addView(thumbsSectionLayout);

        View divider2 = createDivider();
        linearLayout3.addView(divider2);

        View spacer4 = createSpacer(12);
        linearLayout3.addView(spacer4);

        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        // Kept in a field and left empty here; refreshUi fills it with the buttons that match the
        // current state.
        actionRow = linearLayout6;
        linearLayout3.addView(linearLayout6);

        // The bottom bar holds the thumbnail section, a divider, a 12dp spacer and the action row,
        // in that order, below the weighted content frame.
        bottomBar = linearLayout3;
        linearLayout.addView(linearLayout3);

        // The content view is set before the insets calls below so that the bottom bar is attached
        // to the window when insets are requested.
        setContentView(linearLayout);

        LinearLayout linearLayout7 = bottomBar;
        if (linearLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // Attaches the insets helper, sets the MonthData listener and then requests insets, all on
        // the same bottom bar.
        InsetsHelper.attach(linearLayout7);
        LinearLayout linearLayout8 = bottomBar;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        MonthData monthData = new MonthData(24, this);
        InsetsListeners.set(linearLayout8, monthData);
        LinearLayout linearLayout9 = bottomBar;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        InsetsRequester.request(linearLayout9);
        // The first refreshUi call happens only after contentFrame, thumbsStrip, thumbsSection and
        // actionRow are all set. It shows the empty state because pickedUri is still null.
        refreshUi();
    }

    /**
     * Builds a thin divider whose colour depends on darkMode. It is used above and below the
     * thumbnail section.
     */
    public final View createDivider() {
        View divider = new View(this);
        long bgColor = darkMode ? 4280954164L : 4293454315L;
        ViewStyler.colorBlock(divider, ColorUtils.toColor(bgColor), -1, 1);
        return divider;
    }

    /**
     * In light mode this returns -1, which is opaque white; in dark mode it returns a fixed dark
     * colour. It is used for the window, root layout, toolbar and content backgrounds.
     */
    public final int getBackgroundColor() {
        if (darkMode) {
            return ColorUtils.toColor(4279177493L);
        }
        return -1;
    }

    public final void pickImage() {
        // Refuses to open the picker during a conversion and shows a warning toast instead.
        if (processing) {
            ToastUtils.show(this, "\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u5019", ToastType.WARNING);
        } else {
            int maxCount = 1;
            // Asks the picker for at most one image; the answer comes back through
            // onActivityResult under pickRequestCode.
            Intent intent = new Intent(this, MediaGalleryPickerActivity.class).putExtra("max_count", maxCount);
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            startActivityForResult(intent, pickRequestCode);
        }
    }

    /**
     * Validates in order: a picked URI, then a stored auth token, then readable non-empty bytes.
     * Each failed check shows its own toast and returns before processing is touched.
     */
    public final void convertImage() {
        byte[] fileBytes = null;
        Uri imageUri = pickedUri;
        if (imageUri == null) {
            ToastUtils.show(this, "\u8bf7\u5148\u9009\u62e9\u4e00\u5f20\u56fe\u7247", ToastType.WARNING);
            return;
        }
        // A missing token stops the conversion before any file I/O takes place.
        String data = PrefsStore.getString(this, "flutter.auth_token");
        if (data == null) {
            ToastUtils.show(this, "\u8bf7\u5148\u767b\u5f55", ToastType.WARNING);
            return;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream != null) {
                byte[] readBytes;
                try {
                    readBytes = IoUtils.readBytes(inputStream);
                } catch (Throwable th) {
                    // Closes the stream together with the pending throwable and rethrows. The
                    // outer catch then treats any Exception from opening or reading as a failed
                    // read.
                    DrawableUtils.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                fileBytes = readBytes;
            }
        } catch (Exception e) {
            fileBytes = null;
        }
        // A null stream, an exception or a zero-length read all end up here. For example, an empty
        // file gives length 0 and shows the error toast.
        if (fileBytes == null || fileBytes.length == 0) {
            ToastUtils.show(this, "\u8bfb\u53d6\u56fe\u7247\u5931\u8d25", ToastType.ERROR);
            return;
        }
        String str = ApiClient.toBase64(fileBytes);
        // The flag is set and the UI refreshed before the thread starts. This way the buttons show
        // the busy text and disabled state at once, and further picks are refused.
        processing = true;
        refreshUi();
        // The Base64 text, the token and this activity go to an UploadTask running on a plain new
        // thread, off the UI thread.
        new Thread(new UploadTask(str, data, this, 3)).start();
    }

    public final int dpToPx(int i) {
        // Truncates toward zero. For example, at density 2.625, 16dp becomes 42px and 10dp becomes
        // 26.25, which truncates to 26px.
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the dynamic parts of the screen from pickedUri, resultBytes and processing. Calls
     * made before onCreate has built contentFrame do nothing.
     */
    public final void refreshUi() {
        LinearLayout contentFrame1 = contentFrame;
        if (contentFrame1 != null) {
            // Old children are removed first because each call adds a fresh frame; without this,
            // every refresh would stack another full-size frame.
            contentFrame1.removeAllViews();
            LinearLayout contentFrame2 = contentFrame;
            if (contentFrame2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(getBackgroundColor());
            Uri selectedUri = pickedUri;
            int accent = accentColor;
            if (selectedUri == null) {
                // Empty state: tap anywhere to pick an image
                LinearLayout stripLayout1 = new LinearLayout(this);
                stripLayout1.setOrientation(LinearLayout.VERTICAL);
                stripLayout1.setGravity(Gravity.CENTER);
                stripLayout1.setClickable(true);
                // The empty area's click goes to a ClickAction bound to this activity with code 6.
                stripLayout1.setOnClickListener(new ClickAction(this, 6));
                AddPhotoPlaceholder addPhotoPlaceholder = new AddPhotoPlaceholder(this);
                addPhotoPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(112), dpToPx(134)));
                stripLayout1.addView(addPhotoPlaceholder);
                TextView textView = new TextView(this);
                textView.setText("\u9009\u62e9\u56fe\u7247");
                textView.setTextSize(16.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                textView.setTypeface(typeface);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getTextColor());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = dpToPx(12);
                textView.setLayoutParams(layoutParams);
                stripLayout1.addView(textView);
                TextView textView2 = new TextView(this);
                ViewStyler.setTextStyle(13.0f, 17, textView2, "\u70b9\u51fb\u6dfb\u52a0\u56fe\u7247\uff0c\u8f6c\u6362\u6210\u7d20\u63cf\u901f\u5199\u98ce\u683c");
                long secondaryTextColor = darkMode ? 4288324786L : 4287008924L;
                LinearLayout.LayoutParams layoutParams2 = LayoutParamsHelper.colorAndParams(ColorUtils.toColor(secondaryTextColor), -2, -2, textView2);
                layoutParams2.topMargin = dpToPx(6);
                textView2.setLayoutParams(layoutParams2);
                stripLayout1.addView(textView2);

                TextView textView3 = new TextView(this);
                TextStyler.apply(textView3, "＋ 选择图片", 15.0f, typeface, 17);
                textView3.setTextColor(-1);
                textView3.setPadding(dpToPx(28), 0, dpToPx(28), 0);
                Drawable pickBackground = DrawableUtils.roundedBackground(textView3, accent, 24, 0, 0);
                textView3.setBackground(pickBackground);
                textView3.setClickable(true);
                // The accent pill button has its own ClickAction, with code 0.
                textView3.setOnClickListener(new ClickAction(this, 0));
                LinearLayout.LayoutParams layoutParams2b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(44));
                layoutParams2b.topMargin = dpToPx(20);
                textView3.setLayoutParams(layoutParams2b);
                stripLayout1.addView(textView3);

                FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams5.setMarginStart(dpToPx(16));
                layoutParams5.setMarginEnd(dpToPx(16));
                layoutParams5.topMargin = dpToPx(12);
                layoutParams5.bottomMargin = dpToPx(12);
                frameLayout.addView(stripLayout1, layoutParams5);
            } else {
                // Picked state: the converted bytes are tried first, and the original URI is the
                // fallback.
                byte[] bytes = resultBytes;
                Bitmap bitmap;
                if (bytes != null) {
                    try {
                        // decodeByteArray returns null for data it cannot decode, and the catch
                        // covers thrown errors. Either way the code falls back to the original
                        // URI.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Throwable throwable) {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                imageView.setClickable(true);
                // Tapping the preview goes to a ClickAction with code 4.
                imageView.setOnClickListener(new ClickAction(this, 4));
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageURI(selectedUri);
                }

                frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                TextView textView5 = new TextView(this);
                // Busy state takes priority over everything else. Otherwise the second hint
                // appears only when resultBytes decoded to a bitmap, and the third appears when
                // the original URI is shown.
                String hint = (processing ? "正在转换…"
                        : (bitmap != null ? "素描速写效果 · 点击可放大"
                        : "原图 · 长按下方缩略图 ✕ 可移除后换图")
                );
                ViewStyler.setText(textView5, hint, 12.0f, -1, 17);
                textView5.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
                Drawable hintBackground = DrawableUtils.roundedBackground(textView5, ColorUtils.toColor(2785017856L), 14, 0, 0);
                textView5.setBackground(hintBackground);

                // The hint floats over the bottom edge
                // of the image.
                FrameLayout.LayoutParams layoutParamsB2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                layoutParamsB2.bottomMargin = dpToPx(12);
                frameLayout.addView(textView5, layoutParamsB2);
            }

            // The rebuilt frame is added at full size (-1 is MATCH_PARENT) into the content frame
            // that was cleared above.
            ViewUtils.addFullSize(-1, -1, frameLayout, contentFrame2);

            // Skipped when the strip was never created, which means refreshUi only touches the
            // thumbnail section once onCreate has built it.
            if (thumbsStrip != null) {
                Uri selectedUri2 = pickedUri;
                View thumbsSectionView = thumbsSection;
                if (thumbsSectionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("thumbsSection");
                    throw null;
                }
                // The strip takes no space until an image is picked.
                thumbsSectionView.setVisibility(selectedUri2 == null ? View.GONE : View.VISIBLE);
                if (selectedUri2 != null) {
                    ThumbnailStrip thumbsStrip1 = thumbsStrip;
                    if (thumbsStrip1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("thumbsStrip");
                        throw null;
                    }
                    // The strip always shows exactly one thumbnail, the current URI, with an
                    // adapter whose listener is a ProcessClickListener bound to this activity.
                    thumbsStrip1.setUris(ButtonFactory.listOf(selectedUri2),
                            new ThumbsStripAdapter(new ProcessClickListener(23, this), null, null, 446));
                }
            }

            ViewGroup actionRow1 = actionRow;
            if (actionRow1 != null) {
                // Cleared on every call, so the row always holds the one-button or two-button
                // layout that matches the current state.
                actionRow1.removeAllViews();

                boolean hasImage = pickedUri != null;
                boolean hasConverted = resultBytes != null;
                // With both an image and a converted result, the row shows a convert-again button
                // and a save button. Otherwise it shows one full-width convert button.
                if (hasImage && hasConverted) {
                    TextView convertBtn2 = new TextView(this);
                    convertBtn2.setText(processing ? "转换中…" : "重新转换");
                    convertBtn2.setTextSize(16.0f);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    convertBtn2.setTypeface(typeface);
                    convertBtn2.setTextColor(getTextColor());
                    convertBtn2.setGravity(Gravity.CENTER);

                    Drawable convertBackground = DrawableUtils.roundedBackground(convertBtn2,
                            ColorUtils.toColor(darkMode ? 4280624938L : 4294441210L), 12, 0, 0);
                    convertBtn2.setBackground(convertBackground);
                    // During processing the convert-again button is disabled and drawn at half
                    // opacity, while the save button stays active.
                    convertBtn2.setEnabled(!processing);
                    convertBtn2.setAlpha(processing ? 0.5f : 1.0f);
                    convertBtn2.setOnClickListener(new ClickAction(this, 1));

                    TextView saveBtn = new TextView(this);
                    saveBtn.setText("保存图片");
                    saveBtn.setTextSize(16.0f);
                    saveBtn.setTypeface(typeface);
                    saveBtn.setTextColor(-1);
                    saveBtn.setGravity(Gravity.CENTER);

                    Drawable saveBackground = DrawableUtils.roundedBackground(saveBtn, accent, 12, 0, 0);
                    saveBtn.setBackground(saveBackground);
                    saveBtn.setOnClickListener(new ClickAction(this, 2));

                    ViewGroup actionRow2 = actionRow;
                    if (actionRow2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionRow");
                        throw null;
                    }
                    actionRow2.addView(convertBtn2, new LinearLayout.LayoutParams(0, dpToPx(50), 1.0f));

                    ViewGroup actionRow3 = actionRow;
                    if (actionRow3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionRow");
                        throw null;
                    }
                    // Weights 1 and 1.4 split the row after the 10dp margin. The save button gets
                    // 1.4 / 2.4, or about 58%, and the convert-again button gets about 42%.
                    ViewGroup.MarginLayoutParams layoutParams2c = new LinearLayout.LayoutParams(0, dpToPx(50), 1.4f);
                    layoutParams2c.setMarginStart(dpToPx(10));
                    actionRow3.addView(saveBtn, layoutParams2c);
                } else {
                    TextView btn = new TextView(this);
                    btn.setText(processing ? "处理中…" : "转换为素描速写");
                    btn.setTextSize(16.0f);
                    ViewUtils.styleText(btn, Typeface.DEFAULT_BOLD, -1, 17);

                    // The button uses the accent colour only when an image is picked and nothing
                    // is running. For example, with an image picked and processing true it shows
                    // disabledColor and is disabled, even though the same listener is attached.
                    Drawable btnBackground = DrawableUtils.roundedBackground(btn, !hasImage || processing ? disabledColor : accent, 12, 0, 0);
                    btn.setBackground(btnBackground);
                    btn.setEnabled(hasImage && !processing);
                    btn.setOnClickListener(new ClickAction(this, 3));

                    ViewGroup actionRow2 = actionRow;
                    if (actionRow2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionRow");
                        throw null;
                    }
                    actionRow2.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50)));
                }
            }
        }
    }

    /**
     * A 1px-wide view whose height is the given dp value, converted through dpToPx. It is used for
     * vertical gaps in the bottom bar.
     */
    public final View createSpacer(int dpHeight) {
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(dpHeight)));
        return spacer;
    }
}
