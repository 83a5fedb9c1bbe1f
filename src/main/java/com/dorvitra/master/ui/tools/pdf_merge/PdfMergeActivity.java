/*
 * Hosts a screen where the user picks several PDF files, sets an output name and merges them into
 * one document saved for sharing. onCreate builds the whole view tree in code, keeps the list card
 * and merge button in fields, then stacks a full-screen progress overlay on top. refreshFileList
 * rebuilds the file list from selectedFiles, and mergePdfs writes the selected inputs into a file.
 * saveOutput copies that file to shared storage, returning either a MediaStore Uri or a File, or
 * null if every target fails. getShareUri turns outputUri or shareFile into a shareable Uri, and
 * describeError maps merge failures to user-facing messages.
 */
package com.dorvitra.master.ui.tools.pdf_merge;

import A.ResultUtils;
import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;
import B2.MembershipStore;

import base.BaseActivity;

import widget.ProgressOverlay;
import widget.ItemListView;
import widget.AddPhotoPlaceholder;

import styling.TextStyler;

import kotlin.Pair;
import I8.c_2;

import J8.ListUtils2;

import U8.FileUtils;

import a1.WindowInsetsHelper;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvitra.master.R;

import e.ActivityResultLauncherImpl;

import f.ResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import g4.ProcessClickListener;

import i4.ItemMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import s6.ActivityResultHandler;
import s6.ActionHandler;
import s6.ClickHandler;
import s6.SearchTextWatcher;
import s6.SelectedPdf;

import drawables.DrawableUtils;

import t.StringFormatter;

import c0.DelayedCallback;

import E8.ColorUtils;

import io.IoUtils;

import A9.PdfStreamMerger;

import Q1.MergeOptions;

import R0.DateUtils;

import X1.EncryptedPdfException;

public final class PdfMergeActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Flag for a merge in progress; nothing in the methods shown reads or sets it.
     */
    public boolean isMerging = false;
    /**
     * Set when the result went through MediaStore; getShareUri prefers it over shareFile.
     */
    public Uri outputUri;
    /**
     * Result copied to a plain directory; used by getShareUri only when outputUri is null.
     */
    public File shareFile;
    public LinearLayout listCard;
    public TextView mergeBtn;
    public ProgressOverlay progressOverlay;
    /**
     * Holds SelectedPdf items, as mergePdfs casts them. The same list is handed to the item list
     * view in refreshFileList, so the view and later merges see one shared list.
     */
    public final ArrayList selectedFiles = new ArrayList<>();
    /**
     * Base file name without the ".pdf" suffix, which the input row shows as a separate label;
     * onCreate sets it to a time-stamped default before the EditText is filled with it.
     */
    public String outputName = "";
    /**
     * onDestroy removes this callback from the progress overlay, so it cannot run on a released
     * overlay.
     */
    public final DelayedCallback overlayHider = new DelayedCallback(25, this);
    /**
     * Built when the activity is constructed, before onCreate runs; results go to an
     * ActivityResultHandler bound to this activity.
     */
    public final ActivityResultLauncherImpl filePickerLauncher = (ActivityResultLauncherImpl) j(new ActivityResultHandler(0, this), new ResultContract(3));

    public static int getAccentColor() {
        return ColorUtils.shade(3, 4282213375L, false);
    }

    /**
     * Checks run in a fixed order, and the first match wins: out-of-memory, then class-linking
     * errors, then EncryptedPdfException, then a generic "Name: message" text. A linking error
     * whose message matches "bouncycastle" or "pubsec" reports a certificate-encrypted PDF. Any
     * other linking error reports a missing component and shows its message, or the class's simple
     * name when the message is empty.
     */
    public static String describeError(Throwable th) {
        if (th instanceof OutOfMemoryError) {
            return "文件过大或数量过多，内存不足，请减少文件数量后重试";
        }
        if ((th instanceof NoClassDefFoundError) || (th instanceof NoSuchMethodError) || (th instanceof VerifyError)) {
            String message = th.getMessage();
            if (message == null) {
                message = "";
            }
            if (StringUtils.contains(message, "bouncycastle", true) || StringUtils.contains(message, "pubsec", true)) {
                return "该 PDF 为证书加密文件（Adobe.PubSec），需数字证书私钥才能打开，暂不支持合并";
            }
            return "该 PDF 需要额外组件支持：" + StringUtils.take(90, message.length() != 0 ? message : th.getClass().getSimpleName());
        }
        if (th instanceof EncryptedPdfException) {
            return "包含加密的 PDF，请先解除密码";
        }
        // Fallback: for example, an IOException with message "bad xref" becomes "IOException: bad
        // xref" before trimming; a null message leaves only the name and colon.
        String simpleName = th.getClass().getSimpleName();
        String message2 = th.getMessage();
        if (message2 == null) {
            message2 = "";
        }
        return StringUtils.trim(simpleName + ": " + message2).toString();
    }

    /**
     * On API 29 and above, it first inserts a Downloads entry with a relative path and copies the
     * file into it. Any Exception there is logged and falls through to the directory loop. It
     * returns Pair(uri, null) for MediaStore, Pair(null, file) for a directory copy, or null when
     * every attempt fails.
     */
    public final Pair saveOutput(File file, String str) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", str);
                contentValues.put("mime_type", "application/pdf");
                contentValues.put("relative_path", "Download/toolbot/办公效率/PDF合并");
                Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream outputStreamOpenOutputStream = getContentResolver().openOutputStream(uri);
                    if (outputStreamOpenOutputStream != null) {
                        try {
                            // Each stream is closed on both paths: normally after the copy, or
                            // through closeFinally before the throwable is rethrown.
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                IoUtils.copy(fileInputStream, outputStreamOpenOutputStream);
                            } catch (Throwable th) {
                                DrawableUtils.closeFinally(fileInputStream, th);
                                throw th;
                            }
                            fileInputStream.close();
                        } catch (Throwable th) {
                            DrawableUtils.closeFinally(outputStreamOpenOutputStream, th);
                            throw th;
                        }
                        outputStreamOpenOutputStream.close();
                    }
                    // Reached even when openOutputStream returned null, in which case no bytes
                    // were written to the entry.
                    return new Pair(uri, null);
                }
            } catch (Exception e) {
                Log.e("PdfMerge", "MediaStore save failed", e);
            }
        }
        // Fall back to plain directories, tried in order until one copy succeeds
        Iterator<File> it = ListUtils2.asList(new File[]{MembershipStore.publicDirectory("办公效率/PDF合并"), new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "toolbot/办公效率/PDF合并"), new File(getFilesDir(), "toolbot/办公效率/PDF合并")}).iterator();
        while (it.hasNext()) {
            File file2 = it.next();
            try {
                // A failure to create the directory is not fatal here; the copy below then decides
                // whether this location works.
                file2.mkdirs();
            } catch (Throwable th) {
                ResultUtils.fail(th);
            }
            File fileResolveFile = MembershipStore.resolveFile(file2, str);
            try {
                // An exception from either the copy or openWith sends the loop on to the next
                // directory.
                FileUtils.copyFile(file, fileResolveFile, true);
                MembershipStore.openWith(this, fileResolveFile, "application/pdf");
                return new Pair(null, fileResolveFile);
            } catch (Exception e2) {
                Log.e("PdfMerge", "save to " + file2.getAbsolutePath() + " failed", e2);
            }
        }
        return null;
    }

    /**
     * Both getSubtleTextColor and getPrimaryTextColor re-check dark mode on each call, so colors
     * follow the current theme when views are built.
     */
    public final int getSubtleTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4285561482L : 4287600030L);
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4293125094L : 4280230697L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawableUtils.init(getApplicationContext());
        // Also sets the same color on the root layout below, so no other color shows at the edges;
        // -1 is opaque white.
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4279177493L) : -1));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level (30+, 26–29, below 26) only to set light or dark
        // system bar icons to match the theme.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightSystemBars(!ThemeUtils.isDarkMode(this));
        // Locale.US keeps the digits ASCII whatever the device locale. For example, 15 March at
        // 14:30 gives "0315_1430".
        // "PDF合并_" is a prefix here (StringFormatter.format(s, v) puts s after v).
        outputName = "PDF合并_" + DateUtils.formatNow(new SimpleDateFormat("MMdd_HHmm", Locale.US));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4279177493L) : -1);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(0, dpToPx(4), dpToPx(12), dpToPx(4));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_back);
        imageView.setColorFilter(getPrimaryTextColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new ClickHandler(this, 1));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("PDF合并");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        textView.setGravity(Gravity.CENTER);
        // Weight 1 lets the title fill the space between the back button and the 48dp spacer added
        // next. Because both ends are 48dp wide, the text stays centered on screen.
        LayoutHelper.applyLayout(0, -1, 1.0f, textView);
        linearLayout2.addView(textView);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(view);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 with zero height, here and on the wrapper added below, gives the list all
        // vertical space left by the top bar and bottom panel.
        TextStyler.applyLayout(-1, 0, 1.0f, linearLayout4);
        this.listCard = linearLayout4;
        linearLayout3.addView(linearLayout4);
        linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        View view2 = new View(this);
        // One-pixel divider between the list area and the bottom panel, with a translucent color
        // that depends on the theme.
        linearLayout.addView(view2, LayoutParamsHelper.create(view2, ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 536870911L : 251658240L), -1, 1));
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4279704096L) : -1);
        linearLayout5.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));
        TextView textView2 = new TextView(this);
        textView2.setText("输出文件名");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(getSubtleTextColor());
        textView2.setPadding(0, 0, 0, dpToPx(6));
        linearLayout5.addView(textView2);
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
        // Tints the name row with the accent color at low alpha: 31/255 (about 12%) in dark mode
        // and 18/255 (about 7%) in light mode.
        linearLayout6.setBackground(DrawableUtils.createBackground(linearLayout6, Color.argb(ThemeUtils.isDarkMode(this) ? 31 : 18, Color.red(getAccentColor()), Color.green(getAccentColor()), Color.blue(getAccentColor())), 8, 0, 0));
        linearLayout6.setPadding(dpToPx(12), 0, dpToPx(12), 0);
        EditText editText = new EditText(this);
        editText.setText(this.outputName);
        editText.setHint("请输入PDF文件名");
        editText.setTextColor(getPrimaryTextColor());
        editText.setHintTextColor(getSubtleTextColor());
        editText.setTextSize(14.0f);
        // 1 is InputType.TYPE_CLASS_TEXT, plain text with no special keyboard.
        editText.setInputType(1);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.addTextChangedListener(new SearchTextWatcher(0, this));
        linearLayout6.addView(editText, new LinearLayout.LayoutParams(0, dpToPx(44), 1.0f));
        TextView textView3 = new TextView(this);
        textView3.setText(".pdf");
        textView3.setTextSize(14.0f);
        textView3.setTextColor(getSubtleTextColor());
        linearLayout6.addView(textView3);
        linearLayout5.addView(linearLayout6, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView4 = new TextView(this);
        TextStyler.styleText(textView4, "开始合并", 15.0f, Typeface.DEFAULT_BOLD, -1);
        textView4.setGravity(Gravity.CENTER);
        textView4.setClickable(true);
        textView4.setOnClickListener(new ClickHandler(this, 0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48));
        layoutParams.topMargin = dpToPx(10);
        textView4.setLayoutParams(layoutParams);
        // mergeBtn must be set before updateMergeButton runs, because that method returns early
        // while the field is null.
        this.mergeBtn = textView4;
        linearLayout5.addView(textView4);
        updateMergeButton(true);
        linearLayout.addView(linearLayout5);
        // listCard was assigned above, so this call fills it instead of returning early.
        refreshFileList();
        setContentView(linearLayout);
        ProgressOverlay progressOverlay = new ProgressOverlay(this);
        progressOverlay.setAccentColor(getAccentColor());
        this.progressOverlay = progressOverlay;
        // The overlay is added last, so it draws above all content; if the content frame is
        // missing, it is created but never attached.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        viewGroup.addView(this.progressOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onDestroy() {
        ProgressOverlay view = this.progressOverlay;
        if (view != null) {
            view.removeCallbacks(this.overlayHider);
            this.progressOverlay.release();
        }
        super.onDestroy();
    }

    /**
     * Enabled gives a three-stop vertical gradient with the accent color in the middle and white
     * text (-1). Disabled gives a flat, theme-dependent fill and muted text; both use a 12dp
     * corner radius.
     */
    public final void updateMergeButton(boolean enabled) {
        TextView textView = this.mergeBtn;
        if (textView == null) {
            return;
        }
        if (enabled) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.shade(2, 4284119807L, false), getAccentColor(), ColorUtils.shade(3, 4281028594L, false)});
            gradientDrawable.setCornerRadius(dpToPx(12));
            textView.setBackground(gradientDrawable);
        } else {
            textView.setBackground(DrawableUtils.createBackground(textView, ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4280954423L : 4293915125L), 12, 0, 0));
        }
        this.mergeBtn.setTextColor(enabled ? -1 : ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4285231744L) : ColorUtils.toColor(4289310392L));
    }

    /**
     * Opens one input stream per item in list order and adds them to the merger before setting the
     * output. A null stream aborts with an IOException naming the file. The output is flushed and
     * closed in finally, and failures there go to ResultUtils.fail instead of being thrown, so an
     * exception from merge itself still reaches the caller.
     */
    public final void mergePdfs(File file, ArrayList list) throws IOException {
        PdfStreamMerger merger = new PdfStreamMerger(3);
        for (Object item : list) {
            SelectedPdf selectedPdf = (SelectedPdf) item;
            InputStream inputStream = getContentResolver().openInputStream(selectedPdf.uri);
            if (inputStream == null) {
                throw new IOException("无法读取 ".concat(selectedPdf.name));
            }
            merger.sources.add(inputStream);
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        merger.output = outputStream;
        try {
            merger.merge(MergeOptions.defaults());
        } finally {
            try {
                outputStream.flush();
            } catch (Throwable th) {
                ResultUtils.fail(th);
            }
            try {
                outputStream.close();
            } catch (Throwable th) {
                ResultUtils.fail(th);
            }
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 12dp gives 33.0 and 4dp gives 11; at density 1.5,
     * 5dp gives 7.5, stored as 7.
     */
    public final int dpToPx(int n) {
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    /**
     * Throws away the previous list view and builds a new one bound to selectedFiles, so the shown
     * rows match the list's current contents. It does nothing until onCreate has set listCard.
     */
    public final void refreshFileList() {
        ViewGroup viewGroup = this.listCard;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        this.listCard.setVisibility(View.VISIBLE);
        ViewGroup viewGroup2 = this.listCard;
        ItemListView itemListView = new ItemListView(this);
        itemListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        itemListView.setWithCard(true);
        itemListView.setShowHeader(true);
        itemListView.setRowsAsCards(false);
        itemListView.setScrollableRows(true);
        itemListView.setTitlePrefix("已选文件");
        itemListView.setEmptyTitle("选择 PDF 文件");
        itemListView.setAddTextEmpty("＋ 选择 PDF 文件");
        itemListView.setAddTextMore("＋ 追加 PDF 文件");
        itemListView.setShowAddButton(true);
        itemListView.setOnAddClick(new ActionHandler(this, 2));
        itemListView.setShowGuideButton(true);
        itemListView.setAccentColor(getAccentColor());
        View addPhotoPlaceholder = new AddPhotoPlaceholder(this);
        addPhotoPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(112), LinearLayout.LayoutParams.WRAP_CONTENT));
        itemListView.setEmptyExtraView(addPhotoPlaceholder);
        itemListView.setCanDrag(new ActionHandler(this, 3));
        itemListView.bind(this.selectedFiles, new ItemMapper(16), "pdf", new ItemMapper(17), new ActionHandler(this, 4), new ActionHandler(this, 5), new ProcessClickListener(26, this));
        viewGroup2.addView(itemListView);
    }

    /**
     * Checks outputUri first, then builds a FileProvider Uri for shareFile, and returns null when
     * neither is set. The authority is the package name plus ".fileprovider", for example
     * "com.dorvitra.master.fileprovider".
     */
    public final Uri getShareUri() {
        Uri uri = this.outputUri;
        if (uri != null) {
            return uri;
        }
        File file = this.shareFile;
        if (file == null) {
            return null;
        }
        Object objLet;
        try {
            // getUriForFile takes the authority before the file (arguments were swapped).
            objLet = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (Throwable th) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths; the throwable is passed to ResultUtils.fail.
            objLet = ResultUtils.fail(th);
        }
        // A result of type c_2 is turned into null, so the caller gets either a Uri or null and
        // never an exception.
        if (objLet instanceof c_2) {
            objLet = null;
        }
        return (Uri) objLet;
    }
}
