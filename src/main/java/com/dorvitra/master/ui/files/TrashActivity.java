/*
 * Shows the recycle bin as a screen built entirely in code. onCreate assembles a header with back
 * and clear actions, an empty-state card, a scrolling list and a bottom selection bar, then calls
 * loadItems. refreshList rebuilds every row from the items field and the selectedKeys set.
 * updateSelectionBar shows the bottom bar only while selectedKeys holds at least one key, and that
 * visibility decides, row by row, whether a check circle or inline restore and delete buttons
 * appear. Thumbnails come from bitmapCache or from a single background thread that onDestroy shuts
 * down.
 */
package com.dorvitra.master.ui.files;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import layoutparams.ClickHandler;

import common.TrashEntry;
import common.ApkFiles;
import theme.ThemeUtils;
import common.DateFormats;

import listeners.ActionClickListener;

import base.BaseActivity;

import imaging.ImageConfig;

import tasks.ImageLoadTask;

import E8.ColorUtils;
import E8.DimenUtils;
import util.FileIconUtils;

import trash.TrashClickListener;
import trash.ItemActionListener;
import trash.TrashActionListener;
import trash.ItemLongClickListener;

import dialogs.DialogUtils;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;
import widget.AddPhotoPlaceholder;
import widget.PlaceholderMood;

import J8.EmptyList;

import a1.WindowInsetsHelper;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import functions.Callback;

import drawable.BackgroundUtils;

import g9.StringUtils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drawables.DrawableUtils;
import s9.ButtonFactory;

/**
 * Screen state lives in public fields, so code outside the class can read and replace it. The view
 * fields stay null until onCreate assigns them, and refreshList and updateSelectionBar check each
 * one for null before using it.
 */
public final class TrashActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Starts as the shared EmptyList, so refreshList shows the empty state before anything else is
     * assigned. Whatever replaces it must be a Collection whose elements are TrashEntry, because
     * refreshList casts both the list and each element.
     */
    public Object items = EmptyList.INSTANCE;
    /**
     * Holds the TrashEntry.key of each selected row. Being a set, a key added twice counts once.
     * Its size is the number shown in the selection bar, and whether it is empty alone decides if
     * that bar is shown.
     */
    public final LinkedHashSet selectedKeys = new LinkedHashSet<>();
    public LinearLayout listContainer;
    public FrameLayout emptyView;
    public TextView selectionText;
    public LinearLayout bottomBar;
    public TextView clearButton;
    /**
     * A single worker thread, so thumbnail loads run one after another off the main thread.
     * onDestroy shuts it down, and refreshList checks isShutdown before submitting to it.
     */
    public final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, where views may be
     * touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 缩略图缓存：最大内存的 1/16，至少 4MB
    public final ImageConfig bitmapCache = new ImageConfig(Math.max((int) (Runtime.getRuntime().maxMemory() / 16), 4194304), 8);

    /**
     * Children are added to root in stacking order: header, empty state, scroll list, then the
     * selection bar last, so the bar draws over the bottom of the list. The fields listContainer,
     * emptyView, selectionText, bottomBar and clearButton are assigned along the way.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here for the window colors and status bar style; pickThemeColor asks
        // ThemeUtils again on each of its calls.
        final boolean isDark = ThemeUtils.isDarkMode(this);
        int pageBg;
        if (isDark) {
            pageBg = ColorUtils.toColorInt(4279177493L);
        } else {
            pageBg = ColorUtils.toColorInt(4294440954L);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(pageBg));
        getWindow().setBackgroundDrawable(new ColorDrawable(pageBg));
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by SDK level: 30 and up, 26 to 29, and below 26 each get
        // their own construction. Each one asks for light status bars only when not in dark mode,
        // which on Android means dark icons over the light page background.
        int apiLevel = Build.VERSION.SDK_INT;
        (apiLevel >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : apiLevel >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!isDark);
        final FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(pickThemeColor(ColorUtils.toColorInt(4294440954L), ColorUtils.toColorInt(4279177493L)));
        final int headerPx = DimenUtils.dpToPx(this, 48);

        //  顶部栏 
        final FrameLayout headerContainer = new FrameLayout(this);
        // The header reserves headerPx at the top, which the content views
        // below offset by.
        headerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerPx, Gravity.TOP));

        // 标题栏内容
        final FrameLayout bottomStatus = new FrameLayout(this);
        // Also 48dp tall and aligned to the bottom of the 48dp header, so it fills the header
        // exactly; changing one height without the other leaves a gap or clips the bar.
        bottomStatus.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM));

        //  左侧返回按钮
        final ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(com.dorvitra.master.R.drawable.ic_back_arrow_thin); ivBack.setPadding(DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6)); ivBack.setClickable(true);

        // The back arrow uses code 0 on TrashClickListener; the clear button below uses code 1 on
        // the same class.
        ivBack.setOnClickListener(new TrashClickListener(this, 0));

        // START with CENTER_VERTICAL, so the back arrow sits at the leading edge in
        // both text directions.
        ivBack.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 40), DimenUtils.dpToPx(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        bottomStatus.addView(ivBack);

        //  中央标题
        final TextView tvTitle = new TextView(this);
        tvTitle.setText("回收站"); tvTitle.setTextColor(pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4293454056L))); tvTitle.setTextSize(16.0f); tvTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // -2, -2 with gravity 17 means WRAP_CONTENT on both axes, centered (Gravity.CENTER), so
        // the title stays in the middle whatever the side buttons' widths.
        LayoutParamsHelper.setFrameParams(-2, -2, 17, tvTitle);
        bottomStatus.addView(tvTitle);

        // 清空按钮
        final TextView tvClear = new TextView(this);
        tvClear.setText("清空"); tvClear.setTextSize(14.0f); tvClear.setTextColor(-65536); tvClear.setGravity(Gravity.CENTER); tvClear.setPadding(DimenUtils.dpToPx(this, 12), 0, DimenUtils.dpToPx(this, 12), 0); tvClear.setClickable(true);

        tvClear.setOnClickListener(new TrashClickListener(this, 1));

        // Height -1 (MATCH_PARENT) makes the whole bar height tappable. 8388629 is Gravity.END |
        // CENTER_VERTICAL, which puts the button at the trailing edge, opposite the back arrow.
        LayoutParamsHelper.setFrameParams(-2, -1, 8388629, tvClear);

        // 空置状态时隐藏清空按钮
        clearButton = tvClear;
        bottomStatus.addView(tvClear);

        // 将装饰条挂载到容器
        headerContainer.addView(bottomStatus);

        root.addView(headerContainer);

        //  空状态
        final FrameLayout emptyContainer = new FrameLayout(this);

        // 空状态卡片
        final LinearLayout cardEmpty = new LinearLayout(this);
        cardEmpty.setOrientation(LinearLayout.VERTICAL); cardEmpty.setGravity(Gravity.CENTER);

        // 为 AddPhotoPlaceholder 绘制 RECYCLE_EMPTY
        final AddPhotoPlaceholder oEmptyTrash = new AddPhotoPlaceholder(this);
        oEmptyTrash.setMood(PlaceholderMood.RECYCLE_EMPTY);
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 120), DimenUtils.dpToPx(this, 134));
        oEmptyTrash.setLayoutParams(params1);
        cardEmpty.addView(oEmptyTrash);

        // 主提示
        final TextView tvEmptyMain = new TextView(this);
        LayoutParamsHelper.setTextStyle(16.0F, 0, tvEmptyMain, "回收站还是空的", "sans-serif-medium");
        tvEmptyMain.setTextColor(pickThemeColor(ColorUtils.toColorInt(4281545523L), ColorUtils.toColorInt(4294243572L)));
        final LinearLayout.LayoutParams params2 = LayoutParamsHelper.linearParams(17, -1, -2, tvEmptyMain);
        params2.topMargin = DimenUtils.dpToPx(this, 16);
        tvEmptyMain.setLayoutParams(params2);
        cardEmpty.addView(tvEmptyMain);

        // 副提示
        final TextView tvEmptyHint = new TextView(this);
        // The light color is whatever LayoutHelper.styleText returns after it styles the hint with
        // its text, 13sp size and color value; the dark color is fixed.
        tvEmptyHint.setTextColor(pickThemeColor(LayoutHelper.styleText(tvEmptyHint,
                "删掉的文件会在这里保留 7 天，随时可以找回",
                13.0F, 4287402928L), ColorUtils.toColorInt(4288324786L)));
        final LinearLayout.LayoutParams params3 = LayoutParamsHelper.linearParams(17, -1, -2, tvEmptyHint);
        params3.topMargin = DimenUtils.dpToPx(this, 6);
        tvEmptyHint.setLayoutParams(params3);
        cardEmpty.addView(tvEmptyHint);

        final FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardEmpty.setLayoutParams(params4);
        emptyContainer.addView(cardEmpty);
        // emptyView keeps this container so refreshList can switch it on and off against the list.
        emptyView = emptyContainer; final FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cp.topMargin = headerPx;
        root.addView(emptyContainer, cp);

        //  滚动列表
        final ScrollView sv = new ScrollView(this);
        sv.setVerticalScrollBarEnabled(false);
        final FrameLayout.LayoutParams svp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        svp.topMargin = headerPx;
        sv.setLayoutParams(svp);

        final LinearLayout listLayout = new LinearLayout(this);
        // The 24dp bottom padding adds space after the last row at the end of the scroll range.
        listLayout.setOrientation(LinearLayout.VERTICAL); listLayout.setPadding(0, 0, 0, DimenUtils.dpToPx(this, 24));
        // listContainer is the only parent refreshList clears and refills; the ScrollView itself
        // is not kept in any field.
        listContainer = listLayout;
        sv.addView(listLayout);
        root.addView(sv);

        //  多选操作栏
        final LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL); bar.setGravity(Gravity.CENTER_VERTICAL); bar.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 10), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 10)); bar.setBackgroundColor(pickThemeColor(-1, ColorUtils.toColorInt(4280032804L)));

        // 选中文件数标签
        final TextView tvClearSelection = new TextView(this);
        tvClearSelection.setTextSize(14.0f);
        tvClearSelection.setTextColor(pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4293454056L)));
        // Width 0 with weight 1 lets the count label take all the space left of the two buttons.
        LayoutHelper.setWeightParams(0, -2, 1.0F, tvClearSelection);
        selectionText = tvClearSelection;
        bar.addView(tvClearSelection);

        // 恢复按钮
        final ActionButton tvRestoreAction = createActionButton(ColorUtils.toColorInt(4279662591L), new TrashActionListener(this, 2), "恢复");
        bar.addView(tvRestoreAction);

        // 间隔
        final View spaceView = new View(this);

        final LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 8), 1);
        bar.addView(spaceView, params7);

        // 删除按钮
        final ActionButton tvDeleteAction = createActionButton(-65536, new TrashActionListener(this, 3), "删除");
        // The bar's delete button uses TrashActionListener code 3 and its restore button code 2,
        // while loadItems uses code 1 of the same class. The per-row buttons in refreshList use
        // ItemActionListener, bound to one entry, instead.
        bar.addView(tvDeleteAction);
        // The bar is pinned to the bottom. Its height is 56dp plus
        // DimenUtils.statusBarHeight.
        bottomBar = bar; final FrameLayout.LayoutParams barParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 56) + DimenUtils.statusBarHeight(this), Gravity.BOTTOM);
        root.addView(bar, barParam);
        // The bar starts hidden because no key is selected yet.
        if (bottomBar != null) { bottomBar.setVisibility(View.GONE); }
        // loadItems must come after the field assignments above, because refreshList returns at
        // once while listContainer is still null.
        setContentView(root); loadItems();
    }

    /**
     * Builds a small text-style button. The button's fields are assigned directly, so refresh()
     * follows each assignment. The callback is wrapped in an ActionClickListener with code 5
     * before it is attached.
     */
    public final ActionButton createActionButton(int color, Callback listener, String text) {
        final int pad = ActionButton.PADDING; ActionButton button = ButtonFactory.create(this);
        button.style = ButtonStyle.TEXT; button.refresh();
        button.size = ButtonSize.SMALL; button.refresh();
        button.color = color; button.refresh();
        button.setText(text); button.clickListener = new ActionClickListener(5, listener); button.refresh(); return button;
    }

    /**
     * Returns darkColor when ThemeUtils reports dark mode and lightColor otherwise. The theme is
     * checked on every call, so views built later follow the mode current at that time.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        if (ThemeUtils.isDarkMode(this)) { return darkColor; }
        else { return lightColor; }
    }

    /**
     * Fills in only the title, message and confirm text; the other text and flag arguments are
     * null or false, and the confirm action is wrapped in an ActionClickListener with code 4.
     */
    public final void showConfirmDialog(String title, String message, String confirmText, Callback action) {
        DialogUtils.showDialog(this, title, message, null, null, false, false, confirmText, null, new ActionClickListener(4, action), 5112);
    }

    /**
     * Hands TrashActionListener code 1 to DrawableUtils.runAsync along with 31 and null; it
     * returns without touching the list itself.
     */
    public final void loadItems() { DrawableUtils.runAsync(31, new TrashActionListener(this, 1), null); }

    /**
     * Discards every row and rebuilds the list from items and selectedKeys, so callers change
     * those fields first and then call this method. updateSelectionBar runs before the rows are
     * built because each row reads bottomBar's visibility to choose between a check circle and
     * inline buttons; it runs again at the end.
     */
    public final void refreshList() {
        final ViewGroup container = listContainer;
        if (container == null) { return; }
        updateSelectionBar();
        container.removeAllViews();

        // 根据列表是否为空切换空状态与清空按钮
        final boolean isEmpty = ((Collection<?>) items).isEmpty();
        final View emptyState = emptyView;
        // The empty state and the clear button are always
        // opposite.
        if (emptyState != null) { emptyState.setVisibility(!isEmpty ? View.GONE : View.VISIBLE); }
        final View clearView = clearButton;
        if (clearView != null) { clearView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE); }
        // With no items, the method stops right after switching the empty state on. The container
        // is left empty, so the tip banner is not added either.
        if (isEmpty) { updateSelectionBar(); return; }

        // 文件提示
        final LinearLayout layout = new LinearLayout(this);
        // The tip banner is added once, above the first row, and only when there is at least one
        // item.
        layout.setOrientation(LinearLayout.HORIZONTAL); layout.setGravity(Gravity.CENTER_VERTICAL); layout.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 8), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 8)); layout.setBackgroundColor(pickThemeColor(ColorUtils.toColorInt(4294309365L), ColorUtils.toColorInt(4279900698L)));

        final ImageView ivTipIcon = new ImageView(this);
        ivTipIcon.setImageResource(com.dorvitra.master.R.drawable.trashcan_half_open);

        // 给左提示图标确定一下颜色
        ivTipIcon.setColorFilter(pickThemeColor(ColorUtils.toColorInt(4283324777L), ColorUtils.toColorInt(4288324786L)));
        ivTipIcon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16)));
        layout.addView(ivTipIcon);
        final TextView tvStatusHint = new TextView(this);

        // 设置颜色
        tvStatusHint.setTextColor(pickThemeColor(LayoutHelper.styleText(tvStatusHint,
                "文件将在回收站保存7天后自动删除", 12.0F,
                4283324777L), ColorUtils.toColorInt(4288324786L)));
        final LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params6.setMarginStart(DimenUtils.dpToPx(this, 8));
        tvStatusHint.setLayoutParams(params6);
        layout.addView(tvStatusHint);
        container.addView(layout);

        // 遍历绘制
        for (Object element : (Iterable<?>) items) {
            // key drives selection, name drives the file type and the label, and cacheKey (below)
            // drives the thumbnail cache.
            final TrashEntry iteratorEach = (TrashEntry) element;
            final String fileKey = iteratorEach.key;
            final String fileName = iteratorEach.name;
            // Selection is looked up by key, so a row stays selected across rebuilds as long as
            // its entry keeps the same key.
            final boolean isSelectedItem = selectedKeys.contains(fileKey);

            final LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);

            GradientDrawable rowBgDrawable = BackgroundUtils.paddedBackground(row, DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 10), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 10));
            // Selected rows get a different fill from unselected ones, in each theme, behind a
            // 12dp corner radius.
            rowBgDrawable.setColor(isSelectedItem ? pickThemeColor(ColorUtils.toColorInt(4293128957L), ColorUtils.toColorInt(4279908956L)) : pickThemeColor(-1, ColorUtils.toColorInt(4280032804L)));
            rowBgDrawable.setCornerRadius(DimenUtils.dpToPx(this, 12));
            row.setBackground(rowBgDrawable); row.setClickable(true);

            // A tap goes to ClickHandler with code 25 and a long press to ItemLongClickListener
            // with code 1, both bound to this entry.
            row.setOnClickListener(new ClickHandler(this, 25, iteratorEach));
            row.setLongClickable(true);
            row.setOnLongClickListener(new ItemLongClickListener(this, 1, iteratorEach));

            // 选中圆圈
            final TextView tvCheckMark = new TextView(this);
            tvCheckMark.setText(isSelectedItem ? "✓" : "");
            tvCheckMark.setTextSize(16.0f);
            tvCheckMark.setGravity(Gravity.CENTER);
            tvCheckMark.setTextColor(-1);
            final GradientDrawable checkBg = new GradientDrawable();
            checkBg.setColor(isSelectedItem ? ColorUtils.toColorInt(4279662591L) : pickThemeColor(ColorUtils.toColorInt(4293256939L), ColorUtils.toColorInt(4282007110L)));
            // Shape 1 is GradientDrawable.OVAL, which gives the round check circle.
            checkBg.setShape(1); tvCheckMark.setBackground(checkBg);
            final View barView = bottomBar;
            // 0 is View.VISIBLE, so check circles show only while the bar is visible, which
            // updateSelectionBar has just set from selectedKeys.
            tvCheckMark.setVisibility(barView != null && barView.getVisibility() == 0 ? View.VISIBLE : View.GONE);
            final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 20), DimenUtils.dpToPx(this, 20));
            checkParams.setMarginEnd(DimenUtils.dpToPx(this, 8));
            tvCheckMark.setLayoutParams(checkParams);
            row.addView(tvCheckMark);

            // 解析文件类型
            final String fileType = ApkFiles.fileType(fileName);

            // 文件图标判断
            if (FileIconUtils.IMAGE_TYPES.contains(fileType)) {
                final ImageView thumbView = new ImageView(this);
                thumbView.setImageResource(com.dorvitra.master.R.drawable.ic_file_image);
                thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Clipping to the background outline makes cornerBg's 8dp rounded corners crop the
                // bitmap too.
                thumbView.setClipToOutline(true); thumbView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                final GradientDrawable cornerBg = new GradientDrawable(); cornerBg.setCornerRadius(DimenUtils.dpToPx(this, 8)); thumbView.setBackground(cornerBg);
                final LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 44), DimenUtils.dpToPx(this, 44));
                thumbParams.setMarginEnd(DimenUtils.dpToPx(this, 10));
                thumbView.setLayoutParams(thumbParams);
                // A cache hit shows the bitmap at once. A miss keeps the placeholder icon and
                // queues an ImageLoadTask bound to this view and entry.
                final Bitmap cachedBitmap = (Bitmap) bitmapCache.get(iteratorEach.cacheKey);
                if (cachedBitmap != null) { thumbView.setImageBitmap(cachedBitmap); } else {
                    // execute on a shut-down executor throws RejectedExecutionException, so after
                    // onDestroy no task is submitted.
                    final ImageLoadTask loadTask = new ImageLoadTask(thumbView, this, iteratorEach, 12); if (!imageExecutor.isShutdown()) imageExecutor.execute(loadTask);
                }
                row.addView(thumbView);
            } else { final ImageView iconView = new ImageView(this); iconView.setImageResource(FileIconUtils.iconFor(fileType)); iconView.setScaleType(ImageView.ScaleType.FIT_CENTER); final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 44), DimenUtils.dpToPx(this, 44)); iconParams.setMarginEnd(DimenUtils.dpToPx(this, 10)); iconView.setLayoutParams(iconParams); row.addView(iconView); }

            // 名称和信息
            final LinearLayout infoCol = new LinearLayout(this);
            infoCol.setOrientation(LinearLayout.VERTICAL); infoCol.setGravity(Gravity.CENTER_VERTICAL);
            // 文件名称
            final TextView tvFileName = new TextView(this);
            tvFileName.setText(fileName);
            tvFileName.setTextSize(14.0f); tvFileName.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tvFileName.setTextColor(pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4293454056L)));
            tvFileName.setMaxLines(1); tvFileName.setEllipsize(TextUtils.TruncateAt.END);
            infoCol.addView(tvFileName);

            // 文件大小和剩余天数
            final TextView tvFileSize = new TextView(this);
            final SimpleDateFormat dateFormat = DateFormats.DATE_FORMAT;
            // 文件大小
            final long size = iteratorEach.size;
            // Units switch at 1024, 1048576 and 1073741824 bytes, each dividing by the matching
            // power of 1024. For example, 1536 bytes passes 1.5 with "%.1f" and " KB", and 5242880
            // passes 5.0 with " MB". Sizes under 1024 go through StringUtils.concat with " B" and
            // no decimals.
            final String sizeText = size < 1024L ? StringUtils.concat(" B", size)
                    : size < 1048576L ? LayoutParamsHelper.formatNumber(new Object[]{Double.valueOf(size / 1024.0)}, 1, "%.1f", " KB")
                    : size < 1073741824L ? LayoutParamsHelper.formatNumber(new Object[]{Double.valueOf(size / 1.048576E06)}, 1, "%.1f", " MB")
                    : LayoutParamsHelper.formatNumber(new Object[]{Double.valueOf(size / 1.073741824E09)}, 1, "%.1f", " GB");
            // Counts whole days since deletion by integer division of milliseconds. For example,
            // 2.5 days ago gives 2, so the label reads 剩余 5 (7 minus 2). A deletedAt later than
            // now gives a negative value, which the next line raises to 0, so the label shows 7.
            int elapsedDays = (int) ((System.currentTimeMillis() - iteratorEach.deletedAt) / 86400000L);
            if (elapsedDays < 0) elapsedDays = 0;
            tvFileSize.setText(sizeText + " · 剩余 " + (7 - elapsedDays) + " 天");
            tvFileSize.setTextSize(12.0f);
            tvFileSize.setTextColor(pickThemeColor(ColorUtils.toColorInt(4283324777L), ColorUtils.toColorInt(4288324786L)));
            final LinearLayout.LayoutParams fileSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fileSizeParams.topMargin = DimenUtils.dpToPx(this, 4);
            tvFileSize.setLayoutParams(fileSizeParams);
            infoCol.addView(tvFileSize);

            // Width 0 with weight 1 fills the space between the icon and the trailing buttons, so
            // long names are cut off with an ellipsis instead of pushing the buttons out of view.
            final LinearLayout.LayoutParams infoColParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            infoColParams.setMarginStart(DimenUtils.dpToPx(this, 12));
            infoCol.setLayoutParams(infoColParams);
            row.addView(infoCol);

            // 行内操作按钮（多选栏隐藏时显示）
            final View barState = bottomBar;
            // Inline restore and delete appear only while the bar is hidden, that is, while
            // nothing is selected; during multi-select, only the bar's buttons are present.
            if (barState == null || barState.getVisibility() != 0) {
                // 恢复按钮
                final ActionButton restoreButton = createActionButton(ColorUtils.toColorInt(4279662591L), new ItemActionListener(this, iteratorEach, 0), "恢复"); row.addView(restoreButton);
                // 删除按钮
                final ActionButton deleteActionButton = createActionButton(-65536, new ItemActionListener(this, iteratorEach, 1), "删除");
                row.addView(deleteActionButton);
            }

            // 设置边距
            final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); rowParams.setMargins(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 8), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 4));
            // The top margin of 8dp and bottom margin of 4dp put 12dp between consecutive rows,
            // and 16dp margins on each side inset the rows from the screen edges.
            container.addView(row, rowParams);
        }
        // 刷新底部操作栏
        updateSelectionBar();
    }

    /**
     * shutdownNow interrupts a running thumbnail task and drops queued ones before the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        imageExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Shows the bar when selectedKeys holds at least one key and hides it otherwise. The count
     * label is rewritten only while the bar is shown; for example, 3 keys gives 已选择 3 个文件 through
     * LayoutHelper.setFormattedText. Rows already built keep their old check and button state
     * until refreshList runs.
     */
    public final void updateSelectionBar() {
        final boolean selectionActive; selectionActive = !selectedKeys.isEmpty();
        if (selectionActive) { if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE); } else { if (bottomBar != null) bottomBar.setVisibility(View.GONE); return; }
        if (selectionText != null) LayoutHelper.setFormattedText("已选择 ", selectedKeys.size(), " 个文件", selectionText);
    }
}
