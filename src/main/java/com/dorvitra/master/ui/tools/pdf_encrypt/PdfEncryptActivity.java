/*
 * Builds, in code rather than XML, a screen for choosing one PDF, setting an open password,
 * encrypting the document and saving the result. The chosen source (selectedUri), the password and
 * the encrypting flag are the shared state. updateUi turns that state into the chip text, the hint
 * text and the action button's label, enabled state and styling. encryptPdf reads the source
 * through the content resolver and writes an encrypted copy to a plain File. saveToDownloads
 * copies such a file into public Downloads through MediaStore on API 29 and later, or else into
 * the first directory of a fallback list that accepts it. Views are created in onCreate, so
 * updateUi and updateActionButton return early until then.
 */
package com.dorvitra.master.ui.tools.pdf_encrypt;

import A2.LayoutParamsHelper;

import util.StorageUtils;
import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.InsetsUtils;

import widget.AddPhotoPlaceholder;
import dialogs.DialogUtils;
import widget.ItemListView;
import widget.ProgressOverlay;
import widget.ToolbarView;

import model.SaveResult;

import J8.ListUtils2;

import io.IoUtils;

import pdfio.ParseOptions;

import date.DateText;

import pdf.PdfDocument;

import U8.FileUtils;

import encryption.ProtectionPolicy;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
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

import task.DelayedCallback;

import A.ResultUtils;

import e.ResultLauncher;

import f.ResultContract;

import e7.InsetsController;
import f0.InsetsControllerApi26;

import callback.LaunchCallback;

import mapper.ItemMapper;

import permission.Permissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import drawables.DrawableUtils;

import actions.ActionListener;
import actions.ClickHandler;
import actions.DragPolicy;

import support.AppSupport;

import t.StringFormatter;

public final class PdfEncryptActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Null means no PDF is chosen; updateUi then shows the pick prompt and disables the action.
     */
    public Uri selectedUri;
    public String tempName   = "";
    public String outputName = "";
    public File   pdfFile;
    public Uri    contentUri;
    /**
     * While true, updateUi shows the in-progress label and keeps the button disabled, whatever the
     * selection and password.
     */
    public boolean encrypting;
    /**
     * These view fields are assigned in onCreate and stay null before it runs; the null guards in
     * updateUi and updateActionButton depend on that.
     */
    public TextView hintView;
    public TextView actionBtn;
    public ProgressOverlay progressOverlay;
    public LinearLayout bodyLayout;
    public ItemListView fileList;
    public TextView pwdChipText;
    /**
     * Empty means no password is set; updateUi counts any non-empty value as set.
     */
    public String password = "";
    /**
     * Passed to ItemListView.setup in onCreate together with the row mappers and the delete
     * action.
     */
    public final ArrayList selectedFiles = new ArrayList<>();

    /**
     * Registered in a field initializer, so it already exists when the activity is constructed,
     * before onCreate runs.
     */
    public final ResultLauncher pickPdfLauncher =
        (ResultLauncher) registerForResult(
            new LaunchCallback(28, this),
            new ResultContract(2));

    /**
     * Any pending post of this task on the overlay is removed in onDestroy.
     */
    public final DelayedCallback hideOverlayTask =
        new DelayedCallback(21, this);

    /**
     * Restyles the action button and the warning line from two password fields; it reads both
     * fields fresh on each call and keeps no state. The button counts as ready only when the first
     * field is non-empty and both fields are equal. It then gets the same gradient and white text
     * as updateActionButton(true), and otherwise the flat look. setEnabled is not called here.
     */
    public static final void refreshPasswordFields(
            EditText firstField, EditText confirmField,
            TextView warnHint, PdfEncryptActivity activity,
            TextView actionBtn) {
        String s1 = firstField.getText().toString();
        String s2 = confirmField.getText().toString();
        // Example: "abc" and "abc" give true. "abc" and "" give false, and so do "" and "",
        // because an empty first field never matches.
        boolean matched = s1.length() > 0 && s1.equals(s2);
        GradientDrawable bg;
        int textColor;
        if (matched) {
            bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    ColorUtils.resolveColor(2, 4284119807L, false),
                    accentColor(),
                    ColorUtils.resolveColor(3, 4281028594L, false)});
            bg.setCornerRadius((float) activity.dp(12));
        } else {
            bg = new GradientDrawable();
            bg.setCornerRadius((float) activity.dp(12));
            bg.setColor(ColorUtils.solidColor(
                ThemeUtils.isDark(activity) ? 4280954423L : 4293915125L));
        }
        actionBtn.setBackground(bg);
        textColor = matched ? 0xffffffff :
            (ThemeUtils.isDark(activity) ? ColorUtils.solidColor(4285231744L)
                : ColorUtils.solidColor(4289310392L));
        actionBtn.setTextColor(textColor);
        String hintMsg;
        int hintColor;
        // The checks run in this order, so an empty first field wins over every other case. With
        // "abc" and "ab" the second branch shows the mismatch text in the error color. With "abc"
        // and "abc" the third explains that only opening needs the password. With "abc" and an
        // empty confirmation the last asks to type it again.
        if (s1.length() == 0) {
            hintMsg = "密码不能为空";
            hintColor = activity.getHintColor();
        } else if (s2.length() > 0 && !s1.equals(s2)) {
            hintMsg = "两次输入的密码不一致";
            hintColor = ColorUtils.solidColor(4293216333L);
        } else if (matched) {
            hintMsg = "阅读 / 打印 / 复制不受限，仅打开需密码";
            hintColor = activity.getHintColor();
        } else {
            hintMsg = "再输一次以确认";
            hintColor = activity.getHintColor();
        }
        warnHint.setTextColor(hintColor);
        warnHint.setText(hintMsg);
    }

    /**
     * Converts dp to pixels by the display density and truncates toward zero. At density 2.75,
     * dp(12) is 33.0 and dp(7) is 19.25, which gives 19.
     */
    public final int dp(int i) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) i * density);
    }

    /**
     * Used for the window, root and toolbar backgrounds: a theme-dependent solid color in dark
     * mode and opaque white otherwise.
     */
    public final int getBackgroundColor() {
        if (ThemeUtils.isDark(this)) {
            return ColorUtils.solidColor(4279177493L);
        }
        return 0xffffffff;
    }

    public final int getTextColor() {
        return ColorUtils.solidColor(
            ThemeUtils.isDark(this) ? 4293125094L : 4280230697L);
    }

    public final int getHintColor() {
        return ColorUtils.solidColor(
            ThemeUtils.isDark(this) ? 4285561482L : 4287600030L);
    }

    /**
     * Static so that the static refreshPasswordFields can use it; the accent-colored elements on
     * the screen take their color from here.
     */
    public static int accentColor() {
        return ColorUtils.resolveColor(3, 4282213375L, false);
    }

    /**
     * Recomputes the status text from password, selectedUri and encrypting, so it must be called
     * after any of them changes. The hintView check makes it a no-op before onCreate has built the
     * views.
     */
    public final void updateUi() {
        if (hintView == null) {
            return;
        }
        boolean pwdSet = password.length() > 0;
        pwdChipText.setText(
            pwdSet ? "打开密码 · 已设置" : "打开密码 · 未设置");
        hintView.setTextColor(getHintColor());
        hintView.setText(
            pwdSet ? "AES-128 加密 · 阅读 / 打印 / 复制不受限，仅打开需密码"
                   : "设置打开密码后，别人没有密码打不开这份 PDF");
        // The action is offered only when nothing is running, a PDF is chosen and a password is
        // set. For example, with a file chosen but an empty password, the label asks for a
        // password and the button is disabled.
        boolean canAction = !encrypting
            && selectedUri != null && pwdSet;
        // Label priority: encrypting first, then a missing file, then a missing password.
        actionBtn.setText(encrypting ? "加密中…"
            : (selectedUri == null ? "请先选择 PDF"
                : (pwdSet ? "加密并保存" : "请设置打开密码")));
        actionBtn.setEnabled(canAction);
        updateActionButton(canAction);
    }

    @Override
    public final void onDestroy() {
        // The pending hide task is removed and the overlay dismissed before the activity is torn
        // down. A null overlay means onCreate never created it.
        ProgressOverlay overlay = progressOverlay;
        if (overlay != null) {
            overlay.removeCallbacks(hideOverlayTask);
            progressOverlay.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds one masked password input whose colors follow the accent and the theme. Input type
     * 129 is the text class combined with the password variation (1 + 128), which hides the typed
     * characters. The length filter caps input at 64 characters.
     */
    public final EditText createPasswordField(String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setTextSize(14.0f);
        edit.setTextColor(getTextColor());
        edit.setHintTextColor(getHintColor());
        edit.setInputType(129);
        InputFilter[] filters = {
            new InputFilter.LengthFilter(64)};
        edit.setFilters(filters);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius((float) dp(10));
        int alpha = ThemeUtils.isDark(this) ? 28 : 13;
        // Puts an alpha byte over the accent's RGB. In dark mode alpha 28 (0x1C) gives a fill of
        // about 11% opacity, and in light mode 13 gives about 5%. The border uses the same method
        // with 51 (20%) or 31 (about 12%).
        bg.setColor(((alpha & 0xff) << 24) | (accentColor() & 0xffffff));
        int borderAlpha = ThemeUtils.isDark(this) ? 51 : 31;
        int borderColor = ((borderAlpha & 0xff) << 24)
            | (accentColor() & 0xffffff);
        bg.setStroke(dp(1), borderColor);
        edit.setBackground(bg);
        edit.setPadding(dp(12), 0, dp(12), 0);
        return edit;
    }

    /**
     * Builds the whole view tree in code. A vertical root holds the toolbar, a weighted body with
     * the file list, a divider, and a bottom panel with the password chip, hint and action button.
     * A full-screen progress overlay is added on top.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSupport.init(getApplicationContext());
        ColorDrawable bgColor = new ColorDrawable(getBackgroundColor());
        getWindow().setBackgroundDrawable(bgColor);
        Window window = getWindow();
        WindowInsetsHelper insets =
            new WindowInsetsHelper(getWindow().getDecorView());
        // Picks the insets controller by API level (30 and later, 26 to 29, older) and asks for
        // dark status-bar icons only in the light theme.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30
            ? new InsetsController(window, insets, 1)
            : sdk >= 26
                ? new InsetsControllerApi26(window, insets, 0)
                : new InsetsController(window, insets, 0))
            .setAppearanceLightStatusBars(!ThemeUtils.isDark(this));
        // The default output name is a fixed prefix plus a stamp in the pattern MMdd_HHmm.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        outputName = StringFormatter.combine(
            "PDF加密_",
            DateText.format(new SimpleDateFormat(
                "MMdd_HHmm", Locale.US)));
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getBackgroundColor());
        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(getBackgroundColor());
        toolbar.setTitle("PDF加密");
        toolbar.setTitleColor(getTextColor());
        toolbar.setNavigationTint(getTextColor());
        toolbar.onBack = new ActionListener(this, 2);
        LinearLayout.LayoutParams toolbarLp =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(toolbar, toolbarLp);
        LinearLayout bodyLayout2 = new LinearLayout(this);
        bodyLayout2.setOrientation(LinearLayout.VERTICAL);
        bodyLayout2.setPadding(dp(16), dp(8), dp(16), dp(8));
        bodyLayout = bodyLayout2;
        // Height 0 with weight 1 lets the list take all the vertical space left in the body,
        // instead of growing with its rows.
        ItemListView listView = new ItemListView(this);
        listView.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        listView.setWithCard(true);
        listView.setShowHeader(true);
        listView.setRowsAsCards(false);
        listView.setScrollableRows(true);
        listView.setTitlePrefix("已选文件");
        listView.setEmptyTitle("选择 PDF 文件");
        listView.setAddTextEmpty("＋ 选择 PDF 文件");
        listView.setAddTextMore("＋ 更换 PDF");
        listView.setShowAddButton(true);
        listView.setAccentColor(accentColor());
        AddPhotoPlaceholder placeholder =
            new AddPhotoPlaceholder(this);
        LinearLayout.LayoutParams phLp =
            new LinearLayout.LayoutParams(
                dp(112), LinearLayout.LayoutParams.WRAP_CONTENT);
        placeholder.setLayoutParams(phLp);
        listView.setEmptyExtraView(placeholder);
        listView.setOnAddClick(new ActionListener(this, 3));
        listView.setCanDrag(new DragPolicy(0));
        ItemMapper idMapper = new ItemMapper(14);
        ItemMapper nameMapper = new ItemMapper(15);
        ActionListener deleteAction =
            new ActionListener(this, 4);
        ItemListView.setup(
            listView, selectedFiles,
            idMapper, "pdf", nameMapper,
            null, deleteAction,
            null, 80);
        fileList = listView;
        LinearLayout body = bodyLayout;
        if (body == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        body.addView(fileList);
        LinearLayout body2 = bodyLayout;
        if (body2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        // Weight 1 on the body makes it absorb the space between the toolbar and the bottom panel,
        // which keeps its natural height at the bottom of the screen.
        rootLayout.addView(body2,
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        View divider = new View(this);
        rootLayout.addView(divider,
            LayoutParamsHelper.divider(
                divider,
                ColorUtils.solidColor(
                    ThemeUtils.isDark(this) ? 0x1fffffffL : 0xf000000L),
                -1, 1));
        // The bottom panel holds the password chip, the status hint and the action button. In the
        // light theme its background is -1, which is opaque white.
        LinearLayout passwordLayout =
            new LinearLayout(this);
        passwordLayout.setOrientation(LinearLayout.VERTICAL);
        passwordLayout.setBackgroundColor(
            ThemeUtils.isDark(this)
                ? ColorUtils.solidColor(4279704096L)
                : -1);
        passwordLayout.setPadding(dp(16), dp(10), dp(16), dp(12));
        LinearLayout pwdRow =
            new LinearLayout(this);
        pwdRow.setOrientation(LinearLayout.HORIZONTAL);
        pwdRow.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable rowBg =
            DrawableUtils.backgroundWithPadding(
                pwdRow, dp(12), dp(7), dp(9), dp(7));
        rowBg.setCornerRadius((float) dp(16));
        // Uses the same alpha-over-accent blend as the password fields: 36 (about 14%) in dark
        // mode and 18 (about 7%) in light mode.
        int rowAlpha = ThemeUtils.isDark(this) ? 36 : 18;
        int rowColor = ((rowAlpha & 0xff) << 24)
            | (accentColor() & 0xffffff);
        rowBg.setColor(rowColor);
        pwdRow.setBackground(rowBg);
        pwdRow.setClickable(true);
        pwdRow.setOnClickListener(
            new ClickHandler(this, 0));
        pwdRow.setLayoutParams(
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView pwdLabel =
            new TextView(this);
        pwdLabel.setText("打开密码 · 未设置");
        pwdLabel.setTextSize(13.0f);
        pwdLabel.setTypeface(Typeface.DEFAULT_BOLD);
        pwdLabel.setTextColor(accentColor());
        // Kept in a field so that updateUi can switch its text between the set and not-set states.
        pwdChipText = pwdLabel;
        pwdRow.addView((View) pwdLabel);
        ImageView arrow =
            new ImageView(this);
        arrow.setImageResource(0x7f0700ac);
        arrow.setColorFilter(accentColor());
        arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams arrowLp =
            new LinearLayout.LayoutParams(
                dp(14), dp(14));
        arrowLp.setMarginStart(dp(2));
        arrow.setLayoutParams(arrowLp);
        pwdRow.addView((View) arrow);
        passwordLayout.addView((View) pwdRow);
        TextView hint =
            new TextView(this);
        hint.setTextSize(12.0f);
        hint.setTextColor(getHintColor());
        hint.setPadding(dp(2), dp(8), dp(2), 0);
        hintView = hint;
        passwordLayout.addView((View) hint);
        TextView confirmBtn =
            new TextView(this);
        // This initial label matches updateUi's no-file state; the updateUi call at the end of
        // onCreate sets it again.
        confirmBtn.setText("请先选择 PDF");
        confirmBtn.setTextSize(15.0f);
        confirmBtn.setTypeface(Typeface.DEFAULT_BOLD);
        confirmBtn.setTextColor(0xffffffff);
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setClickable(true);
        confirmBtn.setOnClickListener(
            new ClickHandler(this, 1));
        actionBtn = confirmBtn;
        LinearLayout.LayoutParams btnLp =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        btnLp.topMargin = dp(10);
        passwordLayout.addView(actionBtn, btnLp);
        // Applies the not-ready look right away, because actionBtn is now assigned and nothing is
        // selected yet.
        updateActionButton(false);
        InsetsUtils.applyNavigationInsets(passwordLayout);
        InsetsUtils.setElevation(
            passwordLayout, dp(4));
        // Asks the framework to dispatch window insets again so that the bottom panel receives
        // them.
        passwordLayout.requestApplyInsets();
        rootLayout.addView(passwordLayout);
        setContentView(rootLayout);
        ProgressOverlay overlay =
            new ProgressOverlay(this);
        overlay.setAccentColor(accentColor());
        progressOverlay = overlay;
        // Adding the overlay to android.R.id.content with MATCH_PARENT places it above the root
        // set by setContentView, so it can cover the whole screen. If the content view is not
        // found, the overlay stays detached.
        android.view.ViewGroup contentView =
            (android.view.ViewGroup)
            findViewById(android.R.id.content);
        if (contentView != null) {
            android.view.ViewGroup.LayoutParams ovLp =
                new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(
                progressOverlay, ovLp);
        }
        // Runs once all views exist, so the null guards in updateUi and updateActionButton pass.
        updateUi();
    }

    /**
     * Only styles the button; enabling is left to the caller, as updateUi does with setEnabled.
     * True gives the accent gradient with white text. False gives a flat theme-dependent fill with
     * dimmed text. Both use a 12dp corner radius.
     */
    public final void updateActionButton(boolean ready) {
        if (actionBtn == null) {
            return;
        }
        if (ready) {
            GradientDrawable readyBg =
                new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                        ColorUtils.resolveColor(2, 4284119807L, false),
                        accentColor(),
                        ColorUtils.resolveColor(3, 4281028594L, false)});
            readyBg.setCornerRadius((float) dp(12));
            actionBtn.setBackground(readyBg);
        } else {
            GradientDrawable disabledBg =
                new GradientDrawable();
            disabledBg.setCornerRadius((float) dp(12));
            disabledBg.setColor(
                ColorUtils.solidColor(
                    ThemeUtils.isDark(this)
                        ? 4280954423L : 4293915125L));
            actionBtn.setBackground(disabledBg);
        }
        actionBtn.setTextColor(
            ready ? 0xffffffff :
            (ThemeUtils.isDark(this)
                ? ColorUtils.solidColor(4285231744L)
                : ColorUtils.solidColor(4289310392L)));
    }

    /**
     * Returns a shareable URI for the saved result. A URI already held in contentUri takes
     * precedence; otherwise pdfFile is wrapped through the FileProvider. Returns null when neither
     * is set.
     */
    public final Uri getOutputUri() {
        Uri uri = contentUri;
        if (uri != null) {
            return uri;
        }
        File file = pdfFile;
        if (file == null) {
            return null;
        }
        // The authority must equal "<package>.fileprovider" as declared for the app's
        // FileProvider; getUriForFile throws if the file lies outside that provider's configured
        // paths.
        // getUriForFile takes the authority before the file (arguments were swapped).
        Uri fileUri =
            FileProvider.getUriForFile(
                this, getPackageName() + ".fileprovider",
                file);
        // Throws if getUriForFile returned null, so this branch never hands null to the caller.
        Intrinsics.checkNotNullExpressionValue(
            fileUri,
            "getUriForFile(...)");
        return fileUri;
    }

    /**
     * Loads the source with an empty password and default parse options, attaches an encryption
     * policy and writes the result to outputFile. Any failure is rethrown unchanged after the open
     * stream and the loaded document have been closed. Callers must handle IOException and
     * anything else the loader or saver throws.
     */
    public final void encryptPdf(Uri sourceUri,
                                  String userPassword,
                                  File outputFile)
            throws IOException {
        ContentResolver resolver =
            getContentResolver();
        InputStream input =
            resolver.openInputStream(sourceUri);
        // openInputStream can return null; that case becomes an IOException with a readable
        // message.
        if (input == null) {
            throw new IOException("无法读取文件");
        }
        PdfDocument doc;
        try {
            // If loading throws, the input is closed with the failure passed to
            // AppSupport.closeFinally, and the error is rethrown. On success the input is closed
            // right away, before the encryption settings are built.
            doc = PdfDocument.load(
                input, "", ParseOptions.defaults());
        } catch (Throwable t) {
            AppSupport.closeFinally(input, t);
            throw t;
        }
        input.close();
        try {
            Permissions perm = new Permissions();
            // Each later set call runs only while perm.applied is still false, so the first call
            // that sets applied ends the chain.
            perm.set(3, true);
            if (!perm.applied) {
                perm.set(5, true);
            }
            if (!perm.applied) {
                perm.set(4, false);
            }
            if (!perm.applied) {
                perm.set(6, false);
            }
            if (!perm.applied) {
                perm.set(9, true);
            }
            if (!perm.applied) {
                perm.set(11, false);
            }
            // The same password is used as owner and user password.
            ProtectionPolicy encryption =
                new ProtectionPolicy(
                    userPassword,
                    userPassword, perm);
            doc.setEncryption(encryption);
            // FileOutputStream creates outputFile, or truncates it if it already exists. If save
            // throws, the stream is closed through closeFinally and the error propagates.
            FileOutputStream fos =
                new FileOutputStream(
                    outputFile);
            try {
                doc.save(fos);
            } catch (Throwable t) {
                AppSupport.closeFinally(fos, t);
                throw t;
            }
            fos.close();
        } catch (Throwable t) {
            doc.close();
            throw t;
        }
        doc.close();
    }

    /**
     * Copies source to user-visible storage under tempName and reports where it went. The result
     * is a SaveResult holding a content URI for the MediaStore path, or one holding a File for the
     * fallback path. It is null when every attempt failed.
     */
    public final SaveResult saveToDownloads(
            File source, String tempName) {
        // On API 29 and later the MediaStore attempt comes first. If insert returns null, no
        // output stream opens, or anything throws, control falls through to the directory
        // fallback.
        if (Build.VERSION.SDK_INT >= 29) {
            // Q+: use MediaStore Downloads
            Uri insertedUri = null;
            try {
                ContentValues values =
                    new ContentValues();
                values.put("_display_name", tempName);
                values.put("mime_type",
                           "application/pdf");
                // relative_path places the file in a subfolder of the public Download collection.
                values.put("relative_path",
                           "Download/toolbot/"
                           + "办公效率/PDF加密");
                Uri dir = MediaStore
                    .Downloads
                    .EXTERNAL_CONTENT_URI;
                Uri uri =
                    getContentResolver()
                        .insert(dir, values);
                if (uri != null) {
                    insertedUri = uri;
                    android.content.ContentResolver cr =
                        getContentResolver();
                    java.io.OutputStream outStream =
                        cr.openOutputStream(uri);
                    if (outStream != null) {
                        try {
                            InputStream fis =
                                new FileInputStream(source);
                            try {
                                IoUtils.copyStream(
                                    fis, outStream);
                            } catch (Throwable t) {
                                AppSupport.closeFinally(
                                    fis, t);
                                throw t;
                            }
                            fis.close();
                        } catch (Throwable t) {
                            AppSupport.closeFinally(
                                outStream, t);
                            throw t;
                        }
                        outStream.close();
                        return new SaveResult(uri, null);
                    }
                    // When no output stream opens, the inserted row is deleted so that no empty
                    // entry remains in Downloads.
                    getContentResolver().delete(uri, null, null);
                }
            } catch (Exception e) {
                Log.e("PdfEncrypt",
                      "MediaStore save failed", e);
                // insertedUri is set only after a successful insert, so this cleanup deletes only
                // the row made by this call. A failure of that delete is ignored.
                if (insertedUri != null) {
                    try {
                        getContentResolver().delete(
                            insertedUri, null, null);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Fallback: file storage, tried in order.
        int i = 0;
        // Candidates in order: StorageUtils.externalDirectory, the app-specific external Downloads
        // directory, then internal app storage. The loop returns on the first successful copy;
        // after a failed copy it logs and moves on to the next directory.
        File[] dirs = {
            StorageUtils.externalDirectory(
                "办公效率/PDF加密"),
            new File(getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS),
                     "toolbot/办公效率/PDF加密"),
            new File(getFilesDir(),
                     "toolbot/办公效率/PDF加密")};
        List dirList = ListUtils2.toList(dirs);
        int count = dirList.size();
        while (i < count) {
            Object dirObj = dirList.get(i++);
            File dir = (File) dirObj;
            try {
                // A throwing mkdirs does not stop the loop: its Throwable is wrapped by
                // ResultUtils.createFailure and the copy is still attempted.
                dir.mkdirs();
            } catch (Throwable t) {
                ResultUtils.createFailure(t);
            }
            File dest = StorageUtils.uniqueFile(
                dir, tempName);
            try {
                FileUtils.copy(source, dest, true);
                // After copying, the file is passed to StorageUtils.scanFile as application/pdf
                // before the result is returned.
                StorageUtils.scanFile(this,
                    dest, "application/pdf");
                return new SaveResult(
                    null, dest);
            } catch (Exception e) {
                Log.e("PdfEncrypt",
                      "save to "
                      + dir.getAbsolutePath()
                      + " failed", e);
            }
        }
        return null;
    }

    /**
     * Shows the completion dialog with outputPath as its message, tinted with the accent color.
     * Its two actions are ActionListener instances 0 and 1 on this activity.
     */
    public final void showSuccessDialog(
            String outputPath) {
        DialogUtils.show(
            this,
            "已加密并保存",
            outputPath,
            accentColor(),
            null,
            new ActionListener(this, 0),
            new ActionListener(this, 1),
            0x30);
    }
}
