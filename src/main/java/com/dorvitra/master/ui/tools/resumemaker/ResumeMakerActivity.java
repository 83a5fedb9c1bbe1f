/*
 * Runs a resume editor screen that holds several resume documents and keeps one of them active.
 * onCreate reads the documents and the chosen template from the "resume_maker" preferences, picks
 * the active ones, and builds a top bar, a content frame and an overlaid bottom bar.
 * refreshContent puts one of two lazily created pages into the content frame. The field resume is
 * the object that edits, photo picking, preview and export act on, and saveCurrent writes it back
 * into currentDoc before passing the whole list on. The views assigned in onCreate must exist
 * before buildTopBar, refreshContent or updatePadding run, or they throw.
 */
package com.dorvitra.master.ui.tools.resumemaker;

import kotlin.collections.CollectionsKt;
import shared.ResultUtils;

import handlers.LevelSolvedHandler;

import listeners.NoteActionListener;

import storage.ExportFiles;

import base.BaseActivity;

import templates.PrefsStore;

import E8.DimenUtils;
import E8.ColorUtils;
import E8.ToastType;

import dialogs.DialogUtils;
import widget.TabItem;
import widgets.BottomBar;

import kotlin.Pair;
import I8.SynchronizedLazyImpl;

import J8.E_2;
import J8.EmptyList;

import callbacks.ResultCallback;

import actions.ActionListener;

import clicks.ViewClick;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import resumekit.MonthData;
import resumekit.PreviewPage;
import resumekit.PreviewTask;
import resumekit.Resume;
import resumekit.ResumeItem;
import resumekit.ActivityAction;
import resumekit.RenderException;
import resumekit.PdfRenderer;
import resumekit.ResumeSection;
import resumekit.ResumeTemplate;
import resumekit.EditorPage;

import a4.TextJoiner;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.ViewCompat;

import g9.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jdk7.AutoCloseableKt;
import drawables.DrawableUtils;
import kotlin.jvm.functions.Function0;

public final class ResumeMakerActivity extends BaseActivity {
    public static final int COLOR_ACCENT = ColorUtils.color(4279308561L);
    public static final int COLOR_BACKGROUND = ColorUtils.color(4294243831L);
    public static final int COLOR_WHITE = ColorUtils.color(4294967295L);
    public static final int COLOR_TEXT = ColorUtils.color(4279967524L);
    public static final int COLOR_TEXT_SECONDARY = ColorUtils.color(4287271065L);
    public static final int COLOR_DIVIDER = ColorUtils.color(4293717745L);
    /**
     * All resume documents as MonthData entries; onCreate always leaves at least one here, which
     * the first() fallback relies on.
     */
    public ArrayList docs = new ArrayList();
    /**
     * Kotlin lazy holders: the ActivityAction runs on the first getValue() call, and every later
     * call returns that same instance.
     */
    public final SynchronizedLazyImpl extraPanelLazy;
    public final SynchronizedLazyImpl previewPageLazy;
    public final SynchronizedLazyImpl editorPageLazy;
    /**
     * Chooses the page shown in contentFrame: 0 shows the page held in previewPageLazy, and any
     * other value shows the one in editorPageLazy.
     */
    public int selectedTab;
    /**
     * System bar insets in pixels; both start at 0 and are read when the top bar is built and when
     * padding is updated.
     */
    public int topInset;
    public int bottomInset;
    public final float exportScale;
    /**
     * DPI values tried by renderThumbnail, in order; each is divided by 72 to get a scale factor.
     */
    public final float previewDpi;
    public final float fallbackDpi;
    public FrameLayout contentFrame;
    public BottomBar bottomBar;
    /**
     * The document that saveCurrent writes resume into; selectDoc and onCreate keep resume equal
     * to currentDoc.resume.
     */
    public MonthData currentDoc;
    public LinearLayout topBarBox;
    public Resume resume;
    public ResumeTemplate template;
    public Object templates;
    public Object cachedItems;
    public Dialog dialog;

    /**
     * Only creates the lazy holders and sets constants; no view or page is built until a lazy
     * value is first read.
     */
    public ResumeMakerActivity() {
        super();
        EmptyList emptyList = EmptyList.INSTANCE;
        this.templates = emptyList;
        this.extraPanelLazy = new SynchronizedLazyImpl(new ActivityAction(this, 0));
        this.previewPageLazy = new SynchronizedLazyImpl(new ActivityAction(this, 2));
        this.editorPageLazy = new SynchronizedLazyImpl(new ActivityAction(this, 3));
        this.exportScale = 2.0f;
        this.previewDpi = 300.0f;
        this.fallbackDpi = 240.0f;
        this.cachedItems = emptyList;
    }

    /**
     * Renders the resume to a bitmap for display, trying previewDpi first and then fallbackDpi.
     * The listener given bitmapRef is the only thing that fills it, so the result is whatever it
     * holds after the loop, or null when every attempt failed or nothing was set.
     */
    public final Bitmap renderThumbnail(Resume resume, ResumeTemplate template) {
        Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
        float[] pdfSizes = {this.previewDpi, this.fallbackDpi};
        // Falls back to the lower DPI when the bitmap does not fit in memory.
        for (float dim : pdfSizes) {
            try {
                // PDF units are 72 per inch, so 300 DPI gives a scale of about 4.17 and 240 DPI
                // gives about 3.33.
                float scale = dim / 72.0f;
                PdfRenderer.render(resume, template, scale, new NoteActionListener(23, bitmapRef));
                break;
            } catch (RenderException e) {
                // A render error is not memory related, so a lower DPI would not help and the loop
                // stops with no bitmap.
                break;
            } catch (OutOfMemoryError e) {
                // Clears any partial bitmap so the next, smaller attempt starts from null and a
                // failed last attempt returns null.
                bitmapRef.element = null;
            } catch (Exception e) {
                break;
            }
        }
        return (Bitmap) bitmapRef.element;
    }

    /**
     * Swaps the page for selectedTab into contentFrame, refreshes it, syncs the bottom bar's
     * selection and reapplies bottom padding. Reading the page's lazy value here is what first
     * creates it.
     */
    public final void refreshContent() {
        ViewGroup viewGroup = this.contentFrame;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        } else {
            // Clears the frame first, so only one page root is attached at a time; adding a root
            // that is still attached elsewhere would throw in ViewGroup.addView.
            viewGroup.removeAllViews();
            if (this.selectedTab == 0) {
                ViewGroup viewGroup2 = this.contentFrame;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                } else {
                    View view = ((PreviewPage) this.previewPageLazy.getValue()).root;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    } else {
                        viewGroup2.addView(view);
                        ((PreviewPage) this.previewPageLazy.getValue()).refresh();
                    }
                }
            } else {
                ViewGroup viewGroup3 = this.contentFrame;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                } else {
                    View view = ((EditorPage) this.editorPageLazy.getValue()).root;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    } else {
                        viewGroup3.addView(view);
                        ((EditorPage) this.editorPageLazy.getValue()).refresh();
                    }
                }
            }
            // Runs after the page is attached, so updatePadding pads the page that is now visible.
            BottomBar bar = this.bottomBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                throw null;
            } else {
                bar.select(this.selectedTab);
                updatePadding();
            }
        }
    }

    /**
     * Rebuilds the header from scratch on each call. Its height is 48dp plus topInset, so a
     * changed inset only takes effect once this runs again.
     */
    public final void buildTopBar() {
        ViewGroup viewGroup = this.topBarBox;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBarBox");
            throw null;
        } else {
            viewGroup.removeAllViews();
            ViewGroup viewGroup2 = this.topBarBox;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBarBox");
                throw null;
            } else {
                View headerView = DialogUtils.topBar(COLOR_TEXT, COLOR_ACCENT, 1216, new ActivityAction(this, 4), new ActivityAction(this, 5), this, COLOR_WHITE, null, "简历制作", "预览", false);
                // For example, at density 3 with topInset 72 the header is 144 + 72 = 216 px tall.
                int height = (int) (48 * getResources().getDisplayMetrics().density);
                viewGroup2.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height + this.topInset));
                ViewGroup viewGroup3 = this.topBarBox;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topBarBox");
                    throw null;
                } else {
                    // Top padding equal to the inset pushes the header content below the status
                    // bar area while its background still fills it.
                    View topBarItem = viewGroup3.getChildAt(0);
                    if (topBarItem != null) {
                        topBarItem.setPadding(0, this.topInset, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Saves first so the document list holds the latest resume, then refreshes both pages, not
     * just the visible one, so switching tabs never shows stale data.
     */
    public final void refreshAll() {
        saveCurrent();
        buildTopBar();
        ((PreviewPage) this.previewPageLazy.getValue()).refresh();
        ((EditorPage) this.editorPageLazy.getValue()).refresh();
    }

    /**
     * Makes doc the active document and stores its id under "resume_doc_id" so that onCreate
     * reopens it next time.
     */
    public final void selectDoc(MonthData doc) {
        Intrinsics.checkNotNullParameter(doc, "doc");
        this.currentDoc = doc;
        this.resume = doc.resume;
        String docId = doc.id;
        Intrinsics.checkNotNullParameter(docId, "id");
        // Mode 0 is Context.MODE_PRIVATE; the same file and key are read back in onCreate.
        SharedPreferences sharedPreferences = getSharedPreferences("resume_maker", 0);
        sharedPreferences.edit().putString("resume_doc_id", docId).apply();
        saveCurrent();
        // Drops the editor state that belonged to the previous document.
        EditorPage editorPage = (EditorPage) this.editorPageLazy.getValue();
        editorPage.cache.clear();
        editorPage.version++;
        refreshAll();
    }

    /**
     * Renders the resume into a PdfDocument at the given scale, writes it to a new file in the
     * export folder and asks the system to open it. The PdfDocument is closed on every path, and
     * on success the method returns the value the page callback left in renderResult.
     */
    public final int exportPdf(Resume resume, ResumeTemplate template, float scale) throws IOException {
        PdfDocument pdfDocument = new PdfDocument();
        Ref.IntRef renderResult = new Ref.IntRef();
        File pdfFile;
        FileOutputStream fileOutputStream;
        try {
            // The callback is handed pdfDocument and renderResult, so pages and the returned count
            // come from it, not from this method.
            LevelSolvedHandler pageCallback = new LevelSolvedHandler(pdfDocument, 6, renderResult);
            PdfRenderer.render(resume, template, scale, pageCallback);
            String resumeName = resume.name;
            // An empty resume name is replaced by a fixed placeholder, so the file name never has
            // an empty middle part.
            if (resumeName.length() == 0) {
                resumeName = "未命名";
            }
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale, giving
            // names shaped like "简历_<name>_yyyyMMdd_HHmmss.pdf".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            Date currentDate = new Date();
            String dateStr = dateFormat.format(currentDate);
            Intrinsics.checkNotNullExpressionValue(dateStr, "format(...)");
            String fileName = "简历_" + resumeName + "_" + dateStr + ".pdf";

            File exportDir = ExportFiles.exportDir("生活工具/简历制作");
            pdfFile = ExportFiles.newFile(exportDir, fileName);

            // Up to this point any failure only needs the document closed, because no stream
            // exists yet.
            fileOutputStream = new FileOutputStream(pdfFile);
        } catch (Throwable th) {
            pdfDocument.close();
            throw th;
        }
        // A write failure closes the stream with the original error attached, closes the document
        // and rethrows; no file is opened.
        try {
            pdfDocument.writeTo(fileOutputStream);
        } catch (Throwable th2) {
            try {
                throw th2;
            } catch (Throwable th3) {
                try {
                    AutoCloseableKt.closeFinally(fileOutputStream, th2);
                    throw th3;
                } catch (Throwable th4) {
                    pdfDocument.close();
                    throw th4;
                }
            }
        }
        int result;
        try {
            // The stream is closed before openFile, so the viewer sees a fully flushed file.
            fileOutputStream.close();
            ExportFiles.openFile(this, pdfFile, "application/pdf");
            result = renderResult.element;
        } catch (Throwable th) {
            pdfDocument.close();
            throw th;
        }
        pdfDocument.close();
        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 61 && resultCode == -1 && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // Copies the picked photo into app storage and replaces the previous one.
                try {
                    File photoDir = new File(getFilesDir(), "resume");
                    photoDir.mkdirs();
                    // The millisecond timestamp gives each pick a new file name, so the new copy
                    // never overwrites the photo still referenced by the resume.
                    File photoFile = new File(photoDir, "photo_" + System.currentTimeMillis() + ".jpg");
                    InputStream inputStream = getContentResolver().openInputStream(imageUri);
                    if (inputStream != null) {
                        try {
                            FileOutputStream outputStream = new FileOutputStream(photoFile);
                            try {
                                kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                            } catch (Throwable th) {
                                AutoCloseableKt.closeFinally(outputStream, th);
                                throw th;
                            }
                            outputStream.close();
                        } catch (Throwable th) {
                            AutoCloseableKt.closeFinally(inputStream, th);
                            throw th;
                        }
                        inputStream.close();
                    }

                    // The old photo is removed only when its path lies under getFilesDir(); a path
                    // outside app storage is left untouched.
                    Resume currentResume = this.resume;
                    if (currentResume != null) {
                        String oldPhotoPath = currentResume.photoPath;
                        if (oldPhotoPath != null && oldPhotoPath.length() > 0) {
                            String filesDirPath = getFilesDir().getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(filesDirPath, "getAbsolutePath(...)");
                            if (StringUtils.startsWith(oldPhotoPath, filesDirPath, false)) {
                                new File(oldPhotoPath).delete();
                            }
                        }
                    }
                    Resume updatedResume = this.resume;
                    if (updatedResume != null) {
                        String newPhotoPath = photoFile.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(newPhotoPath, "getAbsolutePath(...)");
                        updatedResume.photoPath = newPhotoPath;
                    }
                    refreshAll();
                    return;
                } catch (Exception e) {
                    DimenUtils.toast(this, "照片读取失败", ToastType.ERROR);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("resume_maker", 0);
        ArrayList docsToLoad = new ArrayList();

        // Expected format: a JSON array of objects, each with an object "data" that holds the
        // resume plus optional "id" and "name".
        String rawDocsJson = prefs.getString("resume_docs", null);
        if (rawDocsJson != null) {
            try {
                JSONArray jsonArray = new JSONArray(rawDocsJson);
                // Entries without a "data" object are skipped; a missing name becomes "简历" plus
                // the 1-based position, so the third entry is named 简历3.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject docObj = jsonArray.getJSONObject(i);
                    JSONObject resumeObj = docObj.optJSONObject("data");
                    if (resumeObj != null) {
                        String resumeDocId = docObj.optString("id", E_2.G());
                        Intrinsics.checkNotNullExpressionValue(resumeDocId, "optString(...)");
                        String resumeDocName = docObj.optString("name", "简历" + (i + 1));
                        Intrinsics.checkNotNullExpressionValue(resumeDocName, "optString(...)");
                        String rawResumeJson = resumeObj.toString();
                        Intrinsics.checkNotNullExpressionValue(rawResumeJson, "toString(...)");
                        Resume loadedResume = ResultUtils.parseResume(rawResumeJson);
                        docsToLoad.add(new MonthData(resumeDocId, resumeDocName, loadedResume));
                    }
                }
            } catch (Exception e) {
                docsToLoad.clear();
            }
        }

        // Falls back to a single resume stored under the older "resume_data" key, or else to a
        // filled-in sample resume, and stores it as document 简历1.
        if (docsToLoad.isEmpty()) {
            String legacyResumeJson = prefs.getString("resume_data", null);

            Resume resumeToAdd;
            if (legacyResumeJson != null) {
                resumeToAdd = ResultUtils.parseResume(legacyResumeJson);
            } else {
                // Sample content only; each ResumeItem takes a left column, a title, a subtitle
                // and a description, in that order.
                ArrayList begin = CollectionsKt.arrayListOf(new ResumeItem[]{new ResumeItem("2018.09 - 2022.06", "华东理工大学", "计算机科学与技术 · 本科", "主修课程：数据结构、操作系统、计算机网络、数据库原理。连续三年获校级奖学金。")});
                ArrayList work = CollectionsKt.arrayListOf(new ResumeItem[]{new ResumeItem("2024.07 - 至今", "某某科技有限公司", "Java 后端工程师", "负责订单核心链路的设计与开发，主导订单超时自动关闭方案，接口平均响应时间下降 40%。"), new ResumeItem("2022.07 - 2024.06", "某某信息技术有限公司", "后端开发工程师", "参与会员系统微服务化改造，拆分 5 个核心服务；编写单元测试覆盖率达 85%。")});
                ArrayList proj = CollectionsKt.arrayListOf(new ResumeItem[]{new ResumeItem("2024.01 - 2024.06", "分布式订单中台", "核心开发", "基于 Spring Cloud 构建订单中台，支撑日均 300 万订单；引入 RocketMQ 削峰填谷，大促期间系统零故障。")});
                ArrayList skills = CollectionsKt.arrayListOf(new ResumeItem[]{new ResumeItem("", "Java / Kotlin", "", "熟练掌握 JVM 原理、并发编程与集合源码，具备线上问题排查能力。"), new ResumeItem("", "Spring 生态", "", "熟练使用 Spring Boot / Spring Cloud / MyBatis，理解 IOC 与 AOP 原理。"), new ResumeItem("", "数据库与中间件", "", "熟悉 MySQL 索引优化与分库分表，熟悉 Redis / RocketMQ 的应用场景。")});
                ArrayList self = CollectionsKt.arrayListOf(new ResumeItem[]{new ResumeItem("", "", "", "对技术有热情，代码风格严谨；具备良好的沟通协作能力，能独立推动项目落地。")});

                ArrayList defaultSections = CollectionsKt.arrayListOf(new ResumeSection[]{new ResumeSection("edu", "教育经历", begin, true), new ResumeSection("work", "工作经历", work, true), new ResumeSection("project", "项目经验", proj, true), new ResumeSection("skill", "专业技能", skills, true), new ResumeSection("about", "自我评价", self, true)});
                resumeToAdd = new Resume("李明", "求职意向：Java 后端开发工程师", "138-0000-0000", "liming@example.com", "上海", "", defaultSections, true);
            }
            String nextDocId = E_2.G();
            ResultUtils.normalizeResume(resumeToAdd);
            docsToLoad.add(new MonthData(nextDocId, "简历1", resumeToAdd));

            E_2.c0(this, docsToLoad);
        }

        // Every loaded resume is normalized, including the fallback one, so the pages can rely on
        // normalized data whatever path produced it.
        Iterator i = docsToLoad.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            MonthData safeDoc = (MonthData) obj;
            ResultUtils.normalizeResume(safeDoc.resume);
        }

        this.docs = docsToLoad;

        // A missing or null stored id becomes "", which matches no document unless one has an
        // empty id.
        SharedPreferences docIdPrefs = getSharedPreferences("resume_maker", 0);
        String targetDocId = docIdPrefs.getString("resume_doc_id", "");
        if (targetDocId == null) targetDocId = "";

        Iterator j = this.docs.iterator();
        MonthData matchedDoc;
        while (true) {
            if (j.hasNext()) {
                Object docObj = j.next();
                MonthData candidateDoc = (MonthData) docObj;
                if (Intrinsics.areEqual(candidateDoc.id, targetDocId)) {
                    matchedDoc = candidateDoc;
                    break;
                }
            } else {
                matchedDoc = null;
                break;
            }
        }
        // When the stored id matches no document, the first document is used instead.
        if (matchedDoc == null) matchedDoc = (MonthData) CollectionsKt.first(this.docs);
        this.currentDoc = matchedDoc;

        MonthData activeDoc = this.currentDoc;
        // Writes the chosen id back, so a stale stored id is replaced by the first document's id.
        Intrinsics.checkNotNull(activeDoc);
        String activeDocId = activeDoc.id;
        Intrinsics.checkNotNullParameter(activeDocId, "id");
        SharedPreferences editDocPrefs = getSharedPreferences("resume_maker", 0);
        editDocPrefs.edit().putString("resume_doc_id", activeDocId).apply();

        MonthData finalActiveDoc = this.currentDoc;
        Intrinsics.checkNotNull(finalActiveDoc);
        this.resume = finalActiveDoc.resume;

        // Both template fields come from separate loadTemplates calls; only availableTemplates is
        // searched below.
        this.templates = PrefsStore.loadTemplates(this);
        ArrayList availableTemplates = PrefsStore.loadTemplates(this);

        SharedPreferences templatePrefs = getSharedPreferences("resume_maker", 0);
        String targetTemplateId = templatePrefs.getString("template_id", "");
        if (targetTemplateId == null) targetTemplateId = "";

        // Matches the template saved under "template_id" by exact id.
        Iterator k = availableTemplates.iterator();
        ResumeTemplate matchedTemplate;
        while (true) {
            if (k.hasNext()) {
                Object templateObj = k.next();
                ResumeTemplate currentTemplate = (ResumeTemplate) templateObj;
                if (currentTemplate.id.equals(targetTemplateId)) {
                    matchedTemplate = currentTemplate;
                    break;
                }
            } else {
                matchedTemplate = null;
                break;
            }
        }

        ResumeTemplate activeTemplate = matchedTemplate;
        // Lookup order: template saved by id, then the first of the loaded list, then a local
        // template.json, then the bundled asset.
        if (activeTemplate == null) {
            activeTemplate = (ResumeTemplate) CollectionsKt.firstOrNull(availableTemplates);
            if (activeTemplate == null) {
                String assetJson = "";
                try {
                    File activeJsonFile = new File(getFilesDir(), "resume/template.json");
                    if (activeJsonFile.exists()) {
                        assetJson = kotlin.io.FilesKt.readText(activeJsonFile, java.nio.charset.StandardCharsets.UTF_8);
                    } else {
                        InputStream is = getAssets().open("resume/resume_template_default.json");
                        Intrinsics.checkNotNullExpressionValue(is, "open(...)");
                        try {
                            assetJson = new String(kotlin.io.ByteStreamsKt.readBytes(is), kotlin.text.Charsets.UTF_8);
                        } finally {
                            is.close();
                        }
                    }
                } catch (Exception e) {
                    // An unreadable template falls back to the built-in one below.
                }
                // An empty result, whether from a failed read or an empty file, is replaced by
                // ResumeTemplate.DEFAULT_JSON, so parseTemplate always receives text.
                if (assetJson.length() == 0) {
                    assetJson = ResumeTemplate.DEFAULT_JSON;
                }
                activeTemplate = PrefsStore.parseTemplate(assetJson);
            }
        }
        this.template = activeTemplate;

        // View tree: rootLayout holds a vertical column (topBarBox above contentFrame) with
        // bottomBar drawn over its bottom edge.
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(COLOR_BACKGROUND);

        LinearLayout mainLinearLayout = new LinearLayout(this);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBarContainer = new LinearLayout(this);
        topBarContainer.setOrientation(LinearLayout.VERTICAL);
        this.topBarBox = topBarContainer;
        mainLinearLayout.addView(topBarContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Height 0 with weight 1 lets contentFrame take all space left under the header.
        FrameLayout frameContentLayout = new FrameLayout(this);
        this.contentFrame = frameContentLayout;
        mainLinearLayout.addView(frameContentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        rootLayout.addView(mainLinearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        BottomBar bottomBarView = new BottomBar(this);
        List tabs = CollectionsKt.listOf(new TabItem[]{new TabItem(2131165471, "填写信息"), new TabItem(2131165479, "选择模板")});
        // selectedTab is passed as the first selection, so the bar and the page shown by
        // refreshContent start out in sync.
        BottomBar.setup(bottomBarView, tabs, this.selectedTab, COLOR_ACCENT, new ActionListener(20, this), 4088);
        this.bottomBar = bottomBarView;
        // BOTTOM overlays the bar on the content instead of stacking it, which is why
        // updatePadding adds bottom padding to the scroll views.
        rootLayout.addView(bottomBarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(rootLayout);

        // Registered on the root before the first build, so inset changes reach the layout through
        // this listener.
        ResultCallback windowInsetsListener = new ResultCallback(this, 14);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, windowInsetsListener);

        // The header is built before the content; both need topBarBox, contentFrame and bottomBar
        // assigned above.
        buildTopBar();
        refreshContent();
    }

    /**
     * Builds a bold, centered, white-text button on a pill-shaped accent background; a click runs
     * onClick through ViewClick.
     */
    public final TextView createButton(String text, Function0 onClick) {
        TextView useFilledStyle = new TextView(this);
        useFilledStyle.setText(text);
        useFilledStyle.setTextSize(14.0f);
        useFilledStyle.setTypeface(Typeface.DEFAULT_BOLD);
        useFilledStyle.setGravity(Gravity.CENTER);
        useFilledStyle.setTextColor(-1);

        GradientDrawable pillShape = new GradientDrawable();
        float cornerRadiusDp = 22.0f;
        // 22dp is converted to pixels and truncated, e.g. 66 px at density 3.
        pillShape.setCornerRadius((int) (cornerRadiusDp * getResources().getDisplayMetrics().density));
        pillShape.setColor(COLOR_ACCENT);
        useFilledStyle.setBackground(pillShape);

        useFilledStyle.setOnClickListener(new ViewClick(24, onClick));
        return useFilledStyle;
    }

    /**
     * Pads the bottom of the visible page's scroll view by 64dp plus bottomInset so the overlaid
     * bottom bar does not cover the end of the content. The other page gets its padding when
     * refreshContent shows it.
     */
    public final void updatePadding() {
        // For example, at density 3 with bottomInset 48 the padding is 192 + 48 = 240 px.
        int bottomPaddingPx = (int) (64 * getResources().getDisplayMetrics().density) + this.bottomInset;
        if (this.selectedTab == 0) {
            SynchronizedLazyImpl lazyHolder = this.previewPageLazy;
            PreviewPage previewPage = (PreviewPage) lazyHolder.getValue();
            // The stored value is used to skip the layout pass when nothing changed; the other
            // three paddings are kept as they are.
            if (bottomPaddingPx == previewPage.bottomPadding) return;
            previewPage.bottomPadding = bottomPaddingPx;
            View scrollView = previewPage.scroll;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int leftPadding = scrollView.getPaddingLeft();

            View scrollViewTop = previewPage.scroll;
            if (scrollViewTop == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int topPadding = scrollViewTop.getPaddingTop();
            View scrollViewRight = previewPage.scroll;
            if (scrollViewRight == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            scrollView.setPadding(leftPadding, topPadding, scrollViewRight.getPaddingRight(), bottomPaddingPx);
        } else {
            SynchronizedLazyImpl lazyHolder2 = this.editorPageLazy;
            EditorPage editorPage = (EditorPage) lazyHolder2.getValue();
            if (bottomPaddingPx == editorPage.bottomPadding) return;
            editorPage.bottomPadding = bottomPaddingPx;
            View scrollView = editorPage.scroll;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int leftPadding = scrollView.getPaddingLeft();

            View scrollViewTop = editorPage.scroll;
            if (scrollViewTop == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int topPadding = scrollViewTop.getPaddingTop();
            View scrollViewRight = editorPage.scroll;
            if (scrollViewRight == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            scrollView.setPadding(leftPadding, topPadding, scrollViewRight.getPaddingRight(), bottomPaddingPx);
        }
    }

    /**
     * Adds a new document and makes it active. When createEmpty is true or no resume is loaded, it
     * gets empty sections; otherwise it gets a copy of the current resume.
     */
    public final void createDoc(boolean createEmpty) {
        Object resumeObj;
        Object currentResume = this.resume;
        // One visible, empty section is created for each (key, title) pair in
        // Resume.DEFAULT_SECTIONS.
        if (createEmpty || currentResume == null) {
            Iterable templateSections = Resume.DEFAULT_SECTIONS;
            ArrayList newSections = new ArrayList();

            for (Pair sectionKeyIdx : (Iterable<Pair>) templateSections) {
                String key = (String) sectionKeyIdx.getFirst();
                String title = (String) sectionKeyIdx.getSecond();
                ArrayList newItems = new ArrayList();
                newSections.add(new ResumeSection(key, title, newItems, true));
            }

            resumeObj = new Resume("", "", "", "", "", "", newSections, true);
        } else {
            Resume resumeToCopy = (Resume) currentResume;
            String name = resumeToCopy.name;
            String title = resumeToCopy.title;
            String phone = resumeToCopy.phone;
            String email = resumeToCopy.email;
            String address = resumeToCopy.city;
            String avatar = resumeToCopy.photoPath;
            // Sections and items are rebuilt as new objects, so editing the copy cannot change the
            // lists or items of the source document.
            ArrayList copiedSections = new ArrayList();

            for (Object sectionObj : resumeToCopy.sections) {
                ResumeSection section = (ResumeSection) sectionObj;
                String sectionKey = section.key;
                String sectionTitle = section.title;
                ArrayList copiedItems = new ArrayList();

                for (Object itemObj : section.items) {
                    ResumeItem item = (ResumeItem) itemObj;
                    String left = item.left;
                    String itemTitle = item.title;
                    String sub = item.sub;
                    String desc = item.desc;

                    Intrinsics.checkNotNullParameter(left, "left");
                    Intrinsics.checkNotNullParameter(itemTitle, "title");
                    Intrinsics.checkNotNullParameter(sub, "sub");
                    Intrinsics.checkNotNullParameter(desc, "desc");
                    copiedItems.add(new ResumeItem(left, itemTitle, sub, desc));
                }
                copiedSections.add(new ResumeSection(sectionKey, sectionTitle, copiedItems, section.visible));
            }
            resumeObj = new Resume(name, title, phone, email, address, avatar, copiedSections, resumeToCopy.showPhoto);
        }
        // Picks the first default name that no existing document uses.
        int namingInt = this.docs.size() + 1;
        while (true) {
            ArrayList savedDocs = this.docs;
            // Starts at size + 1 and counts up past names in use: with documents named 简历1 and
            // 简历3, 简历3 is taken, so 简历4 is used.
            if (savedDocs != null && savedDocs.isEmpty()) {
                break;
            }
            String targetName = "简历" + namingInt;
            boolean duplicateFound = false;
            Iterator docIterator = savedDocs.iterator();
            while (true) {
                if (!docIterator.hasNext()) break;
                Object savedObj = docIterator.next();
                MonthData savedResume = (MonthData) savedObj;
                if (Intrinsics.areEqual(savedResume.name, targetName)) {
                    duplicateFound = true;
                    break;
                }
            }
            if (!duplicateFound) {
                break;
            }
            namingInt++;
        }
        // The name is built from namingInt and "简历" by TextJoiner.join, not by the targetName
        // string above.
        String nameStr = TextJoiner.join(namingInt, "简历");
        MonthData newDoc = new MonthData(E_2.G(), nameStr, (Resume) resumeObj);
        this.docs.add(newDoc);
        E_2.c0(this, this.docs);
        selectDoc(newDoc);
    }

    /**
     * Builds a styled text field. When hint is empty, label is shown as the hint instead; hint
     * must not be null because its length is read.
     */
    public final EditText createField(String label, String value, String hint) {
        Intrinsics.checkNotNullParameter(value, "value");
        EditText editText = new EditText(this);
        String hintStr = hint;
        String msgStr;
        if (hintStr.length() == 0) {
            msgStr = label;
        } else {
            msgStr = hint;
        }
        editText.setHint(msgStr);
        editText.setText(value);
        editText.setTextSize(14.0f);
        editText.setTextColor(COLOR_TEXT);
        editText.setHintTextColor(ColorUtils.color(4290955472L));

        // 12dp of padding on all sides, e.g. 33 px at density 2.75 after truncation.
        editText.setPadding(dp(12), dp(12), dp(12), dp(12));
        editText.setBackground(DrawableUtils.Q(editText, ColorUtils.color(4294309624L), 10, 0, 0));
        return editText;
    }

    /**
     * Starts preview rendering on a new background thread after showing an info toast; it does
     * nothing, and shows nothing, when either the resume or the template is missing.
     */
    public final void preview() {
        Resume resume = this.resume;
        if (resume != null) {
            ResumeTemplate template = this.template;
            if (template != null) {
                DimenUtils.toast(this, "正在生成预览…", ToastType.INFO);
                Thread previewThread = new Thread(new PreviewTask(resume, template, this));
                previewThread.start();
            }
        }
    }

    /**
     * Writes resume back into currentDoc and passes the whole document list to E_2.c0. It does
     * nothing while resume is null, and writes no document when currentDoc is null.
     */
    public final void saveCurrent() {
        Resume currentResume = this.resume;
        if (currentResume == null) {
            return;
        } else {
            MonthData activeDoc = this.currentDoc;
            if (activeDoc != null) {
                activeDoc.resume = currentResume;
            }
            E_2.c0(this, this.docs);
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero, e.g.
     * dp(12) at density 2.75 gives 33.
     */
    public final int dp(int value) {
        float pixelDensity = getResources().getDisplayMetrics().density;
        return (int) (value * pixelDensity);
    }
}
