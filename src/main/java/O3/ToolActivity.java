/*
 * Keeps the current selection in saveState and drives a pick, copy and convert cycle. pick()
 * launches the system picker, and onActivityResult stores the uris and passes them through the
 * step hooks to loadPicked on a new thread, which copies them into the cache and updates saveState
 * on the UI thread. refresh() recomputes the pick button, summary and action button from the hooks
 * and the selection, while showProgress and hideProgress bracket a run. startEnhancement checks
 * the login token and hands a copy of the selection to convert on a worker thread, which posts it,
 * writes the returned files and opens a result screen.
 */
package O3;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.camerascanner.DocResultActivity;
import com.dorvitra.master.ui.tools.camerascanner.EraseResultActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import base.BaseActivity;
import http.HttpClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import kotlin.jvm.functions.Function0;

/**
 * The server-side file tools' screen: pick images or a document, send them to the app's server,
 * show progress, then open the result (images in EraseResultActivity, documents in DocResultActivity).
 * Each tool names its texts and steps under its own names: every hook below falls through to the
 * next name for the same thing, so a screen overrides whichever name it uses. A pick ends in
 * {@link #loadPicked}; a conversion in {@link #convert}, which the tools' tasks call.
 */
public abstract class ToolActivity extends BaseActivity {
    /**
     * onActivityResult matches this request code; results for any other code go to the superclass.
     */
    public static final int PICK_REQUEST = 7301;
    /**
     * selectedImages and selectedFiles are the same list under other names, so a change through
     * any of them is seen through all. In this class only code run on the UI thread changes it.
     */
    public final List<FileItem> saveState = new ArrayList<>();
    public final List<FileItem> selectedImages = saveState, selectedFiles = saveState;
    /** The uris of the last pick, which the tools' pick tasks read through loadPicked(). */
    public volatile List<Uri> pickedUris = new ArrayList<>();
    /**
     * A rounded fill in defaultTint, built in onCreate for the action button.
     */
    public Drawable darkButtonBackground;
    public View btnAddOption;
    public TextView summaryView, progressView;
    public Button pickButton, actionButton;
    public LinearLayout optionsContainer, optionsHost;
    /**
     * convert uses this client when it is given none; it is built at the start of onCreate.
     */
    public HttpClient defaultClient;

    public static int defaultTint() { return 0xFF3B82F6; }

    // Texts: each falls through to the next name; a tool overrides one of them.
    public String getToolTitle() { return getTitleText(); }
    public String getTitleText() { return getTitle37(); }
    public String getTitle37() { return getToolName37(); }
    public String getToolName37() { return ""; }
    /**
     * Overriding a link changes every name above it in its chain but none below. For example, a
     * tool overriding getSubtitle changes getCategory and getBreadcrumb, but not getToolSubtitle.
     */
    public String getBreadcrumb() { return getCategory(); }
    public String getCategory() { return getSubtitle(); }
    public String getSubtitle() { return getToolSubtitle(); }
    public String getToolSubtitle() { return getBreadcrumbText(); }
    public String getBreadcrumbText() { return getSubtitleText(); }
    public String getSubtitleText() { return getCategoryPath37(); }
    public String getCategoryPath37() { return ""; }
    public String getPickerTitle() { return getSelectFileLabel(); }
    public String getSelectFileLabel() { return getPickLabel(); }
    public String getPickLabel() { return getSelectImageLabel(); }
    public String getSelectImageLabel() { return getSelectLabel(); }
    public String getSelectLabel() { return getSelectPromptText(); }
    public String getSelectPromptText() { return getEmptyTitleText(); }
    public String getEmptyTitleText() { return getHelperText(); }
    public String getHelperText() { return getSelectImageLabel37(); }
    public String getSelectImageLabel37() { return ""; }
    public String getPickButtonText() { return getAddFileLabel(); }
    public String getAddFileLabel() { return getAddLabel(); }
    public String getAddLabel() { return getAddImageLabel(); }
    public String getAddImageLabel() { return getSelectButtonText(); }
    public String getSelectButtonText() { return getAddButtonText(); }
    public String getAddButtonText() { return getAddMoreText(); }
    public String getAddMoreText() { return getButtonLabel(); }
    public String getButtonLabel() { return getAddPdfLabel(); }
    public String getAddPdfLabel() { return getSelectImageButtonLabel37(); }
    public String getSelectImageButtonLabel37() { return "＋ 选择文件"; }
    /**
     * Without an override this chain ends at getPickButtonText (through getRepickLabel), so the
     * re-pick button shows the pick text "＋ 选择文件". That text has no "添加", so such a tool takes one
     * file.
     */
    public String getRepickButtonText() { return getChangeFileLabel(); }
    public String getChangeFileLabel() { return getAddMoreLabel(); }
    public String getAddMoreLabel() { return getChangeSelectionLabel(); }
    public String getChangeSelectionLabel() { return getChangeButtonText(); }
    public String getChangeButtonText() { return getChangeImageButtonText(); }
    public String getChangeImageButtonText() { return getReplaceFileText(); }
    public String getReplaceFileText() { return getReplaceLabel(); }
    public String getReplaceLabel() { return getAddPageLabel37(); }
    public String getAddPageLabel37() { return getRepickLabel(); }
    public String getRepickLabel() { return getPickButtonText(); }
    public String getProgressText() { return getExportingLabel(); }
    public String getExportingLabel() { return getProcessingLabel(); }
    public String getProcessingLabel() { return getConvertingText(); }
    public String getConvertingText() { return getProcessingText(); }
    public String getProcessingText() { return getExportingText(); }
    public String getExportingText() { return getRenderingText(); }
    public String getRenderingText() { return getProcessingLabel37(); }
    public String getProcessingLabel37() { return "正在处理"; }
    public String[] getAcceptedMimeTypes() { return getMimeTypes(); }
    public String[] getMimeTypes() { return new String[]{"image/*"}; }
    public String getActionButtonText() { return getActionText(); }
    public String getActionText() { return getStatusText(); }
    public String getStatusText() { return getActionLabel(); }
    public String getActionLabel() { return getStartButtonText(); }
    public String getStartButtonText() { return getEmptyHint(); }
    /**
     * With an empty selection this gives "请先选择文件", otherwise "开始处理", unless a tool overrides a
     * link above.
     */
    public String getEmptyHint() { return saveState.isEmpty() ? getSelectFirstHint() : getSubmitLabel(); }
    public String getSelectFirstHint() { return getSelectImageHint37(); }
    public String getSelectImageHint37() { return "请先选择文件"; }
    public String getSubmitLabel() { return getOrganizeLabel37(); }
    public String getOrganizeLabel37() { return "开始处理"; }
    public String getSelectedFileName() { return getFilePath(); }
    public String getFilePath() { return getInputPath(); }
    public String getInputPath() { return getSummaryText(); }
    public String getSummaryText() { return getResultPath(); }
    public String getResultPath() { return getSourcePath(); }
    public String getSourcePath() { return buildStatusText(); }
    public String buildStatusText() { return getImageUrl(); }
    /** A line under the summary ("" = none): a tool's status text where it differs from its action text. */
    public String buildErrorText() { return getStatusText().equals(getActionText()) ? "" : getStatusText(); }
    /**
     * One file shows its name and several show a count, so three files give "共 3 个文件"; no files
     * give "".
     */
    public String getImageUrl() { return saveState.isEmpty() ? "" : saveState.size() == 1 ? saveState.get(0).name : "共 " + saveState.size() + " 个文件"; }
    public String getEndpointPath() { return getRoutePath37(); }
    public String getRoutePath37() { return ""; }
    public String getTaskTitle() { return getToolTitle(); }
    /** A tool whose re-pick button adds ("＋ 添加页面") takes several files; one that changes ("＋ 更换图片") takes one. */
    public boolean isMultiSelectEnabled() { return getRepickButtonText().contains("添加"); }
    /**
     * A tool that adds pages takes ten files, any other takes one; loadPicked enforces this cap.
     */
    public int getMaxImageCount() { return isMultiSelectEnabled() ? 10 : 1; }
    /**
     * When a tool returns true, loadPicked starts processing as soon as a pick leaves the
     * selection non-empty.
     */
    public boolean isAutoStartEnabled() { return false; }
    public boolean isResultSaveEnabled() { return true; }
    public boolean isShowsResultBar() { return true; }
    public boolean hasImageResult() { return true; }
    public boolean isImageInput() { return true; }
    public boolean isCancelable() { return true; }
    public boolean isSubtitleShown() { return true; }
    public boolean isPreviewEnabled() { return false; }
    public boolean isStartEnabled() { return !saveState.isEmpty(); }
    /**
     * post applies this to the raw answer body before JSON parsing, but only when its context is a
     * ToolActivity.
     */
    public String postProcess(String raw) { return raw; }

    // Steps: a pick (after the uris are kept in pickedUris) and the start of a conversion.
    public void onFilesSelected(List uris) { onFilesPicked(uris); }
    public void onFilesPicked(List uris) { onUrisPicked(uris); }
    public void onUrisPicked(List uris) { onImagesPicked(uris); }
    /**
     * Copying reads and writes whole files, so it runs on its own thread; loadPicked posts its
     * results back to the UI thread.
     */
    public void onImagesPicked(List uris) { new Thread(this::loadPicked).start(); }
    public void startProcessing() { startExport(); }
    public void startExport() { startConversion(); }
    public void startConversion() { startConvert(); }
    public void startConvert() { startRemoval(); }
    public void startRemoval() { startEnhancement(); }
    public void startEnhancement() {
        // An empty selection sends nothing. The action button picks instead of starting in that
        // case anyway.
        if (saveState.isEmpty()) return;
        // The login token comes from preferences under this key. Without it the run never starts
        // and no progress is shown.
        String token = prefs.PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.isEmpty()) { showMessage("请先登录后使用", true); return; }
        // A copy is handed to the worker so that it never reads saveState, which the UI thread
        // changes.
        List<FileItem> files = new ArrayList<>(saveState);
        showProgress(getProgressText());
        // Passing a null client makes convert use defaultClient; no extra fields are sent.
        new Thread(() -> convert(null, getEndpointPath(), files, token)).start();
    }

    // Views.
    public LinearLayout getOptionsContainer() { return optionsContainer; }
    /**
     * Every one of these getters returns the same row, as do btnAddOption and optionsHost after
     * onCreate.
     */
    public LinearLayout getOptionContainer() { return optionsContainer; }
    public LinearLayout getBottomBar() { return optionsContainer; }
    public LinearLayout getResultContainer() { return optionsContainer; }
    public LinearLayout getContainer() { return optionsContainer; }

    /**
     * Chips are appended in call order and make the row visible. Call this only after onCreate,
     * once optionsContainer exists.
     */
    public void addOptionChip(String text, View.OnClickListener listener) {
        Button chip = new Button(this);
        chip.setText(text);
        chip.setAllCaps(false);
        chip.setOnClickListener(listener);
        optionsContainer.addView(chip);
        optionsContainer.setVisibility(View.VISIBLE);
    }

    public void addOption(String text, View.OnClickListener listener) { addOptionChip(text, listener); }
    public void addBottomAction(String text, View.OnClickListener listener) { addOptionChip(text, listener); }
    public void addOptionRow(String text, View.OnClickListener listener) { addOptionChip(text, listener); }
    /**
     * The Function0's return value is ignored.
     */
    public void addOption(String text, Function0 action) { addOptionChip(text, v -> action.invoke()); }

    /** A choice among labels (with their hints); the chosen index goes to picked. */
    public void chooseOption(String title, List labels, List hints, int selected, java.util.function.IntConsumer picked) {
        // Each option's id is its index as text. hints needs at least as many entries as labels,
        // or hints.get throws.
        List<G8.ModeOption> options = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) options.add(new G8.ModeOption(String.valueOf(i), (String) labels.get(i), (String) hints.get(i)));
        dialogs.DialogUtils.showChoiceDialog(this, title, null, options, selected, defaultTint(), "确定", o -> {
            // The chosen option is mapped back to its position in options, so picking the third
            // option gives 2.
            picked.accept(options.indexOf(o));
            return null;
        });
    }
    /**
     * Hides the row once its last chip is gone and shows it otherwise.
     */
    public void refreshOptions() { optionsContainer.setVisibility(optionsContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view so that a conversion always finds a client.
        defaultClient = new http.HttpClientBuilder().build();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels, for example 48 on a screen with density 3.0; it is also the
        // action button's corner radius.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        // The text hooks are read only once here, because refresh does not update the title,
        // breadcrumb or picker title.
        title.setText(getToolTitle());
        title.setTextSize(20);
        root.addView(title);
        TextView breadcrumb = new TextView(this);
        breadcrumb.setText(getBreadcrumb());
        breadcrumb.setVisibility(isSubtitleShown() ? View.VISIBLE : View.GONE);
        root.addView(breadcrumb);
        TextView pickerTitle = new TextView(this);
        pickerTitle.setText(getPickerTitle());
        root.addView(pickerTitle);
        pickButton = new Button(this);
        pickButton.setAllCaps(false);
        pickButton.setOnClickListener(v -> pick());
        root.addView(pickButton);
        summaryView = new TextView(this);
        root.addView(summaryView);
        optionsContainer = new LinearLayout(this);
        optionsContainer.setVisibility(View.GONE);
        root.addView(optionsContainer);
        // Both aliases point at the options row, so code using either name adds to that same row.
        btnAddOption = optionsHost = optionsContainer;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(defaultTint());
        bg.setCornerRadius(pad);
        darkButtonBackground = bg;
        actionButton = new Button(this);
        actionButton.setAllCaps(false);
        actionButton.setBackground(darkButtonBackground);
        // With nothing selected, the action button opens the picker instead of starting a run.
        actionButton.setOnClickListener(v -> {
            if (saveState.isEmpty()) pick();
            else startProcessing();
        });
        root.addView(actionButton);
        progressView = new TextView(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // This must run last, because refresh reads pickButton, summaryView, actionButton and
        // progressView, which all have to exist.
        refresh();
    }

    /** Opens the system picker for the tool's types (several files when the tool takes several). */
    public void pick() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, getAcceptedMimeTypes())
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxImageCount() > 1);
        startActivityForResult(intent, PICK_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST) { super.onActivityResult(requestCode, resultCode, data); return; }
        // A cancelled pick, or one with no data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        List<Uri> uris = new ArrayList<>();
        // A multiple pick returns its uris in ClipData; a single pick returns its uri through
        // getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) uris.add(data.getData());
        if (uris.isEmpty()) return;
        // Stored before the hooks run because loadPicked reads pickedUris on another thread. The
        // field is volatile so that thread sees the new list.
        pickedUris = uris;
        onFilesSelected(uris);
    }

    /**
     * Copies the picked files into the cache (on the calling worker thread), then on the UI thread
     * adds them to the selection (a one-file tool replaces it; a several-file tool adds up to its
     * maximum), refreshes the screen, and starts at once when the tool starts on a pick.
     */
    public void loadPicked() {
        List<FileItem> items = new ArrayList<>();
        try {
            // If any single copy fails, the whole pick is abandoned and nothing is added to the
            // selection.
            for (Uri uri : pickedUris) items.add(copyIn(this, uri));
        } catch (Exception e) {
            runOnUiThread(() -> showMessage("读取文件失败：" + e.getMessage(), true));
            return;
        }
        runOnUiThread(() -> {
            // A one-file tool replaces its file. A several-file tool keeps what it has and adds
            // files until the cap, dropping the rest: with cap 10, 8 kept and 5 picked, only 2 are
            // added.
            if (getMaxImageCount() <= 1) saveState.clear();
            for (FileItem item : items) if (saveState.size() < getMaxImageCount()) saveState.add(item);
            // Runs before refresh so a tool can drop the data it kept for removed files before the
            // screen redraws.
            pruneRemovedFiles();
            refresh();
            if (isAutoStartEnabled() && !saveState.isEmpty()) startProcessing();
        });
    }

    /** The file's size in bytes (0 when unknown). */
    public long querySize(Uri uri) {
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // The size comes from the provider's SIZE column when the query returns a row.
            if (c != null && c.moveToFirst()) return c.getLong(0);
        } catch (RuntimeException ignored) {
        }
        // Otherwise a file: uri is measured on disk. Any other uri gives 0, as does a provider
        // error.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()).length() : 0;
    }

    /** "x.x MB", "n KB" or "n B". */
    public static String formatSize(long bytes) {
        // Uses binary units: 1572864 gives "1.5 MB", 1536 gives "1 KB" (integer division), and 500
        // gives "500 B". Locale.US keeps the decimal point as a dot.
        return bytes >= 1048576 ? String.format(java.util.Locale.US, "%.1f MB", bytes / 1048576.0) : bytes >= 1024 ? bytes / 1024 + " KB" : bytes + " B";
    }

    /** Copies a picked file into the cache (on a worker thread). */
    public static FileItem copyIn(android.content.Context context, Uri uri) throws java.io.IOException {
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        String name = displayName(context, uri);
        // The nanoTime prefix keeps two picks with the same name apart. Files.copy without options
        // fails if the target already exists.
        File out = new File(dir, System.nanoTime() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, out.toPath());
        }
        return new FileItem(name, out.getPath(), uri);
    }

    public static String displayName(android.content.Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The provider's display name is used whenever the provider has one.
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        String last = uri.getLastPathSegment();
        // Otherwise the name is the text after the last '/' of the last path segment, so
        // "docs/a.pdf" gives "a.pdf"; with no segment at all it is "file".
        return last == null ? "file" : last.substring(last.lastIndexOf('/') + 1);
    }

    /** Brings the pick button, summary and action button in line with the selection. */
    public void refresh() {
        // Shows the pick text while the selection is empty and the re-pick text once something is
        // selected.
        pickButton.setText(saveState.isEmpty() ? getPickButtonText() : getRepickButtonText());
        String error = buildErrorText();
        // Any status line goes on its own line under the file summary.
        summaryView.setText(error.isEmpty() ? getSelectedFileName() : getSelectedFileName() + "\n" + error);
        actionButton.setText(getActionButtonText());
        // The button is off while progress is shown. With an empty selection it stays on, since
        // clicking it picks; otherwise the tool's canMerge decides.
        actionButton.setEnabled(progressView.getVisibility() != View.VISIBLE && (saveState.isEmpty() || canMerge()));
    }

    public void showProgress(String text) {
        progressView.setText(text);
        progressView.setVisibility(View.VISIBLE);
        // Both buttons are disabled so no new pick or run can start. refresh keeps the action
        // button off for as long as progressView stays visible.
        actionButton.setEnabled(false);
        pickButton.setEnabled(false);
    }

    public void showLoading(String text) { showProgress(text); }

    public void showStatus(String text) { showProgress(text); }

    public void hideProgress() {
        // Progress is hidden first so that refresh, which checks its visibility, can turn the
        // action button back on.
        progressView.setVisibility(View.GONE);
        pickButton.setEnabled(true);
        refresh();
    }

    /** On a worker thread: writes the made PDF to files/results/<prefix>_<time>.pdf and opens it in DocResultActivity. */
    public void openResultPdf(android.graphics.pdf.PdfDocument pdf, String prefix) throws java.io.IOException {
        File dir = new File(getFilesDir(), "results");
        dir.mkdirs();
        // The millisecond suffix gives each result file its own name.
        File out = new File(dir, prefix + "_" + System.currentTimeMillis() + ".pdf");
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
            pdf.writeTo(stream);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(out.getPath());
        // Views may be touched only on the UI thread, so progress is hidden and the viewer started
        // there.
        runOnUiThread(() -> {
            hideProgress();
            startActivity(new Intent(this, DocResultActivity.class).putStringArrayListExtra("doc_paths", paths).putExtra("doc_title", getToolTitle()));
        });
    }

    /** Whether the action may start on the current selection (a tool narrows it). */
    public boolean canMerge() { return canConvert(); }
    /**
     * These form a chain like the text hooks. By default any selection is allowed.
     */
    public boolean canConvert() { return canStart(); }
    public boolean canStart() { return true; }

    /** Where a tool saves its results, under toolbot/ ("" = not named). */
    public String getFolderName() { return ""; }

    public long getFileSize(String path) { return new File(path).length(); }

    /** After the selection changed: a tool drops what it kept for files no longer selected. */
    public void pruneRemovedFiles() {}

    public void showMessage(String message, boolean error) {
        // Error messages stay on screen longer.
        Toast.makeText(this, message, error ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on a worker thread: posts the files (multipart field "file", each) and the fields
     * (name, value pairs) to the app's server at path, with the token when there is one, then
     * writes the files the answer carries ({data: {files: [{name, base64}]}}) under files/results
     * and opens them; an error answer shows its message. client null = the screen's default one.
     */
    public void convert(HttpClient client, String path, List<FileItem> files, String token, String... fields) {
        try {
            // Failures in the request, in reading the answer or in writing the files all end in
            // the catch below.
            ArrayList<String> paths = post(this, client == null ? defaultClient : client, path, files, token, fields);
            // The result goes to the image viewer only if every path ends in png, jpg or jpeg,
            // ignoring case. An answer with no files also counts as images, because allMatch is
            // true on an empty stream.
            boolean asImages = paths.stream().allMatch(p -> p.matches("(?i).*\\.(png|jpe?g)"));
            runOnUiThread(() -> {
                hideProgress();
                // Each viewer reads different extras: erase_paths and erase_title for images,
                // doc_paths and doc_title for documents.
                Intent intent = new Intent(this, asImages ? EraseResultActivity.class : DocResultActivity.class)
                        .putStringArrayListExtra(asImages ? "erase_paths" : "doc_paths", paths)
                        .putExtra(asImages ? "erase_title" : "doc_title", getTaskTitle());
                startActivity(intent);
            });
        } catch (Exception e) {
            runOnUiThread(() -> {
                hideProgress();
                showMessage("处理失败：" + e.getMessage(), true);
            });
        }
    }

    /** The request and answer of {@link #convert}: returns the paths of the files written. */
    public static ArrayList<String> post(android.content.Context context, HttpClient client, String path, List<FileItem> files, String token, String... fields) throws Exception {
        // Builds a multipart form with one part named "file" per FileItem, read from its cache
        // path, sent as octet-stream under its display name.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileItem f : files) {
            body.addFormDataPart("file", f.name, RequestBody.create(new File(f.path), MediaType.parse("application/octet-stream")));
        }
        // Fields are read in pairs and an odd last entry is ignored, so three entries send one
        // field.
        for (int i = 0; i + 1 < fields.length; i += 2) body.addFormDataPart(fields[i], fields[i + 1]);
        Request.Builder request = new Request.Builder().url(ApiClient.resolve(path)).post(body.build());
        // The header is sent only with a non-null token. startEnhancement always passes one, while
        // ConvertTask passes null.
        if (token != null) request.header("Authorization", "Bearer " + token);
        JSONObject answer;
        // try-with-resources closes the response as soon as its body has been read.
        try (Response response = client.ok.newCall(request.build()).execute()) {
            String raw = response.body().string();
            answer = new JSONObject(context instanceof ToolActivity ? ((ToolActivity) context).postProcess(raw) : raw);
        }
        // Any code other than 200 is a failure, including a missing code, which optInt reads as 0.
        // It throws with the server's message, or "转换失败" when there is none.
        if (answer.optInt("code") != 200) throw new Exception(answer.optString("message", "转换失败"));
        // A 200 answer without data.files throws a JSONException, which ends in convert's catch.
        JSONArray out = answer.getJSONObject("data").getJSONArray("files");
        File dir = new File(context.getFilesDir(), "results");
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < out.length(); i++) {
            JSONObject f = out.getJSONObject(i);
            // Each file keeps the name the server gives it, so a later result with the same name
            // replaces the earlier file.
            File file = new File(dir, f.getString("name"));
            Files.write(file.toPath(), android.util.Base64.decode(f.getString("base64"), android.util.Base64.DEFAULT));
            paths.add(file.getPath());
        }
        return paths;
    }
}
