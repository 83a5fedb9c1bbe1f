/*
 * Builds and runs an announcement management screen entirely in code. onCreate assembles a header,
 * a scrolling list, an empty placeholder and a publish button, then sets needsReload and starts
 * background work through DrawableUtils.runAsync. Each announcement passed to addItem becomes a
 * card, deduplicated by id through seenIds, which also lowers minTimestamp to the smallest id
 * seen. reload clears the cards and that state, then starts the same background work again.
 * showEditor opens a create or edit dialog that shares one mutable link list between its link
 * rows, its add button and its submit listener, and all colors branch on the lazily resolved
 * isDark flag.
 */
package com.dorvitra.master.ui.messages;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import clicks.AnswerClickListener;

import listeners.ActionClickListener;
import listeners.LinkAddListener;
import listeners.ScrollChangeListener;

import layoututils.DismissClickListener;
import C2.LayoutUtils;

import E8.ColorUtils;
import E8.DimenUtils;

import E8.ViewCompat;

import G8.ActionButton;
import widgets.AlertDialogBuilder;
import G8.ButtonSize;
import G8.ButtonStyle;

import tags.TagClickListener;

import styling.TextStyler;

import lazy.LazyHolder;

import J8.ListUtils;
import J8.EmptyList;

import announcements.Announcement;
import announcements.ActivityCallback;
import announcements.ActivityClickListener;
import announcements.BenefitRow;
import announcements.ItemClickListener;
import announcements.SubmitClickListener;

import Y8.ActionHolder;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import functions.Callback;

import d9.MathUtils;

import windowutils.FormFactory;

import g9.StringMatchKt;

import base.AppDialog;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

import drawables.DrawableUtils;

import s9.ButtonFactory;

/**
 * The view fields are created in onCreate rather than in the constructor, so any method that
 * touches scroll, listWrap or emptyWrap must run after onCreate has assigned them. Each of those
 * accesses checks for null and throws an uninitialized-property exception instead of continuing.
 */
public final class AnnouncementManageActivity extends BaseActivity {
    public ScrollView scroll;
    /**
     * Holds one card per announcement accepted by addItem; reload empties it.
     */
    public LinearLayout listWrap;
    /**
     * Placeholder shown by setEmptyVisible(true). It gets the same weight as scroll, so whichever
     * of the two is visible fills the space between the header and the publish button.
     */
    public LinearLayout emptyWrap;
    /**
     * Within this class it is only ever assigned false, by reload.
     */
    public boolean hasLoaded;
    /**
     * Set to true in onCreate and again in reload, each time just before the background work is
     * started.
     */
    public boolean needsReload;
    // Resolves the dark-theme flag on first use.
    public final LazyHolder saveState;
    /**
     * Smallest announcement id passed to addItem since the last reset. It starts at Long.MAX_VALUE
     * so the first id always replaces it, and it is compared with and set from announcement.id.
     */
    public long minTimestamp;
    /**
     * Boxed Long ids of announcements already drawn; addItem skips any id already present, so an
     * announcement is never drawn twice between resets.
     */
    public final LinkedHashSet seenIds;
    /**
     * Fixed accent used for selected chips, the submit and publish buttons and the remove and edit
     * labels; unlike the other colors it does not depend on isDark.
     */
    public final int accentColor;

    /**
     * Only fields that need no views are set here. The LazyHolder gets a callback rather than a
     * value, so the dark flag is not computed until the first isDark call.
     */
    public AnnouncementManageActivity() {
        ActivityCallback callback = new ActivityCallback(this, 0);
        LazyHolder holder = new LazyHolder(callback);
        saveState = holder;
        minTimestamp = Long.MAX_VALUE;
        seenIds = new LinkedHashSet();
        accentColor = ColorUtils.argb(4279922431L);
    }

    /**
     * Builds one selectable link-type chip and leaves its styling to styleTag. The click listener
     * gets the shared linkType holder, the tags list and whether this chip is the QQ one. tags is
     * passed by reference, so a chip created before its sibling was added still sees the full list
     * when it is clicked.
     */
    public static final TextView createTag(AnnouncementManageActivity activity, ActionHolder linkType, ArrayList tags, String text, boolean isQq) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(13.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setPadding(DimenUtils.dp(activity, 14), DimenUtils.dp(activity, 7), DimenUtils.dp(activity, 14), DimenUtils.dp(activity, 7));
        textView.setOnClickListener(new TagClickListener(linkType, isQq, tags, textView, activity));
        return textView;
    }

    public static final void styleTag(AnnouncementManageActivity activity, TextView textView, boolean selected) {
        // Selected chips get white text (-1) on the accent color; unselected ones get secondary
        // text on the card color.
        GradientDrawable background = LayoutParamsHelper.textColorBackground(textView, selected ? -1 : activity.secondaryTextColor());
        background.setColor(selected ? activity.accentColor : activity.cardColor());
        // Radius is computed inline as 8 × density and truncated to int; at density 2.75 that
        // gives 22 pixels.
        background.setCornerRadius((int) (8 * activity.getResources().getDisplayMetrics().density));
        textView.setBackground(background);
    }

    /**
     * Single-line rounded input used for the link name and link URL fields; isUrl only changes the
     * input type.
     */
    public static final EditText createEditText(AnnouncementManageActivity activity, String hint, boolean isUrl) {
        EditText editText = new EditText(activity);
        editText.setTextSize(14.0f);
        editText.setTextColor(activity.textColor());
        editText.setHintTextColor(activity.secondaryTextColor());
        editText.setHint(hint);
        // 17 = text input with URI variation
        editText.setInputType(isUrl ? 17 : 1);
        editText.setMaxLines(1);
        GradientDrawable background = TextStyler.paddedBackground(editText, DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9), DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9));
        background.setColor(activity.cardColor());
        background.setCornerRadius(DimenUtils.dp(activity, 10));
        editText.setBackground(background);
        return editText;
    }

    /**
     * Rebuilds the link rows in linearLayout from arrayList. It starts with removeAllViews, so
     * calling it again after the list changes replaces every row instead of appending duplicates.
     * An empty list leaves the container empty.
     */
    public static final void fillList(LinearLayout linearLayout, ArrayList arrayList, AnnouncementManageActivity announcementManageActivity) {
        linearLayout.removeAllViews();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            BenefitRow row = (BenefitRow) arrayList.get(index);
            LinearLayout linearLayout2 = new LinearLayout(announcementManageActivity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable background = DrawableUtils.paddedBackground(linearLayout2, DimenUtils.dp(announcementManageActivity, 12), DimenUtils.dp(announcementManageActivity, 9), DimenUtils.dp(announcementManageActivity, 12), DimenUtils.dp(announcementManageActivity, 9));
            background.setColor(announcementManageActivity.cardColor());
            background.setCornerRadius(DimenUtils.dp(announcementManageActivity, 10));
            linearLayout2.setBackground(background);
            ImageView imageView = new ImageView(announcementManageActivity);
            // A row whose type matches "douyin" gets one icon, and every other type, qq included,
            // gets the other.
            imageView.setImageResource(StringMatchKt.textEquals(row.type, "douyin") ? 2131165456 : 2131165457);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(announcementManageActivity, 18), DimenUtils.dp(announcementManageActivity, 18)));
            linearLayout2.addView(imageView);
            TextView textView = new TextView(announcementManageActivity);
            textView.setText(row.title);
            textView.setTextSize(14.0f);
            textView.setTextColor(announcementManageActivity.textColor());
            textView.setMaxLines(1);
            // The arguments ask for width 0, wrap-content height and weight 1. The title therefore
            // takes the space between the icon and the remove label, and it is cut with an
            // ellipsis at its end.
            ViewGroup.MarginLayoutParams textParams = LayoutUtils.ellipsizeWeightParams(textView, TextUtils.TruncateAt.END, 0, -2, 1.0f);
            textParams.setMarginStart(DimenUtils.dp(announcementManageActivity, 10));
            textView.setLayoutParams(textParams);
            linearLayout2.addView(textView);
            TextView textView2 = new TextView(announcementManageActivity);
            textView2.setText("移除");
            textView2.setTextSize(13.0f);
            textView2.setTextColor(announcementManageActivity.accentColor);
            textView2.setPadding(DimenUtils.dp(announcementManageActivity, 8), 0, 0, 0);
            textView2.setClickable(true);
            // The listener captures the list, the container and this row's index, which is the
            // row's position in the list at the time of this build.
            textView2.setOnClickListener(new AnswerClickListener(arrayList, index, linearLayout, announcementManageActivity, 8));
            // The returned params, built from -1 (match parent) and -2 (wrap content), are the
            // ones the row is added with below.
            LinearLayout.LayoutParams rowParams = LayoutUtils.addAndNextParams(-1, -2, linearLayout2, textView2);
            rowParams.topMargin = DimenUtils.dp(announcementManageActivity, 8);
            linearLayout.addView(linearLayout2, rowParams);
        }
    }

    /**
     * Opens the create or edit dialog. A null announcement means create: the fields start empty
     * and the heading and button read as publishing. A non-null one pre-fills the title, content
     * and links and switches the labels to edit and save. Nothing is saved here; submitting is
     * handed to SubmitClickListener together with the fields, the dialog, the original
     * announcement, the edit flag and the shared links list.
     */
    public final void showEditor(Announcement announcement) {
        boolean isEdit;
        // isEdit is exactly announcement != null, and the later branches test it, so announcement
        // is only dereferenced when it is non-null.
        if (announcement != null) {
            isEdit = true;
        } else {
            isEdit = false;
        }
        EditText etTitle = new EditText(this);
        etTitle.setTextSize(15.0f);
        etTitle.setTextColor(textColor());
        etTitle.setHintTextColor(secondaryTextColor());
        etTitle.setHint("请输入公告标题（60字以内）");
        etTitle.setInputType(1);
        if (isEdit) {
            etTitle.setText(announcement.title);
        }
        etTitle.setMaxLines(1);
        GradientDrawable titleBackground = TextStyler.paddedBackground(etTitle, DimenUtils.dp(this, 12), DimenUtils.dp(this, 10), DimenUtils.dp(this, 12), DimenUtils.dp(this, 10));
        titleBackground.setColor(cardColor());
        titleBackground.setCornerRadius(DimenUtils.dp(this, 10));
        etTitle.setBackground(titleBackground);
        EditText etContent = new EditText(this);
        etContent.setTextSize(15.0f);
        etContent.setTextColor(textColor());
        etContent.setHintTextColor(secondaryTextColor());
        etContent.setHint("请输入公告内容（2000字以内）");
        // multi-line text input
        etContent.setInputType(131073);
        etContent.setGravity(Gravity.TOP);
        if (isEdit) {
            etContent.setText(announcement.content);
        }
        etContent.setMinLines(5);
        GradientDrawable contentBackground = TextStyler.paddedBackground(etContent, DimenUtils.dp(this, 12), DimenUtils.dp(this, 10), DimenUtils.dp(this, 12), DimenUtils.dp(this, 10));
        contentBackground.setColor(cardColor());
        contentBackground.setCornerRadius(DimenUtils.dp(this, 10));
        etContent.setBackground(contentBackground);
        // When editing, links starts from the announcement's links; otherwise it is built from
        // EmptyList.INSTANCE. This one list object goes to fillList, LinkAddListener and SubmitClickListener,
        // so links added or removed in the dialog are the ones the submit listener receives.
        ArrayList links = ListUtils.toMutableList(announcement != null ? (Collection) announcement.links : EmptyList.INSTANCE);
        // Mutable holder for the chosen link type, passed to both chip listeners and to
        // LinkAddListener. It starts as "qq", which matches the QQ chip being styled as selected
        // below.
        ActionHolder linkType = new ActionHolder(0);
        linkType.value = "qq";
        EditText etName = createEditText(this, "链接标题（如：官方QQ一群）", false);
        EditText etUrl = createEditText(this, "粘贴链接（https://...）", true);
        LinearLayout linkList = new LinearLayout(this);
        linkList.setOrientation(LinearLayout.VERTICAL);
        ArrayList tags = new ArrayList();
        // Each chip is appended to tags right after it is created, and both chip listeners hold
        // this same list.
        TextView qqTag = createTag(this, linkType, tags, "QQ", true);
        tags.add(qqTag);
        TextView douyinTag = createTag(this, linkType, tags, "抖音", false);
        tags.add(douyinTag);
        styleTag(this, qqTag, true);
        styleTag(this, douyinTag, false);
        // Draws the initial rows: the announcement's links when editing, and none when creating.
        fillList(linkList, links, this);
        LinearLayout tagRow = new LinearLayout(this);
        tagRow.setOrientation(LinearLayout.HORIZONTAL);
        tagRow.setGravity(Gravity.CENTER_VERTICAL);
        tagRow.addView(qqTag);
        ViewGroup.MarginLayoutParams douyinParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        douyinParams.setMarginStart(DimenUtils.dp(this, 8));
        tagRow.addView(douyinTag, douyinParams);
        // The add listener gets both input fields, the links list, the type holder and the same
        // container that fillList draws into.
        View addButton = createButton(textColor(), cardColor(), new LinkAddListener(etName, etUrl, this, links, linkType, linkList, 5), "添加");
        ViewGroup.MarginLayoutParams addParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addParams.setMarginStart(DimenUtils.dp(this, 8));
        addButton.setLayoutParams(addParams);
        tagRow.addView(addButton);
        AppDialog dialog = new AlertDialogBuilder(this).create();
        Window window = dialog.getWindow();
        // The window can be null, so the rounded background is only set when a window exists. Dark
        // mode uses a fixed dark color, and light mode uses white (-1).
        if (window != null) {
            GradientDrawable dialogBackground = new GradientDrawable();
            dialogBackground.setColor(isDark() ? ColorUtils.argb(4279703580L) : -1);
            dialogBackground.setCornerRadius(DimenUtils.dp(this, 16));
            window.setBackgroundDrawable(dialogBackground);
        }
        int padding = DimenUtils.dp(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText(isEdit ? "编辑公告" : "发布公告");
        titleView.setTextSize(18.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(textColor());
        titleView.setGravity(Gravity.CENTER);
        // The returned params are the ones etTitle is added with, after their top margin is set.
        LinearLayout.LayoutParams titleParams = LayoutUtils.addAndNextParams(-1, -2, root, titleView);
        titleParams.topMargin = DimenUtils.dp(this, 16);
        root.addView(etTitle, titleParams);
        // The content box has match-parent width and a fixed dp(132) height.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 132));
        contentParams.topMargin = DimenUtils.dp(this, 12);
        root.addView(etContent, contentParams);
        TextView linksLabel = new TextView(this);
        linksLabel.setText("附加链接（可选，最多 3 个）");
        linksLabel.setTextSize(13.0f);
        linksLabel.setTextColor(secondaryTextColor());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DimenUtils.dp(this, 16);
        // linksLabel goes in with labelParams, and the params returned are then used for etName.
        LinearLayout.LayoutParams nameParams = LayoutHelper.addAndNextParams(root, linksLabel, labelParams, -1, -2);
        nameParams.topMargin = DimenUtils.dp(this, 8);
        root.addView(etName, nameParams);
        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        urlParams.topMargin = DimenUtils.dp(this, 8);
        root.addView(etUrl, urlParams);
        LinearLayout.LayoutParams tagRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagRowParams.topMargin = DimenUtils.dp(this, 8);
        root.addView(tagRow, tagRowParams);
        root.addView(linkList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = DimenUtils.dp(this, 20);
        buttonRow.setLayoutParams(buttonRowParams);
        // Cancel uses the secondary text color, so createButton gives it the default style. Submit
        // below uses white text and therefore gets the primary style.
        buttonRow.addView(createButton(secondaryTextColor(), cardColor(), new DismissClickListener(dialog, 1), "取消"));
        String submitText = isEdit ? "保存" : "发布";
        SubmitClickListener submitListener = new SubmitClickListener(etTitle, etContent, this, dialog, announcement, isEdit, links);
        View submitButton = createButton(-1, accentColor, submitListener, submitText);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitParams.gravity = Gravity.CENTER;
        submitParams.setMarginStart(DimenUtils.dp(this, 12));
        submitButton.setLayoutParams(submitParams);
        buttonRow.addView(submitButton);
        root.addView(buttonRow);
        // The content view is attached before show().
        dialog.setView(root);
        dialog.show();
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            // The width is set on the window returned after show(): 82% of the screen width, held
            // between dp(280) and dp(340), and height -2 wraps the content. If those bounds come
            // to 840 and 1020 pixels, a 1440-pixel screen gives 1180, which is clamped to 1020,
            // while a 1080-pixel screen gives 885, which is used as it is.
            shownWindow.setLayout(MathUtils.clamp((int) (getResources().getDisplayMetrics().widthPixels * 0.82f), DimenUtils.dp(this, 280),
                    DimenUtils.dp(this, 340)), -2);
        }
    }

    /**
     * Shows exactly one of the empty placeholder and the list. Both
     * fields are assigned in onCreate; if this is called before then, it does not return normally.
     */
    public final void setEmptyVisible(boolean empty) {
        LinearLayout linearLayout = this.emptyWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyWrap");
            throw null;
        }
        linearLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        ScrollView scrollView = this.scroll;
        if (scrollView != null) {
            scrollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
    }

    /**
     * Appends one announcement card to listWrap unless its id was already added since the last
     * reset. For example, ids 5, 3, 5 produce two cards, and minTimestamp ends at 3.
     */
    public final void addItem(Announcement announcement) {
        if (seenIds.contains(Long.valueOf(announcement.id))) {
            return;
        }
        seenIds.add(Long.valueOf(announcement.id));
        if (announcement.id < minTimestamp) {
            minTimestamp = announcement.id;
        }
        // The placeholder is hidden for every accepted item, so a single item is enough to switch
        // the screen to the list.
        setEmptyVisible(false);
        LinearLayout linearLayout = this.listWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(isDark() ? ColorUtils.argb(4279703580L) : -1);
        gradientDrawable.setCornerRadius(DimenUtils.dp(this, 14));
        linearLayout2.setBackground(gradientDrawable);
        linearLayout2.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtils.dp(this, 8);
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout2.setClickable(true);
        // The whole card, the edit label and the delete label each get an ItemClickListener for
        // the same announcement; only the last argument (0, 1 or 2) tells them apart.
        linearLayout2.setOnClickListener(new ItemClickListener(this, announcement, 0));
        TextView textView = new TextView(this);
        textView.setText(announcement.title);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(textColor());
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(announcement.content);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(secondaryTextColor());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DimenUtils.dp(this, 8);
        textView2.setLayoutParams(layoutParams2);
        linearLayout2.addView(textView2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        // Footer row. Its time label is given width 0 and weight 1, which pushes the edit and
        // delete labels to the end.
        LinearLayout.LayoutParams footerParams = LayoutParamsHelper.rowParams(linearLayout3, 0, 16, -1, -2);
        footerParams.topMargin = DimenUtils.dp(this, 10);
        linearLayout3.setLayoutParams(footerParams);
        TextView textView3 = new TextView(this);
        // The displayed time comes from announcement.time, not from the id.
        textView3.setText(DimenUtils.formatTime(announcement.time));
        textView3.setTextSize(11.0f);
        TextStyler.colorAndWeight(textView3, ColorUtils.argb(isDark() ? 1308622847L : 4289770687L), 0, -2, 1.0f);
        linearLayout3.addView(textView3);
        TextView textView4 = new TextView(this);
        textView4.setText("编辑");
        textView4.setTextSize(12.0f);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        textView4.setTextColor(accentColor);
        textView4.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 4), DimenUtils.dp(this, 10), DimenUtils.dp(this, 4));
        textView4.setClickable(true);
        textView4.setOnClickListener(new ItemClickListener(this, announcement, 1));
        linearLayout3.addView(textView4);
        TextView textView5 = new TextView(this);
        textView5.setText("删除");
        textView5.setTextSize(12.0f);
        textView5.setTypeface(Typeface.DEFAULT_BOLD);
        textView5.setTextColor(ColorUtils.argb(isDark() ? 4294937216L : 4292893293L));
        // Delete has an end padding of 2 against 10 for edit, so it sits closer to the card edge.
        textView5.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 4), DimenUtils.dp(this, 2), DimenUtils.dp(this, 4));
        textView5.setClickable(true);
        textView5.setOnClickListener(new ItemClickListener(this, announcement, 2));
        linearLayout3.addView(textView5);
        linearLayout2.addView(linearLayout3);
        linearLayout.addView(linearLayout2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the status-bar-height top padding set just below, so the header starts
        // beneath the status bar.
        FormFactory.fitSystemWindows(getWindow(), false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(ColorUtils.argb(isDark() ? 4279176978L : 4294375418L));
        linearLayout.setPadding(0, DimenUtils.statusBarHeight(this), 0, 0);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 4), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(textColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // ActivityClickListener mode 0 is the back arrow; mode 1 is the publish button further
        // down.
        imageView.setOnClickListener(new ActivityClickListener(this, 0));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("公告管理");
        textView.setTextSize(18.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(textColor());
        LayoutHelper.setWeightParams(0, -2, 1.0f, textView);
        linearLayout2.addView(textView);
        linearLayout.addView(linearLayout2);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        // Height 0 with weight 1: the scroll area takes whatever space the header and the publish
        // button leave.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(9, this));
        this.scroll = scrollView;
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 6), DimenUtils.dp(this, 14), DimenUtils.dp(this, 12));
        this.listWrap = linearLayout3;
        ScrollView scrollView2 = this.scroll;
        if (scrollView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        scrollView2.addView(linearLayout3);
        ScrollView scrollView3 = this.scroll;
        if (scrollView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        linearLayout.addView(scrollView3);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setGravity(Gravity.CENTER);
        // Same 0-height, weight-1 sizing as the scroll view. setEmptyVisible makes one of the two
        // GONE, so the other one gets all of that space.
        TextStyler.setWeightParams(-1, 0, 1.0f, linearLayout4);
        this.emptyWrap = linearLayout4;
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(2131165314);
        imageView2.setColorFilter(isDark() ? ColorUtils.argb(872415231L) : 354032934);
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 56), DimenUtils.dp(this, 56)));
        linearLayout4.addView(imageView2);
        LinearLayout linearLayout5 = this.emptyWrap;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyWrap");
            throw null;
        }
        TextView textView2 = new TextView(this);
        textView2.setText("暂无公告");
        textView2.setTextSize(16.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setTextColor(textColor());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtils.dp(this, 16);
        textView2.setLayoutParams(layoutParams);
        linearLayout5.addView(textView2);
        LinearLayout linearLayout6 = this.emptyWrap;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyWrap");
            throw null;
        }
        TextView textView3 = new TextView(this);
        textView3.setText("点击下方按钮发布第一条公告");
        textView3.setTextSize(13.0f);
        textView3.setTextColor(secondaryTextColor());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DimenUtils.dp(this, 8);
        textView3.setLayoutParams(layoutParams2);
        linearLayout6.addView(textView3);
        LinearLayout linearLayout7 = this.emptyWrap;
        if (linearLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyWrap");
            throw null;
        }
        linearLayout.addView(linearLayout7);
        TextView textView4 = new TextView(this);
        textView4.setText("发布公告");
        textView4.setTextSize(15.0f);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        textView4.setGravity(Gravity.CENTER);
        textView4.setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(accentColor);
        gradientDrawable.setCornerRadius(DimenUtils.dp(this, 14));
        textView4.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48));
        layoutParams3.setMargins(DimenUtils.dp(this, 14), DimenUtils.dp(this, 10), DimenUtils.dp(this, 14), DimenUtils.dp(this, 12));
        textView4.setLayoutParams(layoutParams3);
        textView4.setClickable(true);
        textView4.setOnClickListener(new ActivityClickListener(this, 1));
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        ViewCompat.setElevation(textView4, DimenUtils.dp(this, 12));
        linearLayout.addView(textView4);
        setContentView(linearLayout);
        // needsReload is set before the async work starts. reload repeats these same two steps
        // with the same arguments.
        this.needsReload = true;
        DrawableUtils.runAsync(31, new ActivityCallback(this, 2), null);
    }

    /**
     * Builds a small action button and wraps onClick in an ActionClickListener. update() is called
     * after each property change, so the button reflects each setting as it is applied.
     */
    public final ActionButton createButton(int textColor, int backgroundColor, Callback onClick, String text) {
        int flags = ActionButton.DEFAULT_FLAGS;
        ActionButton button = ButtonFactory.create(this);
        // White text marks the primary button
        button.style = textColor == -1 ? ButtonStyle.PRIMARY : ButtonStyle.DEFAULT;
        button.update();
        button.size = ButtonSize.SMALL;
        button.update();
        button.backgroundColor = backgroundColor;
        button.update();
        button.setText(text);
        button.clickListener = new ActionClickListener(10, onClick);
        button.update();
        return button;
    }

    /**
     * Primary text color: white (-1) in dark mode and a fixed dark color otherwise. It is read
     * when a view is built, so existing views keep the color they were created with.
     */
    public final int textColor() {
        if (isDark()) {
            return -1;
        }
        return ColorUtils.argb(4279901478L);
    }

    /**
     * Secondary text color, one fixed value for each theme.
     */
    public final int secondaryTextColor() {
        return ColorUtils.argb(isDark() ? 1728053247L : 4287533984L);
    }

    /**
     * Every color helper, and the card and dialog backgrounds, call this, so they all follow the
     * single value held by saveState.
     */
    public final boolean isDark() {
        return (Boolean) saveState.getValue();
    }

    /**
     * Background color for inputs, link rows and unselected chips.
     */
    public final int cardColor() {
        return ColorUtils.argb(isDark() ? 4281151288L : 4294112245L);
    }

    /**
     * Resets the list state and fetches again. seenIds has to be cleared along with the cards, or
     * addItem would skip every announcement it had already seen and the list would stay empty.
     * minTimestamp goes back to Long.MAX_VALUE so the next accepted item sets it. The empty
     * placeholder is not toggled here.
     */
    public final void reload() {
        LinearLayout linearLayout = this.listWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        linearLayout.removeAllViews();
        this.seenIds.clear();
        this.minTimestamp = Long.MAX_VALUE;
        this.hasLoaded = false;
        this.needsReload = true;
        DrawableUtils.runAsync(31, new ActivityCallback(this, 2), null);
    }
}
