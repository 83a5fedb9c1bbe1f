/*
 * Shows the signed-in user's pending friend requests as a scrolling list of rows. When no auth
 * token is stored, it warns and finishes at once. onCreate builds a title bar over a container
 * offset by the header height. loadRequests then sets the loading flag, draws a placeholder and
 * starts a thread running a ButtonStyler built with this activity. renderRequests is the single
 * drawing routine: each call rebuilds the whole container from the requests field and the loading
 * flag, so any code that changes those fields must call it again. A ConnectionListener sits in
 * SessionManager.listeners only between onStart and onStop.
 */
package com.dorvitra.master.ui.friend;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import A.LayoutHelper;

import widget.LoadingTextView;

import social.ButtonStyler;
import social.CollectionUtil;
import social.ConnectionListener;
import social.DelegateArgs;
import social.PreviewView;
import social.RequestClickListener;
import I2.UiFactory;
import social.UserInfo;

import tuples.DateTriple;

import J8.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.IntParser;
import g9.StringUtils;

import java.time.Instant;
import java.util.Calendar;
import java.util.List;

import session.SessionManager;

public final class FriendRequestsActivity extends BaseActivity {
    /**
     * Starts as the shared empty list, so a render with loading false and nothing assigned shows
     * the empty-state text; each entry becomes one row.
     */
    public List<PreviewView> requests = EmptyList.INSTANCE;
    /**
     * True from creation so the first render shows the loading placeholder rather than the
     * empty-state message.
     */
    public boolean loading = true;
    /**
     * Outer vertical container under the title bar. It stays null until onCreate assigns it, which
     * makes renderRequests do nothing before then or after the missing-token finish.
     */
    public LinearLayout listContainer;
    /**
     * Padded column inside the scroll view; every non-loading render replaces it with a new view.
     */
    public LinearLayout contentLayout;
    /**
     * Kept as one final instance so onStop removes exactly the object onStart added.
     */
    public final ConnectionListener refreshListener = new ConnectionListener(1, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the presence of a stored token is checked here; an empty string is treated the same
        // as a missing one.
        String authToken = PrefsStore.getString(this, "flutter.auth_token");
        if (authToken == null || authToken.length() == 0) {
            // Toast text asks the user to log in first; the screen closes before any view is
            // built.
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            finish();
            return;
        }
        Window window = getWindow();
        // The window background uses the same themed color as the root frame below, so no
        // different color shows around the layout.
        window.setBackgroundDrawable(new ColorDrawable(UiFactory.themedColor(-1, ColorUtils.toColor(4279177493L), this)));
        Window window1 = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The controller is picked by SDK level: 30 and above, 26 to 29, and below 26 each get
        // their own construction.
        int sdkInt = Build.VERSION.SDK_INT;
        // Status bar icons follow the current light/dark theme
        InsetsController insetsController = sdkInt >= 30 ? new InsetsControllerApi30(window1, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window1, insetsHelper, 0) : new InsetsControllerApi30(window1, insetsHelper, 0);
        insetsController.setLightStatusBars(!ThemeUtils.isDarkMode(this));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(UiFactory.themedColor(-1, ColorUtils.toColor(4279177493L), this));
        // 48dp converted to pixels with the display density; used below as the top margin so the
        // list starts under the title bar.
        int headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        // Title bar reading 新朋友 (new friends), given a DelegateArgs built with code 2 and this
        // activity.
        frameLayout.addView(UiFactory.titleBar(this, "新朋友", 2131165320, new DelegateArgs(2, this)).root);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Full size and anchored to the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = headerHeight;
        linearLayout.setLayoutParams(layoutParams);
        // Stored before loadRequests runs so that its first render has a container to draw into.
        this.listContainer = linearLayout;
        frameLayout.addView(linearLayout);
        setContentView(frameLayout);
        // Runs after setContentView, so the loading placeholder appears in the attached layout.
        loadRequests();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while the screen is visible; the listener was constructed with code 1
        // and this activity.
        SessionManager.listeners.add(this.refreshListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SessionManager.listeners.remove(this.refreshListener);
    }

    /**
     * This method never changes requests or clears loading itself. The placeholder stays until
     * other code updates those fields and calls renderRequests again.
     */
    public final void loadRequests() {
        this.loading = true;
        renderRequests();
        new Thread(new ButtonStyler(this, 1)).start();
    }

    /**
     * Removes all children, then draws exactly one of three states: the loading placeholder, an
     * empty-state message, or one row per entry in requests.
     */
    public final void renderRequests() {
        ViewGroup viewGroup = this.listContainer;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        if (this.loading) {
            // Placeholder text 加载中 (loading) fills the container; returning here skips building
            // the scroll view.
            LoadingTextView loadingTextView = new LoadingTextView(this);
            loadingTextView.setText("加载中");
            viewGroup.addView(loadingTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return;
        }
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        this.contentLayout = linearLayout;
        viewGroup.addView(scrollView, LayoutHelper.wrapWeighted(1.0f, -1, 0, linearLayout, scrollView));
        ViewGroup viewGroup2 = this.contentLayout;
        if (viewGroup2 == null) {
            return;
        }
        viewGroup2.removeAllViews();
        // Empty-state text 暂无好友申请 (no friend requests yet), placed 60dp down from the top.
        if (this.requests.isEmpty()) {
            TextView textView = new TextView(this);
            textView.setText("暂无好友申请");
            textView.setTextSize(13.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(UiFactory.hintTextColor(this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
            textView.setLayoutParams(layoutParams);
            viewGroup2.addView(textView);
            return;
        }
        // Each row has the avatar on the left, then a column with a name line with buttons, an
        // optional gender/age/message line, and a source/time line.
        for (PreviewView previewView : this.requests) {
            CollectionUtil collectionUtil = previewView.request;
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.TOP);
            linearLayout2.setPadding(0, DimenUtils.dp(this, 12), 0, DimenUtils.dp(this, 12));
            ImageView avatarView = UiFactory.avatarView(this, 44);
            UserInfo userInfo = collectionUtil.user;
            String message = collectionUtil.message;
            // The thumbnail is preferred; the full avatar is used only when the thumbnail is null,
            // not when it is an empty string.
            String str = userInfo.avatarThumbnail;
            if (str == null) {
                str = userInfo.avatar;
            }
            UiFactory.loadAvatar(avatarView, str, userInfo.avatarFallback);
            linearLayout2.addView(avatarView);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams2.setMarginStart(DimenUtils.dp(this, 12));
            linearLayout3.setLayoutParams(layoutParams2);
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
            TextView nameView = UiFactory.label(this, userInfo.displayName(), 15.0f, UiFactory.primaryTextColor(this), true);
            nameView.setMaxLines(1);
            LayoutUtils.applyEllipsize(nameView, TextUtils.TruncateAt.END, 0, -2, 1.0f);
            linearLayout4.addView(nameView);
            // Users marked deleted get no action buttons. Outgoing requests get one 收回 (withdraw)
            // button; incoming ones get 拒绝 (reject) and a primary 同意 (accept). The last
            // RequestClickListener argument, 0, 1 or 2, tells the three apart, and each listener
            // also carries this request.
            if (!userInfo.deleted) {
                if (previewView.outgoing) {
                    int actionColor = UiFactory.secondaryTextColor(this);
                    UiFactory.surfaceColor(this);
                    linearLayout4.addView(UiFactory.textButton(this, "收回", actionColor, new RequestClickListener(this, this, collectionUtil, 0)));
                } else {
                    int actionColor2 = UiFactory.secondaryTextColor(this);
                    UiFactory.surfaceColor(this);
                    linearLayout4.addView(UiFactory.textButton(this, "拒绝", actionColor2, new RequestClickListener(this, this, collectionUtil, 1)));
                    View acceptButton = UiFactory.primaryButton(this, "同意", new RequestClickListener(this, this, collectionUtil, 2));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams3.setMarginStart(DimenUtils.dp(this, 8));
                    acceptButton.setLayoutParams(layoutParams3);
                    linearLayout4.addView(acceptButton);
                }
            }
            linearLayout3.addView(linearLayout4);
            String genderString = userInfo.gender;
            String ageString = userInfo.birthday;
            // Only the exact strings male and female count; any other value, or null, shows no
            // gender icon.
            boolean hasGender = Intrinsics.areEqual(genderString, "male") || Intrinsics.areEqual(genderString, "female");
            Integer ageInt = null;
            if (ageString != null) {
                // Birthday is "year-month-day"; the age is counted from it
                List dateParts = StringUtils.split(ageString, new String[]{"-"}, 6);
                DateTriple dateTriple = null;
                Integer year;
                Integer month;
                Integer day;
                // All three parts must parse as integers or no age is computed. Only the first two
                // characters of the trimmed day part are parsed, so text after the day is ignored.
                // A birthday with fewer than three parts gives no age.
                if (dateParts.size() >= 3 && (year = IntParser.toIntOrNull((String) dateParts.get(0))) != null
                        && (month = IntParser.toIntOrNull((String) dateParts.get(1))) != null
                        && (day = IntParser.toIntOrNull(StringUtils.take(2, StringUtils.trim((String) dateParts.get(2)).toString()))) != null) {
                    dateTriple = new DateTriple(year, month, day);
                }
                if (dateTriple != null) {
                    int birthYear = ((Number) dateTriple.first).intValue();
                    int birthMonth = ((Number) dateTriple.second).intValue();
                    int birthDay = ((Number) dateTriple.third).intValue();
                    Calendar calendar = Calendar.getInstance();
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                    // zero-based, hence the +1. The year difference drops by one if this year's
                    // birthday hasn't come yet: a difference of 24 with current month 3 and birth
                    // month 6 gives 23.
                    int age = calendar.get(1) - birthYear;
                    int currentMonth = calendar.get(2) + 1;
                    int currentDay = calendar.get(5);
                    if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
                        age--;
                    }
                    // Only plausible ages are shown
                    if (1 <= age && age < 151) {
                        // An age of 0 or below (birthday less than a year ago or in the future) is
                        // dropped, as is an age above 150.
                        ageInt = age;
                    }
                }
            }
            LinearLayout linearLayout5 = null;
            // The rounded badge is built only when there is a gender icon or an age; otherwise it
            // stays null and the extra line may be skipped.
            if (hasGender || ageInt != null) {
                LinearLayout linearLayout6 = new LinearLayout(this);
                linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout6.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 3), DimenUtils.dp(this, 6), DimenUtils.dp(this, 3));
                linearLayout6.setBackground(UiFactory.roundedBackground(this, UiFactory.themedColor(ColorUtils.toColor(4293980659L), ColorUtils.toColor(4280954166L), this), 6.0f));
                if (hasGender) {
                    ImageView imageView = new ImageView(this);
                    // Male picks one drawable and female the other; the icon is fixed at 12dp
                    // square.
                    imageView.setImageResource(Intrinsics.areEqual(genderString, "male") ? 2131165442 : 2131165440);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 12), DimenUtils.dp(this, 12)));
                    linearLayout6.addView(imageView);
                }
                if (ageInt != null) {
                    // Age text is the number followed by 岁 (years old); the 3dp start gap applies
                    // only when an icon comes before it.
                    TextView ageView = UiFactory.label(this, ageInt + "岁", 11.0f, UiFactory.secondaryTextColor(this), false);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (hasGender) {
                        layoutParams4.setMarginStart(DimenUtils.dp(this, 3));
                    }
                    ageView.setLayoutParams(layoutParams4);
                    linearLayout6.addView(ageView);
                }
                linearLayout5 = linearLayout6;
            }
            // A null or whitespace-only message is treated as absent.
            boolean hasMessage = message != null && !StringUtils.isBlank(message);
            // The extra line appears only when there is a badge or a message. The message takes
            // the remaining width with weight 1 and is cut to one ellipsized line.
            if (linearLayout5 != null || hasMessage) {
                LinearLayout linearLayout7 = new LinearLayout(this);
                linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout7.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams5.topMargin = DimenUtils.dp(this, 4);
                linearLayout7.setLayoutParams(layoutParams5);
                if (linearLayout5 != null) {
                    linearLayout7.addView(linearLayout5);
                }
                if (hasMessage) {
                    TextView messageView = UiFactory.label(this, StringUtils.trim(message).toString(), 12.0f, UiFactory.secondaryTextColor(this), false);
                    messageView.setMaxLines(1);
                    messageView.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    if (linearLayout5 != null) {
                        layoutParams6.setMarginStart(DimenUtils.dp(this, 6));
                    }
                    messageView.setLayoutParams(layoutParams6);
                    linearLayout7.addView(messageView);
                }
                linearLayout3.addView(linearLayout7);
            }
            LinearLayout linearLayout8 = new LinearLayout(this);
            linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams7.topMargin = DimenUtils.dp(this, 4);
            linearLayout8.setLayoutParams(layoutParams7);
            // A null source is shown as 未知 (unknown) after the 来源： (source) prefix.
            String source = collectionUtil.source;
            if (source == null) {
                source = "未知";
            }
            TextView sourceView = UiFactory.label(this, "来源：".concat(source), 11.0f, UiFactory.hintTextColor(this), false);
            LayoutHelper.setWeighted(0, -2, 1.0f, sourceView);
            linearLayout8.addView(sourceView);
            String createdAt = collectionUtil.createdAt;
            // Relative time since the request was sent; empty if the timestamp can't be parsed
            String timeText;
            try {
                Instant instant = Instant.parse(createdAt);
                // Seconds since creation by wall clock; a createdAt in the future gives a negative
                // value and so shows 刚刚 (just now). Each bucket truncates: 7199 seconds gives
                // 1小时前. 2592000 is 30 days of 86400 seconds, so 90 days shows 3个月前.
                long elapsedSeconds = (System.currentTimeMillis() - instant.toEpochMilli()) / 1000;
                if (elapsedSeconds < 60) {
                    timeText = "刚刚";
                } else if (elapsedSeconds < 3600) {
                    timeText = (elapsedSeconds / 60) + "分钟前";
                } else if (elapsedSeconds < 86400) {
                    timeText = (elapsedSeconds / 3600) + "小时前";
                } else if (elapsedSeconds < 2592000) {
                    timeText = (elapsedSeconds / 86400) + "天前";
                } else {
                    timeText = (elapsedSeconds / 2592000) + "个月前";
                }
            } catch (Exception unused) {
                timeText = "";
            }
            // The time label is added after the source label, which LayoutHelper.setWeighted gives
            // weight 1.0, so the time stays at the row's end.
            linearLayout8.addView(UiFactory.label(this, timeText, 11.0f, UiFactory.hintTextColor(this), false));
            linearLayout3.addView(linearLayout8);
            linearLayout2.addView(linearLayout3);
            viewGroup2.addView(linearLayout2);
        }
    }
}
