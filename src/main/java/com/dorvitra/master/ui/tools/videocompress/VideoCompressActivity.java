/*
 * Builds a screen where the user picks videos, names a ZIP archive and starts compression; the
 * whole view tree is made in code, with no layout file. onCreate creates a fixed frame (toolbar,
 * scrolling column and bottom button) and then calls refreshContent, which clears the scrolling
 * column and refills it from the activity's fields. Those fields are the three parallel selection
 * lists, archiveName and the compressing flag. Handlers elsewhere change those fields and call
 * refreshContent again to redraw. The picker launcher is a field initializer, so it is registered
 * before onCreate runs.
 */
package com.dorvitra.master.ui.tools.videocompress;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import widget.ToolbarView;

import styling.TextStyler;

import actions.ActionListener;

import callbacks.ResultCallback;

import watchers.SearchTextWatcher;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ActivityResultLauncherImpl;

import f.ResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;

import textviews.TextHelper;

import t.StringFormatter;

import E8.ColorUtils;

import drawables.DrawableUtils;

import clicks.ClickListener;
import clicks.ItemClickListener;

/**
 * Theme colours come in light and dark pairs, and each view picks one through darkMode, which is
 * read once in onCreate. A theme change therefore shows only after the activity is created again.
 */
public final class VideoCompressActivity extends BaseActivity {
    public TextView compressButton;
    public LinearLayout contentFrame;
    public boolean darkMode;
    public LinearLayout fileListContainer;
    /**
     * Decides whether the compress button is enabled, what label it shows and whether
     * refreshContent adds the progress card.
     */
    public boolean compressing;
    public ProgressBar progressBar;
    public TextView progressText;
    public final int accentColor = ColorUtils.toColor(4279922431L);
    public final int lightBg = ColorUtils.toColor(4294244089L);
    public final int darkBg = ColorUtils.toColor(4279177493L);
    public final int lightCardColor = -1;
    public final int darkCardColor = ColorUtils.toColor(4279704096L);
    public final int lightTextColor = ColorUtils.toColor(4280230697L);
    public final int darkTextColor = ColorUtils.toColor(4293125094L);
    public final int lightSubTextColor = ColorUtils.toColor(4287600030L);
    public final int darkSubTextColor = ColorUtils.toColor(4285561482L);
    /**
     * The three lists are kept in step by index: entry i of the URI, name and size lists describe
     * the same video. refreshContent loops over the names and reads the size at the same index, so
     * the sizes list must be at least as long as the names list.
     */
    public final ArrayList selectedUris = new ArrayList();
    public final ArrayList selectedFileNames = new ArrayList();
    public final ArrayList selectedFileSizes = new ArrayList();
    /**
     * Holds the archive name without an extension. onCreate seeds it with a default, and
     * refreshContent copies it into the name field on every rebuild.
     */
    public String archiveName = "";
    /**
     * Built with this activity and contract code 3 as a field initializer, so the launcher exists
     * before any click handler can fire.
     */
    public final ActivityResultLauncherImpl pickerLauncher = (ActivityResultLauncherImpl) registerForResult(new ResultCallback(this, 20), new ResultContract(3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkMode = ThemeUtils.isDarkMode(this);
        // The default name is "videos_" followed by the current epoch time in milliseconds, so
        // each visit to the screen gets a different default.
        archiveName = TextHelper.concat("videos_", System.currentTimeMillis());

        getWindow().setBackgroundDrawable(new ColorDrawable(darkMode ? darkBg : lightBg));
        getWindow().setBackgroundDrawable(new ColorDrawable(darkMode ? darkBg : lightBg));

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks the insets controller by API level: 30 and up uses the API 30 variant with mode 1,
        // 26 to 29 uses the API 26 variant, and anything older falls back to the API 30 variant
        // with mode 0.
        int sdk = Build.VERSION.SDK_INT;
        // Light status bar icons in light mode, picked per platform level
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!darkMode);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(darkMode ? darkBg : lightBg);

        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(darkMode ? darkBg : lightBg);
        toolbar.setTitleText("视频压缩工具");
        toolbar.setTitleColor(getTextColor());
        toolbar.setIconColor(getTextColor());
        // The toolbar's back action is an ActionListener built with code 22 and this activity.
        toolbar.onBack = new ActionListener(22, this);
        contentLayout.addView(toolbar);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout scrollLayout = new LinearLayout(this);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(16));
        // Keeps a reference to the inner column because refreshContent rebuilds only this column
        // and leaves the toolbar and bottom bar alone.
        contentFrame = scrollLayout;
        // Width -1 is MATCH_PARENT; a height of 0 with weight 1.0 lets the scroll area take
        // whatever height the toolbar and bottom bar leave free.
        contentLayout.addView(scrollView, LayoutHelper.addWeighted(1.0f, -1, 0, scrollLayout, scrollView));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(darkMode ? darkCardColor : lightCardColor);
        bottomBar.setBackground(gd);
        bottomBar.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));

        TextView compressBtn = new TextView(this);
        compressBtn.setText("压缩成ZIP");
        compressBtn.setTextSize(15.0f);
        TextHelper.style(compressBtn, Typeface.DEFAULT_BOLD, -1, Gravity.CENTER);
        compressBtn.setBackground(DrawableUtils.roundedRect(compressBtn, accentColor, 10, 0, 0));
        compressBtn.setPadding(0, dpToPx(15), 0, dpToPx(15));
        // The bottom button's click handler is built with code 3; the empty-state pick button, the
        // clear link and the add button use codes 0, 1 and 2 later in the file.
        compressBtn.setOnClickListener(new ClickListener(this, 3));
        compressBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50)));
        // Stored so refreshContent can enable it, dim it and relabel it; refreshContent assumes
        // this field is set, so it must run only after this assignment.
        this.compressButton = compressBtn;
        bottomBar.addView(compressBtn);
        contentLayout.addView(bottomBar);

        setContentView(contentLayout);
        // The first refresh happens after setContentView, with contentFrame and compressButton
        // both set, so the null check in refreshContent passes.
        refreshContent();
    }

    public final int getTextColor() {
        return darkMode ? darkTextColor : lightTextColor;
    }

    public final int getSubtextColor() {
        return darkMode ? darkSubTextColor : lightSubTextColor;
    }

    /**
     * Scales by the display density and truncates toward zero. At density 2.75, 16 dp gives 44 px
     * and 6 dp gives 16.5, which truncates to 16 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a fixed-height gap 1 px wide, used as vertical spacing between children of the
     * vertical LinearLayouts.
     */
    public final View createSpacer(int heightDp) {
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(heightDp)));
        return spacer;
    }

    /**
     * Clears and rebuilds the whole scrolling column from current state, so handlers only need to
     * change fields and call this method. Views made here are new on every call, and views from
     * the last call are dropped.
     */
    public final void refreshContent() {
        LinearLayout layout2 = contentFrame;
        // Does nothing if onCreate has not yet set contentFrame.
        if (layout2 != null) {
            layout2.removeAllViews();

            // The empty-state branch depends only on selectedUris being empty, not on the names
            // list.
            if (selectedUris.isEmpty()) {
                LinearLayout emptyContainer = new LinearLayout(this);
                emptyContainer.setOrientation(LinearLayout.VERTICAL);
                emptyContainer.setGravity(Gravity.CENTER);
                emptyContainer.setPadding(dpToPx(32), dpToPx(60), dpToPx(32), dpToPx(40));

                TextView emptyIcon = new TextView(this);
                emptyIcon.setText("");
                emptyIcon.setTextSize(44.0f);
                emptyIcon.setAlpha(0.6f);
                emptyContainer.addView(emptyIcon);
                emptyContainer.addView(createSpacer(16));

                TextView emptyTitle = new TextView(this);
                emptyTitle.setText("请选择需要打包的视频文件");
                emptyTitle.setTextSize(15.0f);
                emptyTitle.setTypeface(Typeface.DEFAULT_BOLD);
                emptyTitle.setTextColor(getSubtextColor());
                emptyTitle.setGravity(Gravity.CENTER);
                emptyContainer.addView(emptyTitle);
                emptyContainer.addView(createSpacer(8));

                TextView emptySub = new TextView(this);
                emptySub.setText("多选视频打包成 ZIP 压缩包，可批量传输");
                emptySub.setTextSize(12.0f);
                emptySub.setTextColor(getSubtextColor());
                emptySub.setGravity(Gravity.CENTER);
                emptyContainer.addView(emptySub);
                emptyContainer.addView(createSpacer(24));

                TextView pickBtn = new TextView(this);
                TextStyler.apply(pickBtn, "选择视频", 14.0f, Typeface.DEFAULT_BOLD, -1);
                pickBtn.setGravity(Gravity.CENTER);
                pickBtn.setBackground(DrawableUtils.roundedRect(pickBtn, accentColor, 10, 0, 0));
                pickBtn.setPadding(dpToPx(32), dpToPx(12), dpToPx(32), dpToPx(12));
                pickBtn.setOnClickListener(new ClickListener(this, 0));
                emptyContainer.addView(pickBtn);

                contentFrame.addView(emptyContainer);
                // With no videos selected the compress button is disabled and dimmed to half
                // alpha, and the method returns early without building the name or list cards.
                compressButton.setEnabled(false);
                compressButton.setAlpha(0.5f);
                return;
            }

            // While compressing, the button is disabled, dimmed to 0.6 alpha and relabelled;
            // otherwise it is fully enabled with its normal label.
            compressButton.setEnabled(!compressing);
            compressButton.setAlpha(compressing ? 0.6f : 1.0f);
            compressButton.setText(compressing ? "压缩中..." : "压缩成ZIP");

            LinearLayout nameCard = new LinearLayout(this);
            nameCard.setOrientation(LinearLayout.VERTICAL);
            nameCard.setBackground(DrawableUtils.roundedRect(nameCard, darkMode ? darkCardColor : lightCardColor, 12, 0, 0));
            nameCard.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));

            TextView nameLabel = new TextView(this);
            nameLabel.setText("压缩包名称");
            nameLabel.setTextSize(14.0f);
            nameLabel.setTypeface(Typeface.DEFAULT_BOLD);
            nameLabel.setTextColor(getTextColor());
            nameCard.addView(nameLabel);
            nameCard.addView(createSpacer(6));

            TextView nameHint = new TextView(this);
            nameHint.setText("无需输入扩展名，保存时自动补 .zip");
            nameHint.setTextSize(11.0f);
            nameHint.setTextColor(getSubtextColor());
            nameCard.addView(nameHint);
            nameCard.addView(createSpacer(8));

            EditText nameInput = new EditText(this);
            nameInput.setTextSize(15.0f);
            nameInput.setTextColor(getTextColor());
            nameInput.setHintTextColor(getSubtextColor());
            nameInput.setHint("请输入压缩包文件名");
            // The text is set before the watcher is attached, so filling in the saved name does
            // not call the watcher.
            nameInput.setText(archiveName);
            nameInput.setSingleLine(true);
            nameInput.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
            nameInput.setBackground(DrawableUtils.roundedRect(nameInput, ColorUtils.toColor(darkMode ? 4280230956L : 4293981439L), 10, 0, 0));
            // The watcher is a SearchTextWatcher built with code 17 and this activity, attached to
            // each newly built input.
            nameInput.addTextChangedListener(new SearchTextWatcher(17, this));
            nameCard.addView(nameInput);
            contentFrame.addView(nameCard);

            contentFrame.addView(createSpacer(12));

            LinearLayout selectCard = new LinearLayout(this);
            selectCard.setOrientation(LinearLayout.VERTICAL);
            selectCard.setBackground(DrawableUtils.roundedRect(selectCard, darkMode ? darkCardColor : lightCardColor, 12, 0, 0));
            selectCard.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));

            LinearLayout headerRow = new LinearLayout(this);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTitle = new TextView(this);
            // The header shows the number of selected names between the two bracket fragments, at
            // 14 sp.
            LayoutUtils.setCountText(14.0f, selectedFileNames.size(), headerTitle, "已选视频（", "）");
            headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
            headerTitle.setTextColor(getTextColor());
            // Width 0, height -2 (WRAP_CONTENT) and weight 1.0 make the title fill the row and
            // push the clear link to the right edge.
            LayoutHelper.setWeightedLayoutParams(0, -2, 1.0f, headerTitle);
            headerRow.addView(headerTitle);

            TextView clearBtn = new TextView(this);
            clearBtn.setText("清空");
            clearBtn.setTextSize(13.0f);
            clearBtn.setTextColor(ColorUtils.toColor(4294255149L));
            clearBtn.setOnClickListener(new ClickListener(this, 1));
            headerRow.addView(clearBtn);
            selectCard.addView(headerRow);
            selectCard.addView(createSpacer(8));

            TextView addBtn = new TextView(this);
            TextStyler.apply(addBtn, "添加视频", 13.0f, Typeface.DEFAULT_BOLD, accentColor);
            addBtn.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
            addBtn.setBackground(DrawableUtils.roundedRect(addBtn, ColorUtils.toColor(darkMode ? 452984831L : 219836159L), 8, 0, 0));
            addBtn.setOnClickListener(new ClickListener(this, 2));
            selectCard.addView(addBtn);
            selectCard.addView(createSpacer(8));

            LinearLayout fileListView = new LinearLayout(this);
            fileListView.setOrientation(LinearLayout.VERTICAL);
            // A new list container is stored on every rebuild, so the field always points at the
            // list now on screen.
            fileListContainer = fileListView;
            selectCard.addView(fileListView);

            if (fileListContainer != null) {
                fileListContainer.removeAllViews();
                // Row i takes its name and its size from the same index i in the parallel lists.
                int count = selectedFileNames.size();
                for (int idx = 0; idx < count; idx++) {
                    String name = (String) selectedFileNames.get(idx);
                    LinearLayout ll = this.fileListContainer;

                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(dpToPx(4), dpToPx(6), dpToPx(4), dpToPx(6));

                    LinearLayout textColumn = new LinearLayout(this);
                    textColumn.setOrientation(LinearLayout.VERTICAL);
                    textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                    TextView nameText = new TextView(this);
                    nameText.setText(name);
                    nameText.setTextSize(13.0f);
                    nameText.setTypeface(Typeface.DEFAULT_BOLD);
                    nameText.setTextColor(getTextColor());
                    nameText.setMaxLines(1);
                    textColumn.addView(nameText);
                    textColumn.addView(createSpacer(2));

                    TextView sizeText = new TextView(this);
                    long byteCount = ((Number) this.selectedFileSizes.get(idx)).longValue();
                    // Sizes under 1024 get the " B" suffix. Larger sizes are divided by 1024,
                    // 1024², or 1024³, chosen by the 1048576 and 1073741824 thresholds, and passed
                    // with pattern "%.1f" and a KB, MB or GB suffix. For example, 1536 bytes gives
                    // 1.5 with KB.
                    sizeText.setText(byteCount < 1024 ? StringFormatter.withSuffix(" B", byteCount) : byteCount < 1048576 ? LayoutParamsHelper.formatUnit(new Object[]{Double.valueOf((double) byteCount / (double) 1024)}, 1, "%.1f", "KB") : byteCount < 1073741824 ? LayoutParamsHelper.formatUnit(new Object[]{Double.valueOf((double) byteCount / 1048576.0d)}, 1, "%.1f", "MB") : LayoutParamsHelper.formatUnit(new Object[]{Double.valueOf((double) byteCount / 1.073741824E9d)}, 1, "%.1f", "GB"));
                    sizeText.setTextSize(11.0f);
                    sizeText.setTextColor(getSubtextColor());
                    textColumn.addView(sizeText);
                    row.addView(textColumn);

                    ImageView deleteBtn = new ImageView(this);
                    deleteBtn.setImageResource(2131165365);
                    deleteBtn.setColorFilter(getSubtextColor());
                    deleteBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    deleteBtn.setPadding(dpToPx(8), dpToPx(4), dpToPx(2), dpToPx(4));
                    // The row index is passed to the item listener, which ties the delete button
                    // to position idx in the parallel lists at build time.
                    deleteBtn.setOnClickListener(new ItemClickListener(this, idx, 0));
                    row.addView(deleteBtn);
                    ll.addView(row);
                }
            }
            contentFrame.addView(selectCard);

            // The progress card is built only while compressing. Its bar and text are stored in
            // fields so code outside this method can update them without a full rebuild.
            if (compressing) {
                LinearLayout frame2 = this.contentFrame;
                frame2.addView(createSpacer(12));

                LinearLayout progressCard = new LinearLayout(this);
                progressCard.setOrientation(LinearLayout.VERTICAL);
                progressCard.setBackground(DrawableUtils.roundedRect(progressCard, darkMode ? darkCardColor : lightCardColor, 12, 0, 0));
                progressCard.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));

                ProgressBar pb = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                // A maximum of 100 means a progress value from 0 to 100 fills the bar in
                // proportion.
                pb.setMax(100);
                pb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(6)));
                this.progressBar = pb;
                progressCard.addView(pb);
                progressCard.addView(createSpacer(8));

                TextView pt = new TextView(this);
                pt.setText("");
                pt.setTextSize(13.0f);
                pt.setTextColor(getSubtextColor());
                pt.setGravity(Gravity.CENTER);
                // The label starts empty and is stored for later updates; the next call to
                // refreshContent replaces this view and the field with new ones.
                this.progressText = pt;
                progressCard.addView(pt);
                frame2.addView(progressCard);
            }
        }
    }
}
