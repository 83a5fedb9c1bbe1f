/*
 * Builds a "life list" screen entirely in code: a header bar with back and create-template
 * actions, a scrolling flow of tappable item chips, and a bottom action button. onCreate lays out
 * the views, then picks a template from the launch intent or from the "life_list" preferences and
 * hands it to loadTemplate. loadTemplate either starts a TemplateLoader thread for a positive id
 * when an auth token is stored, or falls back to DEFAULT_ITEMS and calls renderTags. renderTags
 * turns the items list into chips, and setTagChecked restyles a single chip. The items and
 * checkedItems fields are shared state between these methods and the click listeners.
 */
package com.dorvitra.master.ui.tools.lifecompletedlist;

import common.ButtonStyler;

import theme.DarkModeChecker;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;

import E8.ColorUtils;

import J8.ListUtils2;

import widgets.ChmBook;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import flow.FlowLayout;

import listeners.TagClickListener;

import tasks.TemplateLoader;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class LifeCompletedListActivity extends BaseActivity {

    /**
     * Ten ARGB colors built from packed long values through ColorUtils.argb.
     */
    public static final List TAG_COLORS = ListUtils2.listOf(
            Integer.valueOf(ColorUtils.argb(4294956433L)), Integer.valueOf(ColorUtils.argb(4294929259L)),
            Integer.valueOf(ColorUtils.argb(4283354564L)), Integer.valueOf(ColorUtils.argb(4282759121L)),
            Integer.valueOf(ColorUtils.argb(4288073396L)), Integer.valueOf(ColorUtils.argb(4294961831L)),
            Integer.valueOf(ColorUtils.argb(4292714717L)), Integer.valueOf(ColorUtils.argb(4294489344L)),
            Integer.valueOf(ColorUtils.argb(4285291751L)), Integer.valueOf(ColorUtils.argb(4288846846L)));

    /**
     * Built-in item labels that loadTemplate copies into items whenever no remote template is
     * used.
     */
    public static final List DEFAULT_ITEMS = ListUtils2.listOf(
            "送礼物", "被送礼物", "暗恋", "明恋", "失恋", "表白", "被表白", "留长发", "剪短发", "染发", "漂发",
            "烫发", "化妆", "做美甲", "独自坐车去找一个人", "放下一个人", "有过遗憾", "爱而不得", "双向奔赴", "当海王",
            "拒绝他人表白", "表白被拒", "被渣", "犯过傻", "装糊涂", "犯校规", "迟到", "旷课", "上课睡觉", "打架被叫家长",
            "去酒吧", "和朋友去KTV", "断片", "失眠", "睡一天", "吵架", "绝交", "晚上一个人哭", "献血", "住院",
            "做手术", "晕倒", "会做饭", "做一桌菜", "做饭给家人", "做甜品给喜欢的人", "有超过10年的好朋友",
            "买花", "被送花", "有个无条件可信任的朋友", "给自己买礼物", "通宵补作业", "一个人散步", "夜跑",
            "深夜散心", "向陌生人吐露心声", "一个人出去吃饭", "一个人看电影", "摄影", "一个人去酒吧",
            "一个人过生日", "一个人逛超市", "一个人去图书馆", "一个人看病", "一个人去唱歌", "社死过",
            "一个人出门逛", "一个人在外难过", "给自己写信", "出国", "主持节目", "一个人旅游", "跟朋友旅游",
            "拥有要好的异性朋友", "谈恋爱", "考试不及格", "考试第一名", "当班干部", "竞选学生会", "上电视",
            "上报纸", "登台演出", "演讲", "野性消费", "被雪糕刺客伤过", "被老师点名表扬", "被老师点名批评",
            "全校表扬", "被背叛", "被伤害", "被坚定选择", "获奖", "学一种外语", "写论文", "写书", "写诗",
            "写日记", "写剧本", "写歌", "拍影片", "参加比赛", "拍写真", "买相机", "会一种乐器",
            "有过超过5年的兴趣爱好", "参加志愿活动", "自己一个人住宾馆", "看鬼片", "去密室", "去鬼屋", "去游乐场",
            "去看现场演唱会", "去音乐节", "偶遇明星", "去签售会", "在图书馆待一天", "兼职打工", "看画展", "捐款",
            "道歉", "释怀", "失望", "淋雨", "种花", "养宠物", "泡温泉", "跳伞", "坐过山车", "蹦极", "骑马",
            "卡丁车", "攀岩", "游泳", "滑雪", "滑冰", "旱冰", "滑板", "去野炊", "登山", "看雪", "看海",
            "看日出", "看日落", "拿驾照", "自驾游", "给父母买衣服", "当伴娘/郎", "摆地摊", "和同学打水仗",
            "社团活动", "组建社团", "写信", "独自坐飞机", "拼拼图", "办生日会", "健身", "买名牌", "开网店",
            "练字", "沉迷游戏", "拍毕业照", "面试成功", "放孔明灯", "逛小吃街", "和网友见面", "发表成果",
            "买唱片", "异地恋", "异国恋", "认识不同国籍的人", "创业", "看极光", "进公司工作", "做未来规划",
            "搬家", "一个人租房", "转学", "被骗", "撒谎", "改掉一个坏习惯", "加入校队", "坐摩天轮",
            "在朋友家过夜", "擅长一项运动", "谈过一场刻骨铭心的恋爱");

    /**
     * Set once in onCreate from DarkModeChecker; it decides which of the two colors goes to
     * backgrounds and which to text and icons.
     */
    public boolean isDark;

    /**
     * Assigned in onCreate; renderTags throws an uninitialized-property exception if it runs
     * before that.
     */
    public FlowLayout tagFlow;

    /**
     * A value of -1, or any id not above zero, means the built-in list; only positive ids go to
     * the loader.
     */
    public long templateId = -1;

    public String templateName = "默认模板";

    /**
     * Current item labels in display order; renderTags draws exactly this list.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Labels the user has checked; loadTemplate clears it and renderTags trims it to the labels
     * still in items.
     */
    public final HashSet checkedItems = new HashSet();

    @Override
    public final void onCreate(Bundle bundle) {
        int bgColor;
        super.onCreate(bundle);
        this.isDark = DarkModeChecker.isDarkMode(this);
        if (this.isDark) {
            bgColor = -16777216;
        } else {
            bgColor = -1;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        boolean dark = this.isDark;
        // Pick the insets controller for the running API level; dark status bar icons on a light background
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!dark);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(dark ? -16777216 : -1);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(dark ? -16777216 : -1);
        frameLayout.setPadding(0, DimenUtils.dp(this, 8), 0, DimenUtils.dp(this, 8));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_arrow_back);
        imageView.setColorFilter(dark ? -1 : -16777216);
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The back arrow, the "create template" text and the bottom button each get a ChmBook
        // built with this activity and a different code (1, 2 and 0).
        imageView.setOnClickListener(new ChmBook(this, 1));
        // A 48dp square gives the back arrow a full-size touch target while the icon stays
        // centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.dp(this, 48), DimenUtils.dp(this, 48));
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);
        frameLayout.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("人生清单");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(dark ? -1 : -16777216);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams2);
        frameLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("创建模板");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(dark ? -1 : -16777216);
        textView2.setGravity(Gravity.CENTER);
        textView2.setOnClickListener(new ChmBook(this, 2));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(this, 48));
        layoutParams3.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams3.setMarginEnd(DimenUtils.dp(this, 10));
        textView2.setLayoutParams(layoutParams3);
        frameLayout.addView(textView2);
        linearLayout.addView(frameLayout);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(false);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        FlowLayout flowLayout = new FlowLayout(this);
        this.tagFlow = flowLayout;
        linearLayout2.addView(flowLayout);
        scrollView.addView(linearLayout2);
        // A height of 0 with weight 1 lets the scroll area take all the space left between the
        // header and the bottom button bar.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        Button button = new Button(this);
        button.setText("生成已完成清单");
        button.setTextSize(16.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(-1);
        GradientDrawable buttonBackground = ButtonStyler.filled(-16777216);
        // A corner radius above half of the 52dp button height gives it fully rounded ends.
        buttonBackground.setCornerRadius(DimenUtils.dp(this, 50));
        button.setBackground(buttonBackground);
        button.setOnClickListener(new ChmBook(this, 0));
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 52)));
        linearLayout3.addView(button);
        linearLayout.addView(linearLayout3);
        setContentView(linearLayout);
        // A template passed in the intent wins over the one remembered in preferences
        if (getIntent().hasExtra("templateId")) {
            this.templateId = getIntent().getLongExtra("templateId", -1L);
            String stringExtra = getIntent().getStringExtra("templateName");
            this.templateName = stringExtra != null ? stringExtra : "默认模板";
        } else {
            // Reads the same "life_list" keys that loadTemplate writes, so a relaunch without
            // extras reopens the last template that was loaded.
            this.templateId = getSharedPreferences("life_list", 0).getLong("templateId", -1L);
            String string = getSharedPreferences("life_list", 0).getString("templateName", "默认模板");
            this.templateName = string != null ? string : "默认模板";
        }
        // loadTemplate runs only after setContentView and after tagFlow is assigned, so renderTags
        // has a view to fill.
        loadTemplate(this.templateName, this.templateId);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // An intent without a templateId leaves the current template as it is; one with an id but
        // no name loads that id under the default name.
        if (intent.hasExtra("templateId")) {
            long longExtra = intent.getLongExtra("templateId", -1L);
            String stringExtra = intent.getStringExtra("templateName");
            if (stringExtra == null) {
                stringExtra = "默认模板";
            }
            loadTemplate(stringExtra, longExtra);
        }
    }

    /**
     * Rebuilds every chip from items: each one is a 12sp TextView on a 16dp-rounded
     * GradientDrawable with 12dp by 6dp padding and a TagClickListener that gets the label and its
     * view. It touches views, so it has to run on the main thread.
     */
    public final void renderTags() {
        FlowLayout flowLayout = this.tagFlow;
        if (flowLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagFlow");
            throw null;
        }
        // Removing the old chips first stops a second call from doubling the flow's contents.
        flowLayout.removeAllViews();
        ArrayList arrayList = this.items;
        Iterator it = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            String item = (String) it.next();
            FlowLayout flowLayout2 = this.tagFlow;
            if (flowLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tagFlow");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText(item);
            textView.setTextSize(12.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ColorUtils.argb(4281545523L));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ColorUtils.argb(4294309365L));
            gradientDrawable.setCornerRadius(DimenUtils.dp(this, 16));
            textView.setBackground(gradientDrawable);
            textView.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 6), DimenUtils.dp(this, 12), DimenUtils.dp(this, 6));
            textView.setOnClickListener(new TagClickListener(this, item, textView, 1));
            flowLayout2.addView(textView);
        }
        // Drop checked entries that are no longer in the list
        this.checkedItems.retainAll(arrayList);
    }

    /**
     * Records the requested name and id, then takes one of two paths. With a positive id and a
     * non-empty token, it saves the choice and loads the template in the background. In every
     * other case it resets to the built-in list. For example, id 5 with an empty token, or id 0,
     * both end with items equal to DEFAULT_ITEMS and templateId -1.
     */
    public final void loadTemplate(String name, long id) {
        this.templateId = id;
        this.templateName = name;
        // Checks are cleared before either path, so no selection from the previous template
        // survives a switch.
        this.checkedItems.clear();
        boolean tokenMissing = false;
        // An id of zero or below skips the token check entirely and goes straight to the fallback
        // below.
        if (id > 0) {
            String token = PrefsStore.getString(this, "flutter.auth_token");
            if (token == null || token.length() == 0) {
                tokenMissing = true;
            }
            if (!tokenMissing) {
                // The choice is saved before the thread starts, so a restart asks for the same
                // template even if loading never finished.
                getSharedPreferences("life_list", 0).edit().putLong("templateId", this.templateId).putString("templateName", this.templateName).apply();
                String authToken = PrefsStore.getString(this, "flutter.auth_token");
                // The token is read again after the check; if it is now null, the method calls
                // itself with -1, which always takes the fallback path and cannot recurse again.
                if (authToken == null) {
                    loadTemplate("默认模板", -1L);
                    return;
                } else {
                    // TemplateLoader gets the id, the token and this activity and runs on a new
                    // thread, so this method returns before any template items arrive.
                    new Thread(new TemplateLoader(this.templateId, authToken, this, 9)).start();
                    return;
                }
            }
        }
        // No saved template or not signed in: fall back to the built-in list
        this.templateId = -1L;
        this.templateName = "默认模板";
        // The reset to the default is persisted too, so an invalid or unauthorised template is not
        // retried on the next launch.
        getSharedPreferences("life_list", 0).edit().putLong("templateId", this.templateId).putString("templateName", this.templateName).apply();
        ArrayList arrayList = this.items;
        arrayList.clear();
        arrayList.addAll(DEFAULT_ITEMS);
        renderTags();
    }

    /**
     * Restyles one chip in place. It copies the chip's current fill color into a fresh shape from
     * ButtonStyler.withShape, and adds a 2dp stroke when the chip is checked.
     */
    public final void setTagChecked(TextView textView, boolean checked) {
        ColorStateList color;
        GradientDrawable gradientDrawable;
        Drawable background = textView.getBackground();
        GradientDrawable gradientDrawable2 = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        // Stays 0 when the background is not a GradientDrawable or has no color state list.
        int defaultColor = 0;
        if (gradientDrawable2 != null && (color = gradientDrawable2.getColor()) != null) {
            defaultColor = color.getDefaultColor();
        }
        // Building a new drawable each time means a stroke from an earlier checked state never
        // carries over to an unchecked one.
        GradientDrawable shapeDrawable = ButtonStyler.withShape(1, defaultColor);
        if (checked) {
            gradientDrawable = shapeDrawable;
            // The stroke width is 2dp converted to pixels and truncated; at density 2.75 that is
            // (int) 5.5 = 5px.
            gradientDrawable.setStroke((int) (2 * getResources().getDisplayMetrics().density), -16777216);
        } else {
            gradientDrawable = shapeDrawable;
        }
        textView.setBackground(gradientDrawable);
        // Slip mended: the mark replaced the item text (and white text vanished on the light fill).
        String itemText = textView.getText().toString().replaceFirst("^✓ ", "");
        // Stripping any leading "✓ " first keeps repeated calls from stacking marks: "看海" checked
        // becomes "✓ 看海", checking it again stays "✓ 看海", and unchecking gives "看海".
        textView.setText(checked ? "✓ " + itemText : itemText);
        textView.setTextColor(ColorUtils.argb(4281545523L));
    }
}
