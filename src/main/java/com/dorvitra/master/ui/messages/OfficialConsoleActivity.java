/*
 * Builds a screen entirely in code for composing an official broadcast: a text notice or a feature
 * card, sent to listed user IDs, to all users, or to users below a version. onCreate builds the
 * fixed frame (a title row, a scrolling form host and a bottom send bar), then fills formHost with
 * a header, a content section, a recipient section and a result line. restoreFormInputs rebuilds
 * that same content and carries typed text over. The fields cardMode, targetType and audienceType
 * decide which inputs each build creates, and every build reassigns the input fields. Theme colors
 * come from two lazily computed suppliers. startGroupTask marks the screen as sending and hands
 * the collected data to background work.
 */
package com.dorvitra.master.ui.messages;

import com.dorvitra.master.R;

import A.LayoutHelper;

import listeners.IndexClickListener;

import E8.InsetsUtils;
import E8.DimenUtils;
import E8.ColorUtils;

import I8.SynchronizedLazyImpl;

import kotlin.collections.CollectionsKt;

import console.ActionClickListener;
import console.ThemeSupplier;
import console.SelectionListener;
import console.PendingRunnable;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.WindowCompat;

import i.AppCompatActivity;

import java.util.List;

import prefs.PrefsStore;

import org.json.JSONObject;

import tasks.ViewFactory;

import drawables.DrawableUtils;
import kotlin.jvm.functions.Function1;

public final class OfficialConsoleActivity extends AppCompatActivity {
    private static final int AUDIENCE_USERS = 0;
    private static final int AUDIENCE_ACTIVE = 1;
    private static final int AUDIENCE_LOW_VERSION = 2;

    /**
     * Lazy holders compute their value once, on the first getValue call, and return the same value
     * afterwards. Every color helper reads these, so the theme seen by one build is the same for
     * the rest of the activity's life.
     */
    public final SynchronizedLazyImpl darkModeSupplier = new SynchronizedLazyImpl(new ThemeSupplier(this, 0));
    public final SynchronizedLazyImpl accentColorSupplier = new SynchronizedLazyImpl(new ThemeSupplier(this, 1));

    /**
     * Scrolling container that holds the header, both sections and resultText. It is cleared and
     * refilled by restoreFormInputs.
     */
    public LinearLayout formHost;
    /**
     * The input fields below are reassigned each time a section is built. A field whose section is
     * left out of a later build keeps pointing at its old, detached EditText and keeps that view's
     * text.
     */
    public EditText contentInput;
    public EditText cardTitleInput;
    public EditText cardDescInput;
    public EditText cardButtonInput;
    public EditText cardUrlInput;
    public EditText cardVersionInput;
    public EditText usersInput;
    public EditText versionInput;
    public TextView sendButton;
    public TextView resultText;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public PendingRunnable pendingRunnable;

    /**
     * True while a send is in progress. updateSendButton reads it to disable the button and change
     * its label and colors.
     */
    public boolean sending;

    /**
     * cardMode, targetType and audienceType are read only while sections are built, so changing
     * one shows on screen only after the form is rebuilt.
     */
    public boolean cardMode;

    public String targetType = "app_update";

    public int audienceType = AUDIENCE_USERS;

    // Flag bit 2 clear: multi-line input; bit 4 clear: numeric input; otherwise single-line text.
    public static EditText createInputField(OfficialConsoleActivity officialConsoleActivity, String str, int i) {
        // Worked values for the flag argument: 4 gives multi-line text (4 & 2 is 0), 2 gives
        // numeric input (2 & 2 is not 0, 2 & 4 is 0), and 6 passes neither test, giving
        // single-line text.
        boolean multiline = (i & 2) == 0;
        boolean numeric = (i & 4) == 0;
        EditText editText = new EditText(officialConsoleActivity);
        editText.setHint(str);
        editText.setTextSize(14.0f);
        editText.setTextColor(officialConsoleActivity.getPrimaryTextColor());
        editText.setHintTextColor(officialConsoleActivity.getSecondaryTextColor());
        editText.setPadding(DimenUtils.dp(officialConsoleActivity, 12), DimenUtils.dp(officialConsoleActivity, 10),
                DimenUtils.dp(officialConsoleActivity, 12), DimenUtils.dp(officialConsoleActivity, 10));
        editText.setBackground(officialConsoleActivity.makeRoundedDrawable(ColorUtils.toColorInt(officialConsoleActivity.isDarkMode() ? 4280493613L : 4294309882L), 10, null));
        if (multiline) {
            // 131073 is the text class combined with the multi-line flag, so Enter inserts a
            // newline. The three minimum lines and top-start gravity make it look like a text
            // area.
            editText.setInputType(131073);
            editText.setMinLines(3);
            editText.setGravity(Gravity.START | Gravity.TOP);
        } else if (numeric) {
            // Input type 2 is the number class, so the keyboard offers digits. Input type 1 below
            // is plain text.
            editText.setInputType(2);
        } else {
            editText.setInputType(1);
        }
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public final boolean isDarkMode() {
        return ((Boolean) darkModeSupplier.getValue()).booleanValue();
    }

    public final LinearLayout buildHeader() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        linearLayout.setBackground(makeRoundedDrawable(cardBackgroundColor(), 14, strokeColor()));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_official);
        imageView.setColorFilter(((Number) accentColorSupplier.getValue()).intValue());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 34), DimenUtils.dp(this, 34)));
        linearLayout.addView(imageView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 12), 0, 0, 0);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView = new TextView(this);
        // Only null is replaced by the fallback label. A stored empty string is shown as an empty
        // name.
        String username = PrefsStore.getString(this, "flutter.username");
        TextView textView2 = textView;
        if (username == null) {
            username = "官方账号";
        }
        textView2.setText(username);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        linearLayout2.addView(textView);
        TextView textView3 = new TextView(this);
        textView3.setText("可以给用户发送通知与功能卡片，用户无法回复");
        textView3.setTextSize(12.0f);
        textView3.setTextColor(getSecondaryTextColor());
        textView3.setPadding(0, DimenUtils.dp(this, 3), 0, 0);
        linearLayout2.addView(textView3);
        linearLayout.addView(linearLayout2);
        return linearLayout;
    }

    /**
     * Saves the current text of every input first, because the rebuild below creates new EditText
     * objects and overwrites the fields. A field is read as "" when it is still null, meaning its
     * section has never been built.
     */
    public final void restoreFormInputs() {
        String version;
        String str = "";
        String content = this.contentInput != null ? this.contentInput.getText().toString() : str;
        String cardTitle = this.cardTitleInput != null ? this.cardTitleInput.getText().toString() : str;
        String cardDesc = this.cardDescInput != null ? this.cardDescInput.getText().toString() : str;
        String cardButton = this.cardButtonInput != null ? this.cardButtonInput.getText().toString() : str;
        String cardUrl = this.cardUrlInput != null ? this.cardUrlInput.getText().toString() : str;
        String cardVersion = this.cardVersionInput != null ? this.cardVersionInput.getText().toString() : str;
        String users = this.usersInput != null ? this.usersInput.getText().toString() : str;
        if (this.versionInput != null) {
            version = this.versionInput.getText().toString();
        } else {
            version = str;
        }

        // Repeats the content-building steps of onCreate in the same order, so the rebuilt form
        // matches the first one. resultText is replaced too, so any earlier status message is
        // lost.
        this.formHost.removeAllViews();
        this.formHost.addView(buildHeader());
        this.formHost.addView(createSpacer(12));
        this.formHost.addView(buildContentSection());
        this.formHost.addView(createSpacer(12));
        this.formHost.addView(buildRecipientSection());
        this.formHost.addView(createSpacer(12));
        TextView textView = new TextView(this);
        textView.setTextSize(13.0f);
        textView.setTextColor(getSecondaryTextColor());
        this.resultText = textView;
        this.formHost.addView(textView);

        // Only non-empty values are written back, leaving fresh inputs with just their hint. Each
        // target here has just been recreated by the build methods: contentInput always, the card
        // inputs when cardMode is set, and usersInput or versionInput according to audienceType.
        if (content.length() > 0) {
            this.contentInput.setText(content);
        }
        // Card text typed before card mode was switched off is still held by the detached old
        // views. It is read above and restored here once card mode is on again.
        if (this.cardMode) {
            if (cardTitle.length() > 0) {
                this.cardTitleInput.setText(cardTitle);
            }
            if (cardDesc.length() > 0) {
                this.cardDescInput.setText(cardDesc);
            }
            if (cardButton.length() > 0) {
                this.cardButtonInput.setText(cardButton);
            }
            if (this.cardUrlInput != null && cardUrl.length() > 0) {
                this.cardUrlInput.setText(cardUrl);
            }
            if (cardVersion.length() > 0) {
                this.cardVersionInput.setText(cardVersion);
            }
        }
        // Only the input that matches the current audience is restored. Text from the other one
        // stays in its detached view until that audience is picked again.
        int i = this.audienceType;
        if (i == AUDIENCE_USERS) {
            if (users.length() > 0) {
                this.usersInput.setText(users);
            }
        } else if (i == AUDIENCE_LOW_VERSION && version.length() > 0) {
            this.versionInput.setText(version);
        }
    }

    /**
     * The corner radius is converted from dp to pixels and truncated. For example, 14 dp at
     * density 2.75 gives 38.5, stored as 38. The last argument is used directly as a color int,
     * and the stroke is always 1 pixel wide.
     */
    public final GradientDrawable makeRoundedDrawable(int color, int dp, Integer strokeColorRes) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) ((int) (((float) dp) * getResources().getDisplayMetrics().density)));
        gradientDrawable.setColor(color);
        if (strokeColorRes != null) {
            gradientDrawable.setStroke(1, strokeColorRes.intValue());
        }
        return gradientDrawable;
    }

    public final View createSpacer(int heightDp) {
        View view = new View(this);
        // The spacer is 1 pixel wide and has a truncated pixel height. For example, 12 dp at
        // density 2.0 gives 24 px.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, (int) (((float) heightDp) * getResources().getDisplayMetrics().density)));
        return view;
    }

    public final LinearLayout buildRecipientSection() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        linearLayout.setBackground(makeRoundedDrawable(cardBackgroundColor(), 14, strokeColor()));
        TextView textView = new TextView(this);
        textView.setText("发送给谁");
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        linearLayout.addView(textView);
        linearLayout.addView(createSpacer(10));
        // The label order matches the AUDIENCE_* constants, so the segment index passed to the
        // listener equals the audience value.
        List<String> labels = CollectionsKt.listOf(new String[]{"指定用户", "全员", "低于版本"});
        linearLayout.addView(createSegmentedControl(this.audienceType, new SelectionListener(this, 0), labels));
        linearLayout.addView(createSpacer(12));
        int i = this.audienceType;
        // Any audienceType other than 1 or 2, including 0, falls into this branch. Flag 4 makes
        // the user ID box multi-line, which fits the hint that IDs may be separated by newlines.
        if (i != AUDIENCE_ACTIVE && i != AUDIENCE_LOW_VERSION) {
            this.usersInput = createInputField(this, "用户 ID，多个用逗号或换行分隔（单次最多 200 个）", 4);
            linearLayout.addView(this.usersInput);
        } else if (i == AUDIENCE_ACTIVE) {
            TextView textView2 = new TextView(this);
            textView2.setText("将发送给全部正常状态用户（一小时只能操作一次）");
            textView2.setTextSize(13.0f);
            textView2.setTextColor(getSecondaryTextColor());
            linearLayout.addView(textView2);
        } else if (i == AUDIENCE_LOW_VERSION) {
            TextView textView3 = new TextView(this);
            textView3.setText("只发给版本号低于下面数值的用户；未上报版本的老客户端也会收到");
            textView3.setTextSize(13.0f);
            textView3.setTextColor(getSecondaryTextColor());
            linearLayout.addView(textView3);
            linearLayout.addView(createSpacer(8));
            // Flag 2 makes the version box numeric.
            this.versionInput = createInputField(this, "版本号，如 280", 2);
            linearLayout.addView(this.versionInput);
        }
        return linearLayout;
    }

    public final void updateSendButton() {
        Object background;
        // Returns early when sendButton is still null, so it is safe to call before onCreate has
        // created the button.
        if (this.sendButton == null) {
            return;
        }
        boolean z = !this.sending;
        this.sendButton.setText(this.sending ? "发送中…" : "发送");
        this.sendButton.setEnabled(z);
        this.sendButton.setAlpha(!this.sending ? 1.0f : 0.55f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) ((int) (12.0f * getResources().getDisplayMetrics().density)));
        if (!this.sending) {
            background = accentColorSupplier.getValue();
        } else {
            // While sending, the background switches from the accent color to a fixed color that
            // depends on the theme. Together with alpha 0.55 and disabled state, this shows the
            // button as inactive.
            background = isDarkMode() ? Integer.valueOf(ColorUtils.toColorInt(4280953905L)) : Integer.valueOf(ColorUtils.toColorInt(4291415508L));
        }
        gradientDrawable.setColor(((Number) background).intValue());
        this.sendButton.setBackground(gradientDrawable);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window draws behind the system bars. This is why the bottom send bar gets inset
        // padding further down.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(isDarkMode() ? ColorUtils.toColorInt(4279176978L) : -1);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(getPrimaryTextColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new ActionClickListener(this, 0));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));
        linearLayout2.addView(imageView);
        TextView titleView = new TextView(this);
        titleView.setText("官方助手");
        titleView.setTextSize(18.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getPrimaryTextColor());
        // The weight of 1 lets the title take the space left beside the 44 dp back button.
        LayoutHelper.setWeightedParams(0, -2, 1.0f, titleView);
        linearLayout2.addView(titleView);
        linearLayout.addView(linearLayout2);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 4), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        // formHost is assigned before the sections are added at the end of onCreate, because those
        // additions go through this field.
        this.formHost = linearLayout3;
        linearLayout.addView(scrollView, LayoutHelper.attachAndGetParams(1.0f, -1, 0, this.formHost, scrollView));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(cardBackgroundColor());
        linearLayout4.setBackground(gradientDrawable);
        linearLayout4.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        TextView textView = new TextView(this);
        textView.setText("发送");
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, DimenUtils.dp(this, 15), 0, DimenUtils.dp(this, 15));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 50)));
        textView.setOnClickListener(new ActionClickListener(this, 1));
        this.sendButton = textView;
        linearLayout4.addView(textView);
        // The bottom bar pads itself by the system insets plus 4 dp, so the send button stays
        // clear of the navigation bar. requestApplyInsets asks the view to apply the insets it
        // currently has.
        InsetsUtils.fitSystemInsets(linearLayout4);
        InsetsUtils.addInsetPadding(linearLayout4, DimenUtils.dp(this, 4));
        linearLayout4.requestApplyInsets();
        // Called once the button exists, so its initial label, enabled state and accent background
        // come from sending being false.
        updateSendButton();
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        // Initial fill of the form. restoreFormInputs repeats these same steps when it rebuilds.
        this.formHost.addView(buildHeader());
        this.formHost.addView(createSpacer(12));
        this.formHost.addView(buildContentSection());
        this.formHost.addView(createSpacer(12));
        this.formHost.addView(buildRecipientSection());
        this.formHost.addView(createSpacer(12));
        TextView textView3 = new TextView(this);
        textView3.setTextSize(13.0f);
        textView3.setTextColor(getSecondaryTextColor());
        this.resultText = textView3;
        this.formHost.addView(textView3);
    }

    @Override
    public final void onDestroy() {
        // Removes a posted runnable, if there is one, so it cannot run on the handler after the
        // activity is destroyed.
        PendingRunnable pendingRunnable = this.pendingRunnable;
        if (pendingRunnable != null) {
            this.handler.removeCallbacks(pendingRunnable);
        }
        super.onDestroy();
    }

    public final void startGroupTask(String str, JSONObject jSONObject, String str2, JSONObject jSONObject2) {
        // Marks the screen as sending and refreshes the button before the background work starts,
        // so the disabled button blocks a second tap while the task runs.
        this.sending = true;
        updateSendButton();
        this.resultText.setText("正在创建群发任务…");
        // Hands the caller's arguments to the background task together with this activity. Nothing
        // in this method resets sending.
        DrawableUtils.runInBackground(31, new ViewFactory(this, jSONObject, str2, jSONObject2, str, 15), null);
    }

    public final int cardBackgroundColor() {
        if (isDarkMode()) {
            return ColorUtils.toColorInt(4279901217L);
        }
        return -1;
    }

    public final int strokeColor() {
        return ColorUtils.toColorInt(isDarkMode() ? 4280954164L : 4293783539L);
    }

    public final LinearLayout createSegmentedControl(int selectedIndex, Function1 consumer, List<String> list) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Segment index. It is checked for negative values because an int counter can only go
        // negative by overflow, and the Kotlin helper then throws.
        int i = 0;
        for (String str : list) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // An 8 dp gap is placed only between segments. For example, three labels give five
            // children: segment, gap, segment, gap, segment.
            if (i > 0) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams((int) (8.0f * getResources().getDisplayMetrics().density), 1));
                linearLayout.addView(view);
            }
            TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextSize(13.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 8), DimenUtils.dp(this, 12), DimenUtils.dp(this, 8));
            // Only the segment whose index equals selectedIndex gets the accent background and
            // text color -1. If selectedIndex matches no label, no segment is highlighted.
            textView.setBackground(makeRoundedDrawable(i == selectedIndex ? ((Number) accentColorSupplier.getValue()).intValue() : ColorUtils.toColorInt(isDarkMode() ? 4280493613L : 4294112245L), 8, null));
            textView.setTextColor(i == selectedIndex ? -1 : getPrimaryTextColor());
            // Each segment's listener receives its own index and the shared consumer, so one
            // callback handles every segment of the control.
            textView.setOnClickListener(new IndexClickListener(i, 2, consumer));
            linearLayout.addView(textView);
            i = i2;
        }
        return linearLayout;
    }

    public final LinearLayout buildContentSection() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        linearLayout.setBackground(makeRoundedDrawable(cardBackgroundColor(), 14, strokeColor()));
        TextView textView = new TextView(this);
        textView.setText("发送内容");
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        linearLayout.addView(textView);
        linearLayout.addView(createSpacer(10));
        // Index 1 is "card", and index 0 is "text".
        linearLayout.addView(createSegmentedControl(this.cardMode ? 1 : 0, new SelectionListener(this, 1), CollectionsKt.listOf(new String[]{"文本通知", "功能卡片"})));
        linearLayout.addView(createSpacer(12));
        // The body text always uses flag 4, which makes it multi-line. The title and button label
        // use flag 6 (single line), and the card version uses flag 2 (numeric).
        this.contentInput = createInputField(this, "正文（老版本客户端也显示这段文字）", 4);
        linearLayout.addView(this.contentInput);
        if (this.cardMode) {
            linearLayout.addView(createSpacer(10));
            this.cardTitleInput = createInputField(this, "卡片标题，如 v2.8.0 已发布", 6);
            linearLayout.addView(this.cardTitleInput);
            linearLayout.addView(createSpacer(10));
            this.cardDescInput = createInputField(this, "卡片描述，如 新增 12 个工具", 4);
            linearLayout.addView(this.cardDescInput);
            linearLayout.addView(createSpacer(10));
            this.cardButtonInput = createInputField(this, "按钮文案，如 立即更新", 6);
            linearLayout.addView(this.cardButtonInput);
            linearLayout.addView(createSpacer(10));
            List<String> targetLabels = CollectionsKt.listOf(new String[]{"应用更新", "打开链接", "打开工具"});
            // Maps targetType to a segment index: "url" gives 1, "tool" gives 2, and any other
            // value, including the default "app_update", gives 0.
            int i = 0;
            if (Intrinsics.areEqual(this.targetType, "url")) {
                i = 1;
            } else if (Intrinsics.areEqual(this.targetType, "tool")) {
                i = 2;
            }
            linearLayout.addView(createSegmentedControl(i, new SelectionListener(this, 2), targetLabels));
            linearLayout.addView(createSpacer(10));
            // The hint follows the same three-way choice as the segment index above. The field is
            // single-line text whichever target is chosen.
            this.cardUrlInput = createInputField(this, Intrinsics.areEqual(this.targetType, "url") ? "链接地址 https://…" : Intrinsics.areEqual(this.targetType, "tool") ? "工具 ID，如 audio_format_converter" : "下载链接 / 商店 appId（选填，留空自动取最新包）", 6);
            linearLayout.addView(this.cardUrlInput);
            linearLayout.addView(createSpacer(10));
            this.cardVersionInput = createInputField(this, "对应版本号（选填，用户已是该版本时按钮显示已是最新）", 2);
            linearLayout.addView(this.cardVersionInput);
        }
        return linearLayout;
    }

    public final int getPrimaryTextColor() {
        // Both text colors depend only on the cached dark-mode value. The result is used for
        // labels, inputs and unselected segments.
        return isDarkMode() ? -1 : ColorUtils.toColorInt(4279901478L);
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.toColorInt(isDarkMode() ? 2583691263L : 4287533984L);
    }
}
