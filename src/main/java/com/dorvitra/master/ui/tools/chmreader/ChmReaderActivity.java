/*
 * Runs a CHM reading screen: a vertical rootView holding the toolbar at index 0 and contentArea
 * below it, where each screen change clears contentArea and refills it. A document URI comes from
 * a VIEW intent or from the system file picker, and is handed to a ReadDocumentTask on a new
 * thread while a loading view is shown. showToc lists the book's contents tree, or a sorted flat
 * list of every entry when the tree is empty. openPage loads a single entry on another thread.
 * inPageView and the toolbar's "tocBtn" view are switched together by showToc and openPage, and
 * onBackPressed reads inPageView to choose between returning to the contents and leaving. findPage
 * resolves link paths against the loaded document.
 */
package com.dorvitra.master.ui.tools.chmreader;

import common.ButtonStyler;
import common.DocType;
import common.ListCollector;
import common.TocItemTask;

import A2.LayoutParamsHelper;

import chm.BenefitRow;
import chm.ChmBook;
import chm.SharedPrefsProvider;

import theme.ThemeUtils;

import C2.LayoutUtils;

import compare.ComparatorFactory;

import base.BaseActivity;

import E8.ColorUtils;
import E8.ToastType;
import widgets.ToastUtils;

import widget.CloseCallback;
import dialogs.DialogUtils;
import widget.ToolbarView;

import tasks.ReadDocumentTask;

import clicks.ButtonClickListener;

import toc.TocClickListener;

import styling.DelegateArgs;
import styling.TextStyler;

import icons.IconView;
import icons.ItemClickListener;
import icons.TocEntryClickListener;
import icons.ToolbarClickListener;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import a1.SoftwareKeyboardControllerCompat;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import drawables.DrawableUtils;

public final class ChmReaderActivity extends BaseActivity {

    public static final int stable;

    /**
     * Shared accent colour for the search and list icons, page-row icons, leaf dots in the tree
     * and the filled home-page button.
     */
    public final int accentColor = ColorUtils.fromArgb(4279922431L);
    /**
     * Set at the start of onCreate, before any colour helper runs; every colour method below
     * branches on it, so reading colours before onCreate gives the light-theme values.
     */
    public boolean isDarkTheme;
    /**
     * Built in onCreate; its child 0 is the toolbar, which showToc and openPage search for the
     * "tocBtn" view. Methods that read it throw if it has not been set yet.
     */
    public LinearLayout rootView;
    /**
     * The only container swapped between loading, contents and page views; showLoading, showToc
     * and openPage each call removeAllViews on it first so that only one screen is shown at a
     * time.
     */
    public FrameLayout contentArea;
    public TextView titleView;

    /**
     * Consulted by onBackPressed for in-page history and destroyed in onDestroy; it is cleared
     * there so that later calls see null instead of a destroyed view.
     */
    public WebView webView;
    /**
     * While null, showToc returns before touching contentArea and findPage can only return null.
     */
    public ChmBook document;
    /**
     * When set, showToc appends an open-home-page button under the list.
     */
    public BenefitRow homePage;
    /**
     * True after openPage and false after showToc; onBackPressed uses it to send a back press from
     * a page to the contents instead of closing the screen.
     */
    public boolean inPageView;
    public String title = "CHM 阅读器";

    public CloseCallback loader;
    public String currentPath;
    public String currentTitle;

    private static final int REQUEST_OPEN_DOC = 1001;

    static {
        stable = 0;
    }

    public ChmReaderActivity() {
        ColorUtils.fromArgb(4293587711L);
    }

    /**
     * Builds the rounded box used for flat page rows and for the home-page button, which passes
     * the accent colour as both fill and stroke. The radius and stroke width are scaled through
     * dp, so the activity's resources must be available.
     */
    public static GradientDrawable createRoundedBackground(ChmReaderActivity activity, int fillColor, int strokeColor) {
        GradientDrawable drawable = ButtonStyler.roundedRect(fillColor);
        drawable.setCornerRadius(activity.dp(10));
        drawable.setStroke(activity.dp(1), strokeColor);
        return drawable;
    }

    /**
     * Checks suffixes in a fixed order and returns the first match; e.g. "img/logo.png" gives
     * "image/png" and "style.css" gives "text/css". Any other suffix, such as "a.svgz" or a path
     * with no extension, falls through to "application/octet-stream".
     */
    public static final String mimeTypeFor(ChmReaderActivity activity, String path) {
        if (StringUtils.endsWith(path, ".png", false)) {
            return "image/png";
        }
        if (StringUtils.endsWith(path, ".jpg", false) || StringUtils.endsWith(path, ".jpeg", false)) {
            return "image/jpeg";
        }
        if (StringUtils.endsWith(path, ".gif", false)) {
            return "image/gif";
        }
        if (StringUtils.endsWith(path, ".webp", false)) {
            return "image/webp";
        }
        if (StringUtils.endsWith(path, ".svg", false)) {
            return "image/svg+xml";
        }
        if (StringUtils.endsWith(path, ".css", false)) {
            return "text/css";
        }
        if (StringUtils.endsWith(path, ".js", false)) {
            return "application/javascript";
        }
        if (StringUtils.endsWith(path, ".htm", false) || StringUtils.endsWith(path, ".html", false) || StringUtils.endsWith(path, ".shtml", false)
                || StringUtils.endsWith(path, ".xhtml", false)) {
            return "text/html";
        }
        return "application/octet-stream";
    }

    // Walks the TOC tree and posts every new entry whose title or path matches the query.
    public static final void collectSearchResults(String query, HashSet seen, ChmReaderActivity activity,
                                                  LinearLayout resultList, SharedPrefsProvider node) {
        // Depth-first walk over the node's direct children; recursion depth equals the depth of
        // the tree.
        Iterator iterator = node.children.iterator();
        while (iterator.hasNext()) {
            SharedPrefsProvider child = (SharedPrefsProvider) iterator.next();
            String path = child.path;
            // Skips nodes with a blank path, "/" or a path ending in "/", since those name no
            // single entry; the walk still descends into them below.
            if (!StringUtils.isBlank(path) && !path.equals("/") && !StringUtils.endsWith(path, "/", false)) {
                String childTitle = child.title;
                // The title is compared with ignore-case true, while the path is first lowercased
                // with Locale.ROOT and compared with ignore-case false.
                if (StringUtils.contains(childTitle, query, true) || StringUtils.contains(path.toLowerCase(Locale.ROOT), query, false)) {
                    // HashSet.add returns false for a path already posted, so a page reachable
                    // from several nodes is listed once per search.
                    if (seen.add(path)) {
                        // Rows are built on the UI thread through runOnUiThread, so this walk can
                        // run on a background thread while resultList is filled.
                        activity.runOnUiThread(new TocItemTask(activity, childTitle, path, resultList, 29));
                    }
                }
            }
            // Recurses into every child, matched or not, so nested entries under folders are still
            // found.
            collectSearchResults(query, seen, activity, resultList, child);
        }
    }

    /**
     * Converts density-independent units to pixels and truncates toward zero; e.g. at density
     * 2.75, dp(10) gives 27.5, which becomes 27.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before backgroundColor and the other colour helpers, which read this flag.
        isDarkTheme = ThemeUtils.isDarkMode(this);
        int bgColor = backgroundColor();

        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);

        // API 30 and up uses InsetsControllerApi30; API 26 to 29 uses InsetsControllerApi26; older
        // levels fall back to InsetsControllerApi30 with 0 as its last argument. Light status bars
        // (dark icons) are requested only for the light theme.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!isDarkTheme);

        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(backgroundColor());

        ToolbarView toolbarViews = new ToolbarView(this);
        toolbarViews.setBackgroundColor(backgroundColor());
        toolbarViews.setTitleText(title);
        toolbarViews.setTitleColor(primaryTextColor());
        toolbarViews.setNavigationColor(isDarkTheme ? 0xFFFFFFFF : ColorUtils.fromArgb(4280099113L));
        toolbarViews.onBackClick = new DelegateArgs(4, this);
        TextView tvTitle = toolbarViews.titleView;
        titleView = tvTitle;
        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        // This tag sits on the whole actions container, while the "tocBtn" tag that findTocButton
        // looks for is set on listBtn further down.
        actions.setTag("searchBtn");

        LinearLayout searchBtn = new LinearLayout(this);
        searchBtn.setGravity(Gravity.CENTER);
        searchBtn.setOnClickListener(new ToolbarClickListener(
                this,
                1
        ));
        searchBtn.setLayoutParams(new LinearLayout.LayoutParams(dp(52), dp(52)));
        IconView searchIcon = new IconView(this, "search", accentColor, 19, 0);
        searchBtn.addView(searchIcon);
        actions.addView(searchBtn);

        LinearLayout listBtn = new LinearLayout(this);
        listBtn.setGravity(Gravity.CENTER);
        listBtn.setOnClickListener(new ToolbarClickListener(
                this,
                2
        ));
        // Hidden at start; openPage shows it and showToc hides it again.
        listBtn.setVisibility(View.GONE);
        listBtn.setLayoutParams(new LinearLayout.LayoutParams(dp(52), dp(52)));
        IconView listIcon = new IconView(this, "list", accentColor, 20, 0);
        listBtn.addView(listIcon);
        listBtn.setTag("tocBtn");
        actions.addView(listBtn);

        toolbarViews.addActions(actions);

        rootView.addView(toolbarViews);

        FrameLayout contentArea = new FrameLayout(this);
        TextStyler.applyLinearParams(-1, 0, 1.0f, contentArea);
        // Stored before setContentView and before any loading branch below, because showLoading
        // throws if contentArea is still unset.
        this.contentArea = contentArea;

        rootView.addView(contentArea);
        LinearLayout linearLayout = rootView;
        if (linearLayout == null) Intrinsics.throwUninitializedPropertyAccessException("rootView");
        setContentView(linearLayout);

        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        // A VIEW intent that carries data is read straight away on a new thread after showing the
        // loading view; otherwise, including when the VIEW intent has no data, the file picker is
        // opened.
        if (Intrinsics.areEqual(action, "android.intent.action.VIEW")) {
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                showLoading();

                new Thread(
                        new ReadDocumentTask(
                                this,
                                25,
                                dataUri
                        )
                ).start();

                return;
            }
        }
        openFilePicker();
    }

    @Override
    public final void onDestroy() {
        // Destroyed before super.onDestroy, then the field is nulled so onBackPressed and other
        // callers skip it.
        WebView view = webView;
        if (view != null) {
            view.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        WebView view = webView;
        if (view != null && view.canGoBack()) {
            view.goBack();
            return;
        }
        if (inPageView) {
            showToc();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The picker accepts any type but lists octet-stream, CHM and HTML MIME types as preferred,
     * since CHM files often carry no specific type. If no activity can handle the intent, an error
     * toast is shown and the screen stays as it is.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/octet-stream",
                "application/x-chm",
                "text/html"
        });
        try {
            startActivityForResult(intent, REQUEST_OPEN_DOC);
        } catch (Exception e) {
            ToastUtils.show(
                    this,
                    "无法打开文件选择器",
                    ToastType.ERROR
            );
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                showLoading();

                new Thread(
                        new ReadDocumentTask(
                                this,
                                25,
                                dataUri
                        )
                ).start();

                setIntent(intent);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_OPEN_DOC:
                Uri uri;
                // A cancelled picker or a result without a URI calls finish, so the screen is
                // never left open without a document. Other request codes are ignored.
                if (data != null && (uri = data.getData()) != null) {
                    showLoading();

                    new Thread(
                            new ReadDocumentTask(
                                    this,
                                    25,
                                    uri
                            )
                    ).start();

                    return;
                }
                finish();
                break;
        }
    }

    /**
     * Clears contentArea and fills it with a loading view that matches its full size. It relies on
     * onCreate having set contentArea; an earlier call throws.
     */
    public final void showLoading() {
        ViewGroup viewGroup = contentArea;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }
        viewGroup.removeAllViews();

        FrameLayout frameLayout = contentArea;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }

        LayoutParamsHelper.addSized(
                -1,
                -1,
                frameLayout,
                DialogUtils.createLoadingView(
                        this,
                        7
                )
        );
    }

    /**
     * A 1-pixel-wide vertical gap of the given height in dp, such as 8 between rows; its
     * LinearLayout params suit only LinearLayout parents.
     */
    public final View createSpacer(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return view;
    }

    public final int secondaryTextColor() {
        return ColorUtils.fromArgb(isDarkTheme ? 4288324786L : 4287008924L);
    }

    public final int primaryTextColor() {
        if (isDarkTheme) {
            // -1 is 0xFFFFFFFF, opaque white, used for primary text on the dark theme.
            return -1;
        }
        return ColorUtils.fromArgb(4280099113L);
    }

    public final int backgroundColor() {
        return ColorUtils.fromArgb(isDarkTheme ? 4279177493L : 4294309883L);
    }

    /**
     * A centred column with a book icon, a 12dp gap and the message in secondary colour. Its
     * FrameLayout params fill the parent, which fits adding it directly to contentArea.
     */
    public final LinearLayout createPlaceholder(String message) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        IconView icon = new IconView(this, "book", secondaryTextColor(), 40, 0);
        layout.addView(icon);
        layout.addView(createSpacer(12));

        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setTextSize(14);
        textView.setTextColor(secondaryTextColor());
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);

        return layout;
    }

    /**
     * Passed to the tree node's visible method to decide which entries are listed, and checked
     * when choosing each row's expand icon.
     */
    public final HashSet expandedPaths = new HashSet();

    public final void showToc() {
        // Cleared first, so a back press from here runs the default back action even if the method
        // returns early below.
        inPageView = false;

        ViewGroup linearLayout = rootView;

        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }

        View firstChild = linearLayout.getChildAt(0);

        View tocBtnView = null;

        if (firstChild != null) {
            tocBtnView = findTocButton(firstChild);
        }

        if (tocBtnView != null) {
            tocBtnView.setVisibility(View.GONE);
        }

        ChmBook chmDocument = document;
        // Without a document the method stops after hiding the contents button and before clearing
        // contentArea, so whatever is shown there, such as the loading view, stays.
        if (chmDocument == null) return;

        SharedPrefsProvider tocRoot = chmDocument.getToc();

        ViewGroup viewGroup = contentArea;

        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }

        viewGroup.removeAllViews();

        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(dp(16), dp(12), dp(16), dp(28));

        // A missing root or a root with no children switches to a flat list of every entry the
        // document yields; otherwise the tree branch below is used.
        if (tocRoot == null || tocRoot.children.isEmpty()) {
            TextView tip = new TextView(this);
            tip.setText("本书无目录，以下为全部页面：");
            tip.setTextSize(12);
            tip.setTextColor(secondaryTextColor());
            list.addView(tip);
            list.addView(createSpacer(8));

            List<BenefitRow> pages = new ArrayList<>();
            chmDocument.forEachEntry(
                    new ListCollector(
                            16,
                            pages
                    )
            );
            // With no entries only the message row is added; the sorted loop below then adds
            // nothing.
            if (pages.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText("未找到可阅读的页面");
                empty.setTextSize(14);
                empty.setTextColor(secondaryTextColor());
                empty.setGravity(Gravity.CENTER);
                list.addView(empty);
            }
            ComparatorFactory comparatorFactory = new ComparatorFactory(
                    11
            );
            List<BenefitRow> sortedPages = (List<BenefitRow>) CollectionsKt.sortedWith(pages, comparatorFactory);
            for (BenefitRow page : sortedPages) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int fillColor = isDarkTheme ? ColorUtils.fromArgb(4279704096L) : -1;
                int strokeColor = ColorUtils.fromArgb(isDarkTheme ? 4280493614L : 4293783796L);
                row.setBackground(createRoundedBackground(
                        this,
                        fillColor,
                        strokeColor
                ));
                row.setPadding(dp(14),
                        dp(13),
                        dp(14),
                        dp(13));
                row.setOnClickListener(new ItemClickListener(
                        this,
                        page,
                        1
                ));
                row.addView(new IconView(this, "book", accentColor, 18, 0));
                Space space = new Space(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(dp(10), 1));
                row.addView(space);

                TextView textView = new TextView(this);
                String path = page.path;
                // The row shows the part after the last "/"; e.g. "html/intro.htm" shows
                // "intro.htm", while "html/" yields a blank name and falls back to the full path.
                String name = StringUtils.substringAfterLast(path, "/");
                if (StringUtils.isBlank(name)) {
                    name = page.path;
                }
                textView.setText(name);
                textView.setTextSize(14);
                textView.setTextColor(primaryTextColor());
                ButtonStyler.applyWeight(0, -2, 1.0f, textView);
                row.addView(textView);

                row.addView(new IconView(this, "chevron", secondaryTextColor(), 16, 0));

                list.addView(row);
                list.addView(createSpacer(8));
            }
        } else {
            TextView tvHint = new TextView(this);
            tvHint.setText("目录");
            tvHint.setTextSize(14);
            tvHint.setTypeface(Typeface.DEFAULT_BOLD);
            tvHint.setTextColor(secondaryTextColor());
            list.addView(tvHint);
            list.addView(createSpacer(6));

            // The top-level entries, each followed by the entries of the expanded ones, indented by
            // depth (slip mended: only the top level was listed, so expanding showed nothing).
            Iterator iterator = tocRoot.visible(expandedPaths).iterator();

            // Set to 1 only before the first row and 0 after, so the first row gets a top margin
            // of dp(8) and later rows dp(6).
            int i = 1;

            while (iterator.hasNext()) {
                SharedPrefsProvider node = (SharedPrefsProvider) iterator.next();
                Intrinsics.checkNotNullExpressionValue(node, "next(...)");

                ButtonClickListener toggleAction = new ButtonClickListener(4, this);
                boolean expanded = expandedPaths.contains(node);
                Collection children = node.children;
                Intrinsics.checkNotNullExpressionValue(children, "children");
                boolean hasChildren = !children.isEmpty();

                String nodePath = node.path;
                Intrinsics.checkNotNullExpressionValue(nodePath, "path");
                // Only entries with a concrete file path can be opened.
                boolean hasPage = !StringUtils.isBlank(nodePath) && !Intrinsics.areEqual(node.path, "/") && !StringUtils.endsWith(node.path, "/", false);

                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Indents by depth; e.g. depth 0 gives 4dp of left padding and depth 2 gives 4 +
                // 32 = 36dp.
                row.setPadding(dp(4 + 16 * node.depth), dp(10), dp(8), dp(10));
                row.setOnClickListener(new TocClickListener(
                        hasPage,
                        this,
                        node,
                        toggleAction,
                        1
                ));

                LinearLayout expand = new LinearLayout(this);
                expand.setGravity(Gravity.CENTER);
                expand.setOnClickListener(new TocEntryClickListener(
                        hasChildren,
                        this,
                        node,
                        hasPage,
                        toggleAction
                ));
                expand.setLayoutParams(new LinearLayout.LayoutParams(dp(32), dp(32)));
                // Leaves get an accent-coloured dot; parents get a secondary-coloured chevron,
                // pointing down when the node is in expandedPaths and right otherwise.
                String iconName = !hasChildren ? "dot" : expanded ? "chevron_down" : "chevron_right";
                expand.addView(new IconView(this, iconName,
                        hasChildren ? secondaryTextColor() : accentColor,
                        14, 0));
                row.addView(expand);

                Space space = new Space(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
                row.addView(space);

                TextView textView = new TextView(this);
                String titleText = node.title;
                // Fallback chain for a blank title: a blank path gives the untitled label,
                // otherwise the last path segment is used, and if that segment is blank (path
                // ending in "/") the full path is shown.
                if (StringUtils.isBlank(titleText)) {
                    String path = node.path;
                    Intrinsics.checkNotNullExpressionValue(path, "path");
                    titleText = StringUtils.isBlank(path) ? "（无标题）" : StringUtils.substringAfterLast(node.path, "/");
                    if (StringUtils.isBlank(titleText)) {
                        titleText = node.path;
                    }
                }
                textView.setText(titleText);
                textView.setTextSize(15);
                TextStyler.applyColorAndParams(
                        textView,
                        hasPage ? primaryTextColor() : secondaryTextColor(),
                        0,
                        -2,
                        1.0f
                );

                // The returned params carry the top margin, which is then applied when the row is
                // added to the list.
                LinearLayout.LayoutParams lp = LayoutUtils.addWithParams(-1, -2, row, textView);
                lp.topMargin = dp(i != 0 ? 8 : 6);
                list.addView(row, lp);

                i = 0;
            }
        }

        BenefitRow benefitRow = homePage;

        // Appended after either list, so the home-page button always comes last in the scroll
        // view.
        if (benefitRow != null) {
            list.addView(createSpacer(18));

            TextView btn = new TextView(this);
            btn.setText("打开首页");
            btn.setTextSize(15);
            DrawableUtils.styleText(btn, Typeface.DEFAULT_BOLD, -1, Gravity.CENTER);

            btn.setBackground(
                    createRoundedBackground(
                            this,
                            accentColor,
                            accentColor
                    )
            );

            btn.setPadding(
                    0,
                    dp(13),
                    0,
                    dp(13)
            );

            btn.setOnClickListener(new ItemClickListener(
                    this,
                    benefitRow,
                    0
            ));

            list.addView(btn);
        }

        // The scroll view is attached to contentArea only after the whole list is built.
        scroll.addView(list);

        ViewGroup v = contentArea;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }
        v.addView(scroll);
    }

    /**
     * Pre-order depth-first search that returns the first view tagged "tocBtn", checking the view
     * itself before its children; it returns null when no view in the subtree carries the tag.
     */
    public static View findTocButton(View view) {
        if (Intrinsics.areEqual(view.getTag(), "tocBtn")) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");

                View found = findTocButton(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    public final void openPage(BenefitRow page) {
        // Set before the view swap so that a back press while the page loads returns to the
        // contents.
        inPageView = true;

        ViewGroup linearLayout = rootView;

        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }

        View firstChild = linearLayout.getChildAt(0);

        View tocBtnView = null;
        if (firstChild != null) {
            tocBtnView = findTocButton(firstChild);
        }

        if (tocBtnView != null) {
            // Makes the contents button visible; showToc hides it again.
            tocBtnView.setVisibility(View.VISIBLE);
        }

        ViewGroup viewGroup = contentArea;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }

        viewGroup.removeAllViews();

        // showLoading clears contentArea again and adds the loading view, which stays until the
        // background task replaces it.
        showLoading();

        new Thread(
                new ReadDocumentTask(
                        this,
                        22,
                        page
                )
        ).start();
    }

    /**
     * Resolves a link path in up to three steps and returns the first hit. Backslashes become "/",
     * and empty, "/" or trailing-slash paths give null. The exact path is tried first, then its
     * URL-decoded form if that differs, then a case-insensitive match on the bare file name.
     */
    public final BenefitRow findPage(String path) {
        String normalized = StringUtils.replace(path, '\\', '/');
        if (normalized.length() == 0 || Intrinsics.areEqual(normalized, "/") || StringUtils.endsWith(normalized, "/", false)) {
            return null;
        }

        ChmBook chm = document;
        if (chm != null) {
            BenefitRow direct = chm.resolveEntry(normalized);
            if (direct != null) return direct;
        }

        String decoded;
        try {
            // URLDecoder also turns "+" into a space; e.g. "my%20page.htm" becomes "my page.htm".
            // A malformed escape such as "%zz" throws, and the undecoded path is kept instead.
            decoded = URLDecoder.decode(normalized, "UTF-8");
        } catch (Exception exception) {
            decoded = normalized;
        }

        if (!Intrinsics.areEqual(decoded, normalized)) {
            ChmBook chm2 = document;
            if (chm2 != null) {
                BenefitRow direct = chm2.resolveEntry(decoded);
                if (direct != null) return direct;
            }
        }

        // Fall back to matching the bare file name, ignoring case.
        Intrinsics.checkNotNull(decoded);
        // With no "/" the whole decoded string is kept; e.g. "../Topics/Intro.HTM" becomes
        // "intro.htm" and "Intro.HTM" also becomes "intro.htm".
        String lower = StringUtils.substringAfterLast(decoded, '/', decoded).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");

        if (StringUtils.isBlank(lower)) {
            return null;
        }

        // The DocType callback writes any match into result.element during the walk; it stays null
        // when nothing matches or when document is null.
        Ref.ObjectRef result = new Ref.ObjectRef();
        try {
            ChmBook chm3 = document;
            if (chm3 != null) {
                chm3.forEachEntry(
                        new DocType(
                                result,
                                5,
                                lower
                        )
                );
            }
        } catch (Exception e) {
        }
        // An exception thrown during the walk is caught above, so this returns whatever had been
        // stored by then, possibly null.
        return (BenefitRow) result.element;
    }
}
