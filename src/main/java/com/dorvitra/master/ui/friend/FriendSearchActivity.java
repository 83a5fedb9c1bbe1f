/*
 * Lets the user filter their friends by text and shows the matches as tappable rows. When no auth
 * token is stored, it warns and finishes. onCreate builds a header with a rounded search field and
 * a 取消 (cancel) label, then a content column with a count label above a scrolling result list. It
 * draws once while loading is true, attaches the layout and starts a thread running a
 * BackgroundTask built with this activity. renderResults is the single drawing routine: it reads
 * the friends, query and loading fields and filters again on every call rather than caching
 * matches.
 */
package com.dorvitra.master.ui.friend;

import A.LayoutHelper;

import watchers.TextWatcherAdapter;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import widgets.ActionClickListener;
import widgets.BackgroundTask;
import widgets.ItemClickListener;

import social.Book;
import I2.UiFactory;
import social.UserInfo;

import J8.EmptyList;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;

import callbacks.ButtonClickListener;

import t.StringFormatter;

public final class FriendSearchActivity extends BaseActivity {
    /**
     * Typed as Object but read as an Iterable and a List of Book entries; starts as the shared
     * empty list.
     */
    public Object friends = EmptyList.INSTANCE;
    /**
     * Empty means no filter: every friend is listed and the count label uses its total form.
     */
    public String query = "";
    /**
     * Starts true. While true, renderResults leaves the list empty and shows only the loading
     * text.
     */
    public boolean loading = true;
    public EditText searchInput;
    public LinearLayout resultList;
    public TextView countLabel;
    public LinearLayout contentContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String authToken = PrefsStore.getString(this, "flutter.auth_token");
        if (authToken == null || authToken.length() == 0) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            finish();
            return;
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(UiFactory.themedColor(-1, ColorUtils.toColor(4279177493L), this)));
        Window window1 = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // Status bar icons follow the current light/dark theme
        InsetsController insetsController = sdkInt >= 30 ? new InsetsControllerApi30(window1, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window1, insetsHelper, 0) : new InsetsControllerApi30(window1, insetsHelper, 0);
        insetsController.setLightStatusBars(!ThemeUtils.isDarkMode(this));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(UiFactory.themedColor(-1, ColorUtils.toColor(4279177493L), this));
        // The 48dp header height is used here as the content column's top margin, and again as the
        // header row's own height, so both must change together.
        int headerHeight = DimenUtils.dp(this, 48);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 8), 0, DimenUtils.dp(this, 8), 0);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.TOP));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        // Search box has a rounded surface background with radius 20 and is 36dp tall. It takes
        // the row's remaining width beside the cancel label.
        linearLayout2.setBackground(UiFactory.roundedBackground(this, UiFactory.surfaceColor(this), 20.0f));
        linearLayout2.setPadding(DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 12), 0);
        int searchBoxHeight = DimenUtils.dp(this, 36);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, searchBoxHeight, 1.0f));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165563);
        imageView.setColorFilter(UiFactory.hintTextColor(this));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16)));
        linearLayout2.addView(imageView);
        EditText editText = new EditText(this);
        // Hint reads search friends / remark / TT number.
        editText.setHint("搜索好友 / 备注 / TT号");
        editText.setHintTextColor(UiFactory.hintTextColor(this));
        editText.setTextColor(UiFactory.primaryTextColor(this));
        editText.setTextSize(14.0f);
        // A null background drops the field's default background, so only the rounded box behind
        // it shows.
        editText.setBackground(null);
        editText.setSingleLine(true);
        // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard offers a search action; single-line
        // keeps input to one line.
        editText.setImeOptions(3);
        editText.setPadding(DimenUtils.dp(this, 8), 0, 0, 0);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        this.searchInput = editText;
        linearLayout2.addView(editText);
        linearLayout.addView(linearLayout2);
        TextView textView = new TextView(this);
        textView.setText("取消");
        textView.setTextSize(14.0f);
        textView.setTextColor(UiFactory.primaryTextColor(this));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 4), 0);
        textView.setClickable(true);
        // Cancel label 取消, handled by an ActionClickListener built with code 21 and this activity.
        textView.setOnClickListener(new ActionClickListener(21, this));
        linearLayout.addView(textView);
        frameLayout.addView(linearLayout);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = headerHeight;
        linearLayout3.setLayoutParams(layoutParams);
        this.contentContainer = linearLayout3;
        frameLayout.addView(linearLayout3);
        TextView textView2 = new TextView(this);
        textView2.setTextSize(12.0f);
        textView2.setTextColor(UiFactory.hintTextColor(this));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(DimenUtils.dp(this, 18), DimenUtils.dp(this, 12), DimenUtils.dp(this, 18), DimenUtils.dp(this, 4));
        textView2.setLayoutParams(layoutParams2);
        // The count label sits outside the scroll view, so it stays fixed while results scroll.
        this.countLabel = textView2;
        ViewGroup viewGroup = this.contentContainer;
        viewGroup.addView(this.countLabel);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setPadding(0, 0, 0, DimenUtils.dp(this, 24));
        this.resultList = linearLayout4;
        scrollView.addView(linearLayout4);
        ViewGroup viewGroup2 = this.contentContainer;
        // Height 0 with weight 1 lets the scroll view take all the space left under the count
        // label.
        viewGroup2.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextView editText2 = this.searchInput;
        ButtonClickListener buttonClickListener = new ButtonClickListener(3, this);
        // Text changes in the search field go through a TextWatcherAdapter wrapping a
        // ButtonClickListener built with this activity.
        editText2.addTextChangedListener(new TextWatcherAdapter(18, buttonClickListener));
        // Drawn before setContentView and before the thread starts, so the first frame shows the
        // loading text over an empty list.
        renderResults();
        setContentView(frameLayout);
        new Thread(new BackgroundTask(17, this)).start();
    }

    public final void renderResults() {
        ViewGroup viewGroup = this.resultList;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        // The loading text 加载中… replaces the count. The list was already cleared above, so nothing
        // else shows.
        if (this.loading) {
            TextView textView = this.countLabel;
            if (textView == null) {
                return;
            }
            textView.setText("加载中…");
            return;
        }
        String str = this.query;
        Object matches;
        // An empty query skips filtering and reuses the friends object itself.
        if (str.length() == 0) {
            matches = this.friends;
        } else {
            Object obj = this.friends;
            ArrayList arrayList = new ArrayList();
            // A friend matches on display name, nickname, TT number or remark
            for (Object obj2 : (Iterable) obj) {
                Book book = (Book) obj2;
                String name = book.displayName();
                UserInfo userInfo = book.user;
                // Checks stop at the first hit, in this order: display name, username, TT number,
                // remark. Text fields ignore case, and a null username or remark counts as empty.
                // The TT number is compared as its decimal string, so query 12 matches 51234; a
                // friend without a TT number can match only on the other fields.
                if (!StringUtils.contains(name, str, true)) {
                    String str2 = userInfo.username;
                    if (str2 == null) {
                        str2 = "";
                    }
                    if (!StringUtils.contains(str2, str, true)) {
                        Long l = userInfo.ttNumber;
                        if (l == null || !StringUtils.contains(String.valueOf(l.longValue()), str, false)) {
                            String str3 = book.remark;
                            if (str3 == null) {
                                str3 = "";
                            }
                            if (!StringUtils.contains(str3, str, true)) {
                                continue;
                            }
                        }
                    }
                }
                // Reached only when one of the four checks matched; matches keep the original
                // order of friends.
                arrayList.add(obj2);
            }
            matches = arrayList;
        }
        TextView countLabel = this.countLabel;
        if (countLabel != null) {
            // An empty query shows the total with the suffix 位好友 (friends); otherwise it reads 找到
            // N 位好友 (found N friends).
            countLabel.setText(str.length() == 0 ? LayoutHelper.withSuffix(((List) matches).size(), "位好友")
                    : StringFormatter.surround(((List) matches).size(), "找到 ", " 位好友"));
        }
        if (((List) matches).isEmpty()) {
            // The empty message separates having no friends at all (还没有好友) from having none that
            // match the query (没有匹配的好友).
            String emptyText = str.length() == 0 ? "还没有好友" : "没有匹配的好友";
            TextView textView2 = new TextView(this);
            textView2.setText(emptyText);
            textView2.setTextSize(13.0f);
            textView2.setGravity(Gravity.CENTER);
            textView2.setTextColor(UiFactory.hintTextColor(this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
            textView2.setLayoutParams(layoutParams);
            viewGroup.addView(textView2);
            return;
        }
        for (Object item : (Iterable) matches) {
            Book book2 = (Book) item;
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setClickable(true);
            // The whole row is clickable; its listener is built with this activity, code 23 and
            // this row's Book.
            linearLayout.setOnClickListener(new ItemClickListener(this, 23, book2));
            ImageView avatarView = UiFactory.avatarView(this, 42);
            UserInfo userInfo2 = book2.user;
            // As in the requests list, the full avatar is used only when the thumbnail is null.
            String str5 = userInfo2.avatarThumbnail;
            if (str5 == null) {
                str5 = userInfo2.avatar;
            }
            UiFactory.loadAvatar(avatarView, str5, userInfo2.avatarFallback);
            linearLayout.addView(avatarView);
            TextView nameView = UiFactory.label(this, book2.displayName(), 15.0f, UiFactory.primaryTextColor(this), true);
            nameView.setMaxLines(1);
            // The name gets weight 1 and a 12dp start gap after the avatar, and is kept to one
            // line with an end ellipsis.
            ViewGroup.MarginLayoutParams params = LayoutUtils.ellipsizeParams(nameView, TextUtils.TruncateAt.END, 0, -2, 1.0f);
            params.setMarginStart(DimenUtils.dp(this, 12));
            nameView.setLayoutParams(params);
            linearLayout.addView(nameView);
            viewGroup.addView(linearLayout);
        }
    }
}
