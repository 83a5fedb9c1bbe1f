/*
 * Screen for picking files to turn into EPUB: onCreate builds the whole view tree in code and
 * keeps the text views in fields. updateViews later rewrites those views from the selection fields
 * selectedItems, selectedFiles and fileSize. The action button's look and clickability go through
 * setActionEnabled, and a full-screen ProgressOverlay is laid over the content and taken down by
 * hideProgress or onDestroy. saveToDownloads copies a finished file into the public Downloads
 * folder, through MediaStore on API 29 and later or by direct file writes on older releases. The
 * view fields are null until onCreate runs, so methods that read them either check first or throw
 * an uninitialized-property exception.
 */
package com.dorvitra.master.ui.tools.toepub;

import A.ResultCallback;
import A.f_2;
import A.LayoutHelper;

import A2.LayoutParamsHelper;
import A2.LayoutUpdateTask;
import A2.ClientConfig;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ViewCompat;
import E8.ColorUtils;

import widget.ProgressOverlay;
import widget.ToolbarView;

import kotlin.Pair;
import I8.c_2;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import kotlin.io.ByteStreamsKt;

import M7.NavigationListener;
import M7.ClickListener;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import e.ActivityResultLauncherImpl;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import drawables.DrawableUtils;

import kotlin.jdk7.AutoCloseableKt;

import t.StringFormatter;

/**
 * 文本处理 → 转EPUB
 */
public final class ToEpubActivity extends BaseActivity {

    /**
     * Posted task that hideProgress and onDestroy remove from the view queue, so a pending run
     * cannot fire after the overlay is dismissed or released.
     */
    public final LayoutUpdateTask dismissOverlayTask;
    /**
     * When set, getFileUri returns this Uri without looking at sourceFile.
     */
    public Uri cachedUri;
    /**
     * Declared as Object but read as a List of strings by updateViews, which shows its first
     * element as the file name; it is a separate field from selectedItems, so the two can
     * disagree.
     */
    public Object selectedFiles = EmptyList.INSTANCE;
    public File sourceFile;
    /**
     * Byte count passed to formatSize; zero or a negative value is shown as an unknown size.
     */
    public long fileSize;
    /**
     * Created in onCreate; until then they are null and the accessors below throw instead of
     * returning.
     */
    public TextView fileNameView, fileMetaView, chooseView, actionBtn;
    public ProgressOverlay progressOverlay;

    /**
     * The result launcher is registered here, while the activity is constructed and before
     * onCreate; the overlay dismiss task is bound to this instance at the same time.
     */
    public ToEpubActivity() {
        final f.ActivityResultContract resultContract = new f.ActivityResultContract(3);
        pickFileLauncher = (ActivityResultLauncherImpl) registerForResult(new ResultCallback(23, this), resultContract);
        dismissOverlayTask = new LayoutUpdateTask(20, this);
    }

    /**
     * Returns cachedUri first, otherwise the Uri for sourceFile under the authority package name
     * plus ".fileprovider" (package a.b gives a.b.fileprovider), and null when there is no file.
     */
    public final Uri getFileUri() {
        Uri uri = cachedUri;
        if (uri != null) {
            return uri;
        }
        File file = sourceFile;
        if (file == null) {
            return null;
        }
        Object d;
        try {
            d = FileProvider.d(this, file, getPackageName() + ".fileprovider");
        } catch (Throwable e) {
            // A throwable from the lookup is passed to f_2.j; the method then returns null
            // whenever the outcome is a c_2 instance, and casts anything else to Uri.
            d = f_2.j(e);
        }
        return (Uri) (d instanceof c_2 ? null : d);
    }

    /**
     * Chooses between two color constants by dark mode and converts the chosen one on every call,
     * so a theme change is picked up on the next call.
     */
    public final int getAccentColor() {
        return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4293125094L : 4280230697L);
    }

    /**
     * While true, updateViews still rewrites the labels but leaves the action button's enabled
     * state as it is.
     */
    public boolean buttonLocked;

    /**
     * Builds a vertical stack of toolbar, padded content (file card plus hint), divider and bottom
     * bar, then lays the overlay on top and fills the texts; actionBtn must be assigned before
     * setActionEnabled runs, and updateViews needs fileNameView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window;
        View view;
        a1.SoftwareKeyboardControllerCompat windowInsetsHelper;
        super.onCreate(savedInstanceState);
        // The window background uses the same color as the root layout, so areas not yet drawn
        // match the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        window = getWindow();
        view = getWindow().getDecorView();
        // The decor view is wrapped in an insets controller chosen by SDK level (30+, 26+,
        // otherwise); dark status-bar icons are requested only outside dark mode so they stay
        // visible on the light background.
        windowInsetsHelper = new a1.SoftwareKeyboardControllerCompat(view);
        (Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(window, windowInsetsHelper, 1)
                : Build.VERSION.SDK_INT >= 26
                        ? new InsetsControllerApi26(window, windowInsetsHelper, 0)
                        : new InsetsControllerApi30(window, windowInsetsHelper, 0))
                .setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(getBackgroundColor());
        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(getBackgroundColor());
        toolbar.setTitle("转成 EPUB");
        toolbar.setTitleColor(getAccentColor());
        toolbar.setIconColor(getAccentColor());
        toolbar.navigationListener = new NavigationListener(this, 2);
        rootLayout.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout contentViewLayout = new LinearLayout(this);
        contentViewLayout.setOrientation(LinearLayout.VERTICAL);
        contentViewLayout.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        LinearLayout fileCard = new LinearLayout(this);
        fileCard.setOrientation(LinearLayout.VERTICAL);
        // paddedBackground pads the card and returns the drawable that is then given a fill color,
        // corners and a stroke that vary by theme.
        android.graphics.drawable.GradientDrawable drawable = DrawableUtils.paddedBackground(fileCard, dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        drawable.setColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279704096L) : -1);
        drawable.setCornerRadius((float) dpToPx(16));
        drawable.setStroke(dpToPx(1), ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(536870911L) : ColorUtils.toColorInt(4293783281L));
        fileCard.setBackground(drawable);
        fileCard.setClickable(true);
        // The second ClickListener argument (0 card, 1 choose button, 2 action button) tells the
        // three click targets apart.
        fileCard.setOnClickListener(new ClickListener(this, 0));
        TextView nameView = new TextView(this);
        nameView.setTextSize(15.0F);
        nameView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        nameView.setTextColor(getAccentColor());
        // Kept in a field so updateViews can replace the text when the selection changes.
        fileNameView = nameView;
        fileCard.addView(nameView);
        TextView metaView = new TextView(this);
        metaView.setTextSize(12.0F);
        metaView.setTextColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4285561482L) : ColorUtils.toColorInt(4287600030L));
        metaView.setLineSpacing((float) dpToPx(3), 1.0F);
        fileMetaView = metaView;
        LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates the size and details line from the bold name above it.
        parentLp.topMargin = dpToPx(6);
        fileCard.addView(metaView, parentLp);
        TextView chooseButton = new TextView(this);
        chooseButton.setTextSize(13.0F);
        chooseButton.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        chooseButton.setTextColor(ColorUtils.resolveColor(3, 4282213375L, false));
        chooseButton.setGravity(Gravity.CENTER);
        android.graphics.drawable.GradientDrawable drawable2 = LayoutUtils.paddedBackground(chooseButton, dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
        drawable2.setCornerRadius((float) dpToPx(16));
        drawable2.setColor(ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 608003071L : 306013183L));
        chooseButton.setBackground(drawable2);
        chooseButton.setClickable(true);
        chooseButton.setOnClickListener(new ClickListener(this, 1));
        chooseView = chooseButton;
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = dpToPx(12);
        // The returned params are used to add the card to the content column; -1 and -2 equal the
        // MATCH_PARENT and WRAP_CONTENT constants.
        contentViewLayout.addView(fileCard, LayoutHelper.addWithParams(fileCard, chooseButton, layoutParams3, -1, -2));
        TextView hintView = new TextView(this);
        // The output path in this hint is the same path that saveToDownloads writes to.
        hintView.setText("支持 TXT、Markdown、HTML、PDF、MOBI、AZW3，以及图片（可多选，一图一页）。\n" +
                "PDF 会逐页转成图片保留原版式；带 DRM 的电子书无法转换。\n" +
                "转换结果保存在 下载/toolbot/文本处理/转EPUB");
        hintView.setTextSize(12.0F);
        hintView.setTextColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4285561482L) : ColorUtils.toColorInt(4287600030L));
        LinearLayout.LayoutParams layoutParams5 = LayoutParamsHelper.lineSpacingParams(hintView, dpToPx(4), 1.0F, -1, -2);
        layoutParams5.topMargin = dpToPx(12);
        contentViewLayout.addView(hintView, layoutParams5);
        // A zero height with weight 1 lets the content take all space between the toolbar and the
        // bottom bar, which pins the bottom bar to the screen bottom.
        rootLayout.addView(contentViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        View divider = new View(this);
        rootLayout.addView(divider, LayoutParamsHelper.backgroundParams(divider, ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(536870911L) : ColorUtils.toColorInt(251658240L), -1, 1));
        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279704096L) : -1);
        bottomBar.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));
        TextView actionButton = new TextView(this);
        actionButton.setText("请先选择文件");
        actionButton.setTextSize(15.0F);
        actionButton.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        actionButton.setTextColor(-1);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setClickable(true);
        actionButton.setOnClickListener(new ClickListener(this, 2));
        actionBtn = actionButton;
        bottomBar.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        // Starts disabled; this relies on actionBtn having been assigned just above, or the call
        // throws.
        setActionEnabled(false);
        WeakHashMap viewMap = ViewCompat.viewMap;
        f0.ViewCompat.requestApplyInsets(bottomBar);
        // Inset padding is added to the bottom bar, plus 4 dp, so the button clears the system
        // navigation area.
        f0.ViewCompat.addInsetPadding(bottomBar, dpToPx(4));
        // Insets are requested again after ViewCompat configures the bottom bar, so the new handling is
        // applied.
        bottomBar.requestApplyInsets();
        rootLayout.addView(bottomBar);
        setContentView(rootLayout);
        // Created after setContentView so android.R.id.content holds the root layout, and added
        // last at full size so it covers every other view.
        ProgressOverlay overlay = new ProgressOverlay(this);
        overlay.setAccentColor(ColorUtils.resolveColor(3, 4282213375L, false));
        this.progressOverlay = overlay;
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        if (viewGroup != null) {
            overlay = this.progressOverlay;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressOverlay");
                throw null;
            }
            viewGroup.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // First fill of the labels; with an empty selection it shows the prompt texts and leaves
        // the button disabled.
        updateViews();

    }

    /**
     * Each call builds a new background: the resolved accent color when enabled, a theme grey when
     * disabled; setEnabled and setClickable are both toggled, so a disabled button ignores taps.
     */
    public final void setActionEnabled(boolean enabled) {
        View view = actionBtn;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
            throw null;
        }
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setCornerRadius((float) dpToPx(12));
        drawable.setColor(enabled ? ColorUtils.resolveColor(3, 4282213375L, false) : ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4280493614L : 4293256939L));
        view.setBackground(drawable);
        TextView textView = actionBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
            throw null;
        }
        textView.setTextColor(enabled ? -1 : ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 4287270809L : 4288323752L));
        TextView textView2 = actionBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
            throw null;
        }
        textView2.setEnabled(enabled);
        textView2 = actionBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
            throw null;
        }
        textView2.setClickable(enabled);
    }

    /**
     * Returns quietly if called before onCreate created the overlay; otherwise it cancels any
     * pending dismiss task before dismissing, so the two cannot both act on the overlay.
     */
    public final void hideProgress() {
        View view = progressOverlay;
        if (view == null) {
            return;
        }
        view.removeCallbacks(dismissOverlayTask);
        ProgressOverlay progressOverlay = this.progressOverlay;
        if (progressOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressOverlay");
            throw null;
        }
        progressOverlay.dismiss(new ClientConfig(22));
    }

    /**
     * Dark mode uses a color constant; otherwise -1, which as an ARGB int is opaque white.
     */
    public final int getBackgroundColor() {
        return ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279177493L) : -1;
    }
    /**
     * Truncates toward zero, so at density 2.75, 16 dp gives 44.0 and then 44 px, while 3 dp gives
     * 8.25 and then 8 px.
     */
    public final int dpToPx(int dp) {
        return (int) (((float) dp) * getResources().getDisplayMetrics().density);
    }

    /**
     * Its size picks the updateViews branch: empty shows the prompt, one shows a single file, more
     * than one shows an image count.
     */
    public List selectedItems = EmptyList.INSTANCE;
    public final ActivityResultLauncherImpl pickFileLauncher;
    public static final int noFlags = 0;
    /**
     * Gives 0 as unknown size, 512 as a byte count, 1536 as 1.5 KB (1536/1024) and 3145728 as 3.0
     * MB (divided by 1024 twice); String.format uses the default locale, so the decimal mark may
     * be a comma.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) return "大小未知";
        if (bytes < 1024) return StringFormatter.suffixed(" B", bytes);
        if (bytes < 1048576) return String.format("%.1f KB", Arrays.copyOf(new Object[]{(Double) ((double) bytes / 1024.0)}, 1));
        return String.format("%.1f MB", Arrays.copyOf(new Object[]{(Double) ((double) bytes / 1024.0 / 1024.0)}, 1));
    }
    /**
     * Does nothing until onCreate has created fileNameView, so it is safe to call early; all three
     * branches set every label, so no text from an earlier state survives.
     */
    public final void updateViews() {
        if (fileNameView != null) {
            if (selectedItems.isEmpty()) {
                TextView TextView = fileNameView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileNameView");
                    throw null;
                }
                TextView.setText("选择要转换的文件");
                TextView = fileMetaView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileMetaView");
                    throw null;
                }
                TextView.setText("TXT / Markdown / HTML / PDF / MOBI / AZW3 / 图片");
                TextView = chooseView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseView");
                    throw null;
                }
                TextView.setText("＋ 选择文件");
                TextView = actionBtn;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
                    throw null;
                }
                TextView.setText("请先选择文件");
            } else if (selectedItems.size() == 1) {
                TextView TextView = fileNameView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileNameView");
                    throw null;
                }
                // The name comes from selectedFiles, not from selectedItems; if that list is empty
                // the fixed fallback label is shown.
                String str = (String) CollectionsKt.firstOrNull((List) selectedFiles);
                if (str == null) str = "已选文件";
                TextView.setText(str);
                TextView = fileMetaView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileMetaView");
                    throw null;
                }
                TextView.setText(formatSize(fileSize));
                TextView = chooseView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseView");
                    throw null;
                }
                TextView.setText("更换文件");
                TextView = actionBtn;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
                    throw null;
                }
                TextView.setText("开始转换");
            } else {
                TextView TextView = fileNameView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileNameView");
                    throw null;
                }
                // Several items are always described as images, e.g. three items give the count 3
                // in the label.
                LayoutHelper.setCountText("已选 ", selectedItems.size(), " 张图片", TextView);
                TextView = fileMetaView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileMetaView");
                    throw null;
                }
                TextView.setText(formatSize(fileSize) + " · 将按一张一页生成固定版式");
                TextView = chooseView;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chooseView");
                    throw null;
                }
                TextView.setText("重新选择");
                TextView = actionBtn;
                if (TextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
                    throw null;
                }
                TextView.setText("开始转换");
            }
            // Button state follows the selection unless buttonLocked holds it fixed.
            if (!buttonLocked) {
                setActionEnabled(!selectedItems.isEmpty());
            }
        }
    }
    /**
     * Returns a Pair of (content Uri, File). On API 29+ the file is the second element as null and
     * the Uri comes from MediaStore; on older releases the Uri is the provider Uri or null and the
     * File is the written copy. Any failure is rethrown unchanged, and the copy is blocking I/O on
     * the calling thread.
     */
    public final Pair saveToDownloads(File file, String fileName) {
        try {
            Object provided;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                // These keys are the MediaStore column names for display name, MIME type and
                // relative path.
                values.put("_display_name", fileName);
                values.put("mime_type", "application/epub+zip");
                values.put("relative_path", "Download/toolbot/文本处理/转EPUB");
                Uri insert = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // A null insert or a null stream becomes an IOException, so callers see a single
                // failure path.
                if (insert == null) throw new IOException("无法写入下载目录");
                OutputStream openOutputStream = getContentResolver().openOutputStream(insert);
                if (openOutputStream == null) throw new IOException("无法写入下载目录");
                try {
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        // Streams are closed from the inside out; on failure closeFinally receives the
                        // pending throwable before it is rethrown.
                        ByteStreamsKt.copyTo(inputStream, openOutputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Throwable th) {
                        AutoCloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    // The input is closed before the output; the output is closed only after a
                    // successful copy, and on failure it is closed with the pending throwable
                    // before that throwable is rethrown.
                    inputStream.close();
                } catch (Throwable th) {
                    AutoCloseableKt.closeFinally(openOutputStream, th);
                    throw th;
                }
                openOutputStream.close();
                // No File is returned here, because scoped storage exposes the saved copy only
                // through the inserted Uri.
                return new Pair(insert, null);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "toolbot/文本处理/转EPUB");
                // mkdirs is tried only when the directory is missing; it returns false on failure,
                // which becomes an IOException.
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        throw new IOException("无法创建下载目录");
                    }
                }
                // FileOutputStream truncates an existing file with the same name, so a repeated
                // save overwrites the previous copy.
                File outFile = new File(dir, fileName);
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    try {
                        ByteStreamsKt.copyTo(inputStream, outputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Throwable t) {
                        AutoCloseableKt.closeFinally(outputStream, t);
                        throw t;
                    }
                    outputStream.close();
                } catch (Throwable t) {
                    AutoCloseableKt.closeFinally(inputStream, t);
                    throw t;
                }
                inputStream.close();
                // A failed provider lookup does not fail the save: the Pair then carries a null
                // Uri next to the written File.
                try {
                    provided = FileProvider.d(this, outFile, getPackageName() + ".fileprovider");
                } catch (Throwable t) {
                    provided = f_2.j(t);
                }
                return new Pair(!(provided instanceof c_2) ? provided : null, outFile);
            }
        } catch (Throwable t) {
            // Checked exceptions such as IOException leave through sneakyThrow, so the method
            // needs no throws clause; the throw statement satisfies the compiler because
            // sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException can occur and the original
        // throwable propagates.
        throw (T) thrown;
    }

    /**
     * Cleanup runs only if onCreate got as far as creating the overlay: any pending dismiss task
     * is cancelled, then the overlay is released before the superclass tears down the activity.
     */
    @Override
    public final void onDestroy() {
        if (progressOverlay != null) {
            TextView TextView = actionBtn;
            if (TextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBtn");
                throw null;
            }
            TextView.removeCallbacks(dismissOverlayTask);
            ProgressOverlay ProgressOverlay = progressOverlay;
            if (ProgressOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressOverlay");
                throw null;
            }
            ProgressOverlay.release();
        }
        super.onDestroy();
    }
}
