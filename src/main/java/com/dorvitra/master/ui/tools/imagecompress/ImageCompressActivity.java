/*
 * Builds, entirely in code, a screen for picking several images and packing them into a ZIP under
 * a name the user types. onCreate assembles a toolbar, a scrolling column with a name card, a
 * selection card, a count row and a thumbnail grid, plus a bottom bar with progress and the export
 * button. It keeps the views later methods change in fields. Picked uris return through
 * onActivityResult under request code 2001, are appended to selectedUris, and drive
 * renderSelectedImages and refreshDefaultName. Clicks go to CompressClickListener and
 * ItemClickListener objects built with this activity and an integer code, and updateProgress shows
 * the progress and isCompressing fields.
 */
package com.dorvitra.master.ui.tools.imagecompress;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;
import E8.ColorUtils;
import E8.ToastType;
import utils.ThumbnailLoader;

import widget.ToolbarView;

import listeners.ActionListener;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import handlers.ItemClickListener;

import g9.StringMatchKt;

import java.util.ArrayList;

import drawables.DrawableUtils;

import t.StringFormatter;

import actions.CompressClickListener;

public final class ImageCompressActivity extends BaseActivity {
    /**
     * The view fields are assigned in onCreate and stay null until then; renderSelectionPreview
     * checks selectionBody for that reason.
     */
    public EditText nameInput;
    public LinearLayout selectionBody;
    public LinearLayout countRow;
    public TextView countText;
    public LinearLayout gridContainer;
    public LinearLayout bottomBar;
    public LinearLayout progressWrap;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView exportButton;
    /**
     * Holds Uri objects in pick order; entries are only appended, with no duplicate check, and
     * grid positions and remove-button indices map onto this list.
     */
    public final ArrayList selectedUris = new ArrayList();

    /**
     * Read as a fraction by updateProgress, which multiplies by 100 for a bar whose maximum is
     * 100, so 0.5 shows as 50.
     */
    public double progress;
    public boolean isCompressing;
    /**
     * Fills the export button background.
     */
    public final int accentColor = ColorUtils.toColor(4278211289L);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window and the root container both use the same dark or light choice, so no other
        // color shows around the content.
        Drawable windowBackground = new ColorDrawable(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4278190080L)
                : ColorUtils.toColor(4294309365L));

        getWindow().setBackgroundDrawable(windowBackground);

        // Captured before the views are built and used at the end of onCreate for the default
        // archive name "images_" plus this value.
        long millisecondsSinceEpoch = System.currentTimeMillis();

        LinearLayout rootContainer = new LinearLayout(this);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        rootContainer.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColor(4278190080L)
                : ColorUtils.toColor(4294309365L));

        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setTitleText("图片压缩工具");
        toolbarView.setTitleColor(this.getTextColor());
        toolbarView.setIconColor(this.getTextColor());
        toolbarView.actionListener = new ActionListener(26, this);
        rootContainer.addView(toolbarView);

        ScrollView scrollView = new ScrollView(this);

        // Zero height with weight 1 lets the scroll view take whatever space remains between the
        // toolbar and the bottom bar, so the bottom bar stays pinned below the scrolling content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f);

        scrollView.setLayoutParams(layoutParams);

        LinearLayout scrollChild = new LinearLayout(this);
        scrollChild.setOrientation(LinearLayout.VERTICAL);
        scrollChild.setPadding(
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16));

        LinearLayout nameContainer = new LinearLayout(this);
        nameContainer.setOrientation(LinearLayout.VERTICAL);

        // The GradientDrawable returned here is then given a corner radius and the card color
        // before it becomes the background.
        GradientDrawable nameCardBg = DrawableUtils.createPadded(
                nameContainer,
                DimenUtils.dp(this, 20),
                DimenUtils.dp(this, 20),
                DimenUtils.dp(this, 20),
                DimenUtils.dp(this, 20));

        nameCardBg.setCornerRadius(DimenUtils.dp(this, 16));
        nameCardBg.setColor(this.getCardColor());
        nameContainer.setBackground(nameCardBg);

        TextView nameLabel = new TextView(this);
        nameLabel.setText("压缩包名称");
        nameLabel.setTextSize(15);
        nameLabel.setTypeface(nameLabel.getTypeface(), Typeface.BOLD);
        nameLabel.setTextColor(this.getTextColor());
        nameContainer.addView(nameLabel);

        nameInput = new EditText(this);
        nameInput.setHint("请输入压缩包文件名");
        nameInput.setTextSize(15);
        nameInput.setTextColor(this.getTextColor());
        nameInput.setHintTextColor(ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4289769648L : 4286549133L));
        nameInput.setPadding(
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 14),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 14));
        nameInput.setBackgroundResource(0);

        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setCornerRadius(DimenUtils.dp(this, 12));
        inputBg.setColor(this.getInputBackgroundColor());
        nameInput.setBackground(inputBg);

        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = DimenUtils.dp(this, 12);
        nameContainer.addView(nameInput, inputParams);

        scrollChild.addView(nameContainer);

        // Spacer
        int spacerHeight = DimenUtils.dp(this, 16);
        View spacer1 = new View(this);
        spacer1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, spacerHeight));
        scrollChild.addView(spacer1);

        LinearLayout selectContainer = new LinearLayout(this);
        selectContainer.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable selectCardBg = DrawableUtils.createPadded(
                selectContainer,
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16));

        selectCardBg.setCornerRadius(DimenUtils.dp(this, 12));
        selectCardBg.setColor(this.getCardColor());
        selectContainer.setBackground(selectCardBg);

        TextView selectLabel = new TextView(this);
        selectLabel.setText("选择图片");
        selectLabel.setTextSize(16);
        selectLabel.setTypeface(selectLabel.getTypeface(), Typeface.BOLD);
        selectLabel.setTextColor(this.getTextColor());
        selectContainer.addView(selectLabel);

        int smallSpacer = DimenUtils.dp(this, 12);
        View spacer2 = new View(this);
        spacer2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, smallSpacer));
        selectContainer.addView(spacer2);

        selectionBody = new LinearLayout(this);
        selectionBody.setOrientation(LinearLayout.VERTICAL);
        selectContainer.addView(selectionBody);

        scrollChild.addView(selectContainer);

        // Starts hidden; only renderSelectedImages makes it visible, once there is at least one
        // selected image.
        countRow = new LinearLayout(this);
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        countRow.setVisibility(View.GONE);

        GradientDrawable countBg = DrawableUtils.createPadded(
                countRow,
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 12));

        countBg.setCornerRadius(DimenUtils.dp(this, 12));
        countBg.setColor(this.getCardColor());
        countRow.setBackground(countBg);

        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countParams.topMargin = DimenUtils.dp(this, 16);
        countRow.setLayoutParams(countParams);

        countText = new TextView(this);
        countText.setTextSize(14);
        countText.setTypeface(countText.getTypeface(), Typeface.BOLD);
        countText.setTextColor(this.getTextColor());
        // Zero width with weight 1 lets the count text fill the row and pushes the clear label to
        // the far end.
        countRow.addView(countText, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView clearText = new TextView(this);
        clearText.setText("清空");
        clearText.setTextSize(14);
        clearText.setTextColor(ColorUtils.toColor(4294255149L));
        // The clear label, the placeholder, the preview image and the export button each get a
        // CompressClickListener with a different code (2, 0, 1 and 3).
        clearText.setOnClickListener(new CompressClickListener(this, 2));
        countRow.addView(clearText);

        scrollChild.addView(countRow);

        gridContainer = new LinearLayout(this);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        // The grid and the bottom bar also start hidden and appear together with the count row in
        // renderSelectedImages.
        gridContainer.setVisibility(View.GONE);
        GradientDrawable gridBg = new GradientDrawable();
        gridBg.setCornerRadius(DimenUtils.dp(this, 12));
        gridBg.setColor(this.getCardColor());
        gridContainer.setBackground(gridBg);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = DimenUtils.dp(this, 16);
        gridContainer.setLayoutParams(gridParams);

        scrollChild.addView(gridContainer);
        scrollView.addView(scrollChild);
        rootContainer.addView(scrollView);

        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setVisibility(View.GONE);
        GradientDrawable bottomBg = DrawableUtils.createPadded(
                bottomBar,
                DimenUtils.dp(this, 20),
                DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 20),
                DimenUtils.dp(this, 16));
        bottomBg.setColor(this.getCardColor());
        // All eight radii are zero, so the bottom bar has square corners.
        bottomBg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        bottomBar.setBackground(bottomBg);
        bottomBar.setElevation(DimenUtils.dp(this, 4));

        progressWrap = new LinearLayout(this);
        progressWrap.setOrientation(LinearLayout.VERTICAL);
        progressWrap.setVisibility(View.GONE);

        // The horizontal style with a maximum of 100 lets updateProgress pass a whole percentage
        // straight to the bar.
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dp(this, 4)));
        progressWrap.addView(progressBar);

        progressText = new TextView(this);
        progressText.setTextSize(14);
        progressText.setTextColor(this.getTextColor());
        progressText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams progressTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressTextParams.topMargin = DimenUtils.dp(this, 8);
        progressWrap.addView(progressText, progressTextParams);

        bottomBar.addView(progressWrap);

        exportButton = new TextView(this);
        exportButton.setText("压缩成ZIP");
        exportButton.setTextSize(16);
        exportButton.setTypeface(exportButton.getTypeface(), Typeface.BOLD);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, for the label on the accent-colored button.
        exportButton.setTextColor(-1);
        exportButton.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = LayoutUtils
                .createPaddedBackground(exportButton, 0,
                        DimenUtils.dp(this, 14), 0,
                        DimenUtils.dp(this, 14));
        btnBg.setCornerRadius(DimenUtils.dp(this, 12));
        btnBg.setColor(accentColor);
        exportButton.setBackground(btnBg);
        exportButton.setOnClickListener(new CompressClickListener(this, 3));
        LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dp(this, 52));
        exportParams.topMargin = DimenUtils.dp(this, 12);
        bottomBar.addView(exportButton, exportParams);

        rootContainer.addView(bottomBar);

        setContentView(rootContainer);

        // Runs after selectionBody exists; with an empty list it shows the "＋" placeholder.
        renderSelectionPreview();

        // This default name is later replaced by refreshDefaultName only while it is empty or
        // still starts with "images_".
        nameInput.setText("images_" + millisecondsSinceEpoch);
    }

    /**
     * The three color getters check dark mode on every call, so views built earlier keep the
     * colors from when they were built.
     */
    public final int getTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4294967295L : 4281089616L);
    }

    public final int getCardColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this)
                ? 4280163870L
                : 4294967295L);
    }

    public final int getInputBackgroundColor() {
        return ColorUtils.toColor(ThemeUtils.isDarkMode(this)
                ? 4280953386L
                : 4293981439L);
    }

    /**
     * Asks any app that can supply openable images to return one or more of them inside a chooser.
     */
    public final void openFilePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            Intent chooserIntent = Intent.createChooser(intent, "选择图片");
            // The request code 2001 must match the check in onActivityResult, or the picked images
            // are ignored.
            startActivityForResult(chooserIntent, 2001);
        } catch (Exception e) {
            // Any exception while starting the chooser becomes an error toast instead of ending
            // the activity.
            DimenUtils.showToast(this, "选择图片失败", ToastType.ERROR);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a different request code leaves the selection and the views
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 2001) {
            ArrayList newUris = new ArrayList();

            // Multi-select results come in ClipData, which is checked first; getData is used only
            // when there is no ClipData, for a single-image result.
            if (data != null && data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    ClipData clipData2 = data.getClipData();
                    Uri uriAt = clipData2.getItemAt(i).getUri();
                    // Items without a uri are skipped, so newUris holds only real uris.
                    if (uriAt != null) {
                        newUris.add(uriAt);
                    }
                }
            } else if (data != null && data.getData() != null) {
                Uri singleUri = data.getData();
                newUris.add(singleUri);
            }

            // New picks are added to the earlier ones, so picking 2 images and then 3 more gives
            // 5, and the same image picked twice is listed twice.
            if (!newUris.isEmpty()) {
                selectedUris.addAll(newUris);
                renderSelectedImages();
                refreshDefaultName();
            }
        }
    }

    /**
     * Clears the grid and rebuilds every tile from selectedUris, so it must run after any change
     * to the list to keep tiles and remove indices in step with it.
     */
    public final void renderSelectedImages() {
        renderSelectionPreview();

        countText.setText("已选择 " + selectedUris.size() + " 张图片");
        countRow.setVisibility(View.VISIBLE);
        gridContainer.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        gridContainer.removeAllViews();

        int selectedCount = selectedUris.size();
        LinearLayout currentRowLayout = null;

        for (int index = 0; index < selectedCount; index++) {
            // Three tiles per row: a new row starts at indices 0, 3, 6 and so on, so 7 images give
            // rows of 3, 3 and 1.
            int column = index % 3;

            if (column == 0) {
                currentRowLayout = new LinearLayout(this);
                currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                int paddingPixels = (int) (12 * getResources().getDisplayMetrics().density);

                // Rows have no bottom padding; the spacer added after the loop supplies the space
                // under the last row.
                currentRowLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, 0);
                gridContainer.addView(currentRowLayout);
            }

            // Screen width minus 2×28dp of side inset (16dp scroll padding + 12dp row padding; 24dp
            // squeezed the third tile) and two 8dp gaps, split three ways: (1080 − 168 − 48) / 3 = 288px at density 3.
            int columnWidth = (getResources().getDisplayMetrics().widthPixels
                    - (DimenUtils.dp(this, 28) * 2)
                    - (DimenUtils.dp(this, 8) * 2)) / 3;

            if (currentRowLayout != null) {
                Object selectedUri = selectedUris.get(index);
                Uri selectedUriVal = (Uri) selectedUri;

                FrameLayout thumbnailFrame = new FrameLayout(this);
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);

                if (column != 0) {
                    // Only columns 1 and 2 get the 8dp left gap, matching the two gaps subtracted
                    // in the width formula above.
                    int leftMarginPixels = (int) (8 * getResources().getDisplayMetrics().density);
                    frameParams.leftMargin = leftMarginPixels;
                }

                thumbnailFrame.setLayoutParams(frameParams);

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail is requested at the tile width in pixels, the same as the square
                // tile it fills.
                ThumbnailLoader.load(imageView, selectedUriVal, columnWidth);

                GradientDrawable imageBg = new GradientDrawable();
                imageBg.setCornerRadius(DimenUtils.dp(this, 8));
                imageBg.setColor(this.getCardColor());
                imageView.setBackground(imageBg);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                thumbnailFrame.addView(imageView);

                ImageView removeButton = new ImageView(this);
                removeButton.setImageResource(2131165365);
                removeButton.setColorFilter(-1);
                removeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                GradientDrawable removeBg = new GradientDrawable();
                removeBg.setShape(GradientDrawable.OVAL);
                removeBg.setColor(ColorUtils.toColor(2566914048L));
                removeButton.setBackground(removeBg);

                FrameLayout.LayoutParams removeButtonParams = new FrameLayout.LayoutParams(
                        DimenUtils.dp(this, 22), DimenUtils.dp(this, 22));

                // The remove badge sits 6dp in from the top and end corner of the tile, drawn over
                // the image because it is added to the frame after it.
                removeButtonParams.gravity = Gravity.TOP | Gravity.END;
                removeButtonParams.setMargins(
                        0,
                        DimenUtils.dp(this, 6),
                        DimenUtils.dp(this, 6),
                        0);
                removeButton.setLayoutParams(removeButtonParams);

                // The index is fixed when the tile is built, so it stays valid only until
                // selectedUris changes and the grid is rebuilt.
                removeButton.setOnClickListener(new ItemClickListener(this, index, 2));

                thumbnailFrame.addView(removeButton);
                currentRowLayout.addView(thumbnailFrame);
            }
        }

        // A 1px-wide, 12dp-tall view gives the grid the bottom padding that the rows leave out.
        View bottomSpacer = new View(this);
        bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(
                1,
                (int) (12 * getResources().getDisplayMetrics().density)));
        gridContainer.addView(bottomSpacer);
    }

    public final void renderSelectionPreview() {
        // Returns without doing anything if called before onCreate has built selectionBody.
        if (selectionBody == null) {
            return;
        }

        // Clearing first keeps repeated calls from stacking placeholders or previews.
        selectionBody.removeAllViews();

        // With nothing selected, the card shows a 120dp tap target labeled "＋" whose listener uses
        // code 0.
        if (selectedUris.isEmpty()) {
            ViewGroup targetGroup = this.selectionBody;

            TextView addImageText = new TextView(this);
            addImageText.setText("＋");
            addImageText.setTextSize(36);
            addImageText.setGravity(Gravity.CENTER);

            GradientDrawable placeholderBg = LayoutParamsHelper.createBackground(addImageText,
                    ColorUtils.toColor(ThemeUtils.isDarkMode(this) ? 4283324777L
                            : 4291415508L));

            placeholderBg.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
            placeholderBg.setColor(getInputBackgroundColor());
            addImageText.setBackground(placeholderBg);
            addImageText.setOnClickListener(new CompressClickListener(this, 0));
            int heightPx = (int) (120 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
            addImageText.setLayoutParams(params);
            targetGroup.addView(addImageText);
            return;
        }

        ViewGroup targetGroup = this.selectionBody;

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the first selected uri is previewed, at 200dp tall; the full set appears in the
        // grid.
        imageView.setImageURI((Uri) selectedUris.get(0));

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        bg.setColor(getInputBackgroundColor());
        imageView.setBackground(bg);
        imageView.setOnClickListener(new CompressClickListener(this, 1));
        int heightPx = (int) (200 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        imageView.setLayoutParams(params);
        targetGroup.addView(imageView);
    }

    /**
     * Replaces the name with a fresh "images_" timestamp only when it is empty or still the
     * generated form; "images_123" is renewed while a typed name such as "holiday" is kept.
     */
    public final void refreshDefaultName() {
        String currentName = LayoutParamsHelper.getText(nameInput);
        if (currentName.length() == 0 || StringMatchKt.startsWith(currentName, "images_", false)) {
            nameInput.setText("images_" + System.currentTimeMillis());
        }
    }

    /**
     * Touches views, so it belongs on the UI thread; callers set progress and isCompressing first
     * and then call this.
     */
    public final void updateProgress() {
        // The cast truncates: a progress of 0.374 gives 37.4 and then 37 on the bar and in the
        // text.
        progressBar.setProgress((int) (progress * 100));
        // When not compressing the text is cleared and the wrapper is hidden, though the bar value
        // is still set.
        progressText.setText(isCompressing
                ? StringFormatter.concat((int) (progress * 100), "压缩中... ", "%")
                : "");
        progressWrap.setVisibility(isCompressing ? View.VISIBLE : View.GONE);
    }
}
