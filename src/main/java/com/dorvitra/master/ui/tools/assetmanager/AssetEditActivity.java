/*
 * Builds a screen that adds or edits an asset or a wish, chosen by the intent extras "mode",
 * "type" and "json". onCreate checks for a stored auth token and unpacks the passed JSON into
 * pre-fill fields. It then builds the header and scroll container, starts loadData on a background
 * thread and draws the form at once with buildForm. loadData fills the categories and tags lists
 * and calls buildForm again on the UI thread. buildForm drops every form view and creates it anew,
 * pre-filling the price, name and remark editors only from the JSON. The static bind helpers
 * redraw one row from the activity's fields, and both lists are locked on themselves because the
 * loader thread writes them while the UI thread reads them.
 */
package com.dorvitra.master.ui.tools.assetmanager;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import B4.ActionClickListener;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import I8.Pair;

import J8.ListUtils;
import J8.ListUtils2;

import Q5.PageTheme;

import W6.PickerAction;

import X8.Action;

import Y7.ClickHandler;

import a1.WindowInsetsHelper;

import a8.OptionClickListener;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b7.SalaryCalculator;

import c7.RowClickListener;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import f3.ChmBook;
import widgets.BenefitRow;
import f3.Category;
import f3.ChoiceHolder;
import f3.FieldClickHandler;

import g9.StringUtils;
import g9.NumberParser;
import g9.TextReplacer;

import java.util.ArrayList;
import java.util.HashSet;

import t.StringConcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s9.ButtonFactory;

public final class AssetEditActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;
    /**
     * Overwritten in onCreate from the "mode" extra; any value other than "add" makes the title
     * and submit text take their edit wording.
     */
    public String mode = "add";   // add / edit
    /**
     * Only "asset" adds the asset-only rows; any other value is handled as a wish in labels and in
     * JSON parsing.
     */
    public String type = "asset"; // asset / wish
    /**
     * At most one of the two is set, and only in edit mode; buildForm pre-fills from whichever is
     * non-null.
     */
    public JSONObject assetJson, wishJson;
    public PageTheme t;
    public LinearLayout rootLayout, formHost;
    public ActionButton submitButton;
    public boolean busy;
    /**
     * Holds the dark-mode result from onCreate, which also picks the status bar icon style.
     */
    public boolean isDark;

    // 编辑时预填
    public String status = "active", purchaseDate, icon;
    /**
     * Never negative when read from JSON; 0 shows "未记录" and gives the unit-cost hint instead of a
     * figure.
     */
    public int useCount;
    /**
     * Null means no category; only ids above 0 from the JSON are kept.
     */
    public Long categoryId;
    /**
     * Matched against each tag's id in bindTags; repeated ids in "tag_ids" collapse into one
     * entry.
     */
    public final HashSet<Long> selectedTagIds = new HashSet<>();

    // 数据
    public final ArrayList<Category> categories = new ArrayList<>();
    public final ArrayList<ChoiceHolder> tags = new ArrayList<>();

    // ==================== UI 入口 ====================
    @Override public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The local copy feeds the status bar choice below; the field keeps the same value for
        // later use.
        boolean isDark = this.isDark = ThemeUtils.isDarkMode(this);
        t = new PageTheme(isDark, 1);
        // getStringExtra gives null when the extra is absent, so each value falls back to its
        // default.
        mode = getIntent().getStringExtra("mode"); if (mode == null) mode = "add";
        type = getIntent().getStringExtra("type"); if (type == null) type = "asset";
        int bg = t.background;
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        // 状态栏图标颜色：深色主题用浅色图标
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks an insets controller by API level: 30 and up, 26 to 29, and below 26. Each one
        // gets the same light-status-bar flag.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!isDark);

        String token = PrefsStore.getString(this, "flutter.auth_token");
        // Without a token the screen warns, finishes and returns before any view is built, so
        // nothing below runs.
        if (token == null) { DimenUtils.showToast(this, "请先登录", ToastType.WARNING); finish(); return; }

        // 解析传入数据
        try {
            // JSON is read only in edit mode; a missing "json" extra becomes "{}", so every later
            // opt call returns its default.
            if ("edit".equals(mode)) {
                if ("asset".equals(type)) assetJson = new JSONObject(getIntent().getStringExtra("json")!=null?getIntent().getStringExtra("json"):"{}");
                else wishJson = new JSONObject(getIntent().getStringExtra("json")!=null?getIntent().getStringExtra("json"):"{}");
            }
        } catch (JSONException e) {
            // Throws the JSONException as it is, through the unchecked rethrow helper.
            throw rethrow(e);
        }
        // Only asset JSON is unpacked into fields; wish pre-fill reads wishJson directly in
        // buildForm.
        if (assetJson != null) {
            JSONObject obj = assetJson;
            // optString returns "" for a missing key, so the length check leaves purchaseDate
            // null.
            String ds = obj.optString("purchase_date"); if (ds.length()>0) purchaseDate = ds;
            status = obj.optString("status", "active");
            // optLong defaults to -1; an id of 0 or -1 leaves categoryId null, and the row shows
            // "选择分类".
            long cid = obj.optLong("category_id", -1); if (cid>0) categoryId = cid;
            // A negative use_count, such as -2, becomes 0.
            useCount = Math.max(0, obj.optInt("use_count", 0));
            // Skips both an empty string and the text "null", which is what a JSON null turns into
            // through optString.
            String ic = obj.optString("icon"); if (ic.length()>0 && !ic.equals("null")) icon = ic;
            JSONArray ta = obj.optJSONArray("tag_ids");
            // Non-numeric entries come out of optLong as 0.
            if (ta != null) for (int i=0;i<ta.length();i++) selectedTagIds.add(ta.optLong(i));
        }

        LinearLayout root = BenefitRow.verticalLayout(this);
        root.setBackgroundColor(bg);
        rootLayout = root;
        // 顶部 Header
        LinearLayout header = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        header.setGravity(Gravity.CENTER_VERTICAL); header.setPadding(BenefitRow.dp(this, 8), BenefitRow.dp(this, 4), BenefitRow.dp(this, 8), 0);
        LinearLayout backWrap = new LinearLayout(this);
        backWrap.setGravity(Gravity.CENTER); backWrap.setOnClickListener(v -> onBackPressed());
        // Uses icon code 7, the same one createClickableRow uses for its trailing arrow, turned
        // half a turn.
        View back = BenefitRow.iconImage(this, 7, t.title, 22); back.setRotation(180.0F);
        backWrap.addView(back); backWrap.setLayoutParams(new LinearLayout.LayoutParams(BenefitRow.dp(this, 44), BenefitRow.dp(this, 44)));
        header.addView(backWrap);
        // "add" gives "新增"; otherwise an asset gives "编辑资产" and anything else "编辑心愿".
        TextView title = BenefitRow.textView(this, mode.equals("add") ? "新增" : type.equals("asset") ? "编辑资产" : "编辑心愿", 17.0F, t.title, true, 32);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        title.setGravity(Gravity.CENTER); header.addView(title);
        // A 44-wide spacer matches the 44-wide back button, so the weight-1 title stays centred
        // between equal sides.
        header.addView(BenefitRow.spacer(this, 44, 0, 4));
        root.addView(header);

        // 主滚动区
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        formHost = BenefitRow.verticalLayout(this);
        formHost.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 8), BenefitRow.dp(this, 16), BenefitRow.dp(this, 32));
        scroll.addView(formHost);
        // The scroll view gets weight 1 with zero height, so it takes all the height left under
        // the header.
        LayoutHelper.addWithWeight(1.0F, -1, 0, rootLayout, scroll);
        setContentView(rootLayout);

        // 异步加载分类/标签数据
        new Thread(this::loadData).start();
        buildForm();
    }

    public final void loadData() {
        // Each list loads in its own try, so a failure on categories does not stop tags; a failed
        // list keeps its old contents.
        try {
            java.util.ArrayList<Category> cats = ChmBook.loadCategories(this);
            // Clearing and refilling inside one lock means a reader never sees a half-filled list.
            synchronized(categories) { categories.clear(); categories.addAll(cats); }
        } catch (Exception ignored) {}
        try {
            java.util.ArrayList<ChoiceHolder> ts = ChmBook.loadTags(this);
            synchronized(tags) { tags.clear(); tags.addAll(ts); }
        } catch (Exception ignored) {}
        // Views may only be touched on the UI thread, so the rebuild is posted there whether or
        // not the loads succeeded.
        runOnUiThread(this::buildForm);
    }

    // ==================== 表单构建 ====================
    public final void buildForm() {
        // Clearing first means repeated calls replace the form instead of stacking a second copy
        // under it.
        formHost.removeAllViews();
        // The asset/wish switch appears only in add mode; editing keeps the type given by the
        // intent.
        if ("add".equals(mode)) {
            LinearLayout typeSwitch = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            typeSwitch.setPadding(BenefitRow.dp(this, 4), BenefitRow.dp(this, 4), BenefitRow.dp(this, 4), BenefitRow.dp(this, 4));
            typeSwitch.setBackground(BenefitRow.roundedBackground(this, t.card, 12.0F));
            typeSwitch.setLayoutParams(BenefitRow.matchWrapParams());
            for (Pair pair : ListUtils2.listOf(new Pair[]{new Pair("asset", "新增资产"),
                    new Pair("wish", "新增心愿")})) {
                String key = (String) pair.first;
                String label = (String) pair.second;
                boolean selected = key.equals(type);
                // -1 is the colour int for opaque white, used for the selected tab on the primary
                // background; unselected tabs get no background.
                int color = selected ? -1 : t.textPrimary;
                TextView tab = BenefitRow.buttonText(this, label, 14.0F, color, selected, 17);
                tab.setPadding(0, BenefitRow.dp(this, 12), 0, BenefitRow.dp(this, 12));
                tab.setBackground(selected ? BenefitRow.roundedBackground(this, BenefitRow.primaryColor, 8.0F) : null);
                tab.setOnClickListener(new OptionClickListener(this, 23, key));
                // Width 0 with weight 1 on each tab splits the switch evenly between the two.
                LayoutUtils.addWeightedChild(1.0F, 0, -2, typeSwitch, tab);
            }
            formHost.addView(typeSwitch);
            formHost.addView(BenefitRow.spacer(this, 0, 16, 2));
        }

        LinearLayout card = createCardLayout();
        EditText etPrice = BenefitRow.editText(this, t, "请输入价格", 0, 56);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceParams.gravity = Gravity.END;
        etPrice.setLayoutParams(priceParams);
        card.addView(createFieldRow(11, "价格", etPrice));
        card.addView(createDivider());
        EditText etName = BenefitRow.editText(this, t,
                "asset".equals(type) ? "请输入物品名称" : "请输入心愿名称", Gravity.END, 48);
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.END;
        etName.setLayoutParams(nameParams);
        if (wishJson != null) etName.setText(wishJson.optString("name"));
        // The name comes from the "name" key of whichever JSON is set.
        if (assetJson != null) etName.setText(assetJson.optString("name"));
        card.addView(createFieldRow(12, "名称", etName));
        formHost.addView(card);
        formHost.addView(BenefitRow.spacer(this, 0, 16, 2));
        // The two JSON kinds store price under different keys: "purchase_price" for assets,
        // "price" for wishes.
        if (assetJson != null) etPrice.setText(assetJson.optString("purchase_price"));
        if (wishJson != null) etPrice.setText(wishJson.optString("price"));

        // Icon, date, status, use count, category and tags rows exist only for assets.
        if ("asset".equals(type)) {
            LinearLayout assetCard = createCardLayout();
            FrameLayout iconFrame = new FrameLayout(this);
            bindIcon(iconFrame, this);
            assetCard.addView(createClickableRow(12, "图标", iconFrame, new PickerAction(this, 21, iconFrame)));
            assetCard.addView(createDivider());
            TextView tvDate = BenefitRow.textView(this, "", 15.0F, t.textPrimary, false, 48);
            bindPurchaseDate(tvDate, this);
            // When the JSON holds a non-empty purchase_date, every build sets purchaseDate from it
            // again and redraws the label.
            if (assetJson != null) {
                String ds = assetJson.optString("purchase_date");
                if (ds != null && ds.length() > 0) { purchaseDate = ds; bindPurchaseDate(tvDate, this); }
            }
            assetCard.addView(createClickableRow(10, "购买日期", tvDate, new FieldClickHandler(this, tvDate, 1)));
            assetCard.addView(createDivider());
            LinearLayout statusRow = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            bindStatus(statusRow, this);
            assetCard.addView(createClickableRow(13, "状态", statusRow, new PickerAction(this, 22, statusRow)));
            assetCard.addView(createDivider());
            TextView tvUseCount = BenefitRow.textView(this, "", 15.0F, t.textPrimary, false, 48);
            bindUseCount(tvUseCount, this);
            assetCard.addView(createClickableRow(4, "使用次数", tvUseCount, new FieldClickHandler(this, tvUseCount, 2)));
            TextView tvCategory = BenefitRow.textView(this, "", 15.0F, t.textPrimary, false, 48);
            bindCategory(tvCategory, this);
            assetCard.addView(createClickableRow(14, "分类", tvCategory, new FieldClickHandler(this, tvCategory, 3)));
            assetCard.addView(createDivider());
            TextView tvTags = BenefitRow.textView(this, "", 15.0F, t.textPrimary, false, 48);
            // One line, 150 dp wide and ellipsized at the end, so a long tag list cannot push the
            // label and arrow off the row.
            tvTags.setMaxLines(1);
            tvTags.setEllipsize(TextUtils.TruncateAt.END);
            tvTags.setGravity(Gravity.END);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(BenefitRow.dp(this, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.gravity = Gravity.END;
            tvTags.setLayoutParams(tagParams);
            bindTags(tvTags, this);
            assetCard.addView(createClickableRow(15, "标签", tvTags, new FieldClickHandler(this, tvTags, 4)));
            formHost.addView(assetCard);
            formHost.addView(BenefitRow.spacer(this, 0, 16, 2));
        }

        LinearLayout remarkCard = createCardLayout();
        remarkCard.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 16), BenefitRow.dp(this, 16), BenefitRow.dp(this, 16));
        LinearLayout remarkHeader = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        remarkHeader.addView(BenefitRow.textView(this, "备注", 15.0F, t.textPrimary, true, 32));
        remarkHeader.addView(BenefitRow.spacer(this, 4, 0, 4));
        remarkHeader.addView(BenefitRow.textView(this, "（可选）", 13.0F, t.textSecondary, false, 48));
        remarkCard.addView(remarkHeader);
        remarkCard.addView(BenefitRow.spacer(this, 0, 8, 2));
        EditText etRemark = BenefitRow.editText(this, t, "请输入备注", Gravity.START, 32);
        etRemark.setMinLines(3);
        etRemark.setMaxLines(3);
        etRemark.setGravity(Gravity.START | Gravity.TOP);
        etRemark.setLayoutParams(BenefitRow.matchWrapParams());
        // Remark text comes from the "description" key in both JSON kinds.
        if (assetJson != null) etRemark.setText(assetJson.optString("description"));
        if (wishJson != null) etRemark.setText(wishJson.optString("description"));
        remarkCard.addView(etRemark);
        formHost.addView(remarkCard);
        formHost.addView(BenefitRow.spacer(this, 0, 24, 2));

        // The unit-cost line and "+1 使用" button appear only when editing an asset.
        if ("edit".equals(mode) && "asset".equals(type)) {
            TextView tvUnitCost = BenefitRow.textView(this, "", 13.0F, t.textSecondary, false, 48);
            // The first text is computed from the price editor as it stands right after pre-fill.
            bindUnitCost(etPrice, tvUnitCost, this);
            LinearLayout useRow = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            useRow.setGravity(Gravity.CENTER_VERTICAL);
            useRow.setLayoutParams(BenefitRow.matchWrapParams());
            useRow.addView(tvUnitCost, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            TextView btnUse = BenefitRow.buttonText(this, "+1 使用", 14.0F, -1, true, 17);
            btnUse.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 10), BenefitRow.dp(this, 16), BenefitRow.dp(this, 10));
            btnUse.setBackground(BenefitRow.roundedBackground(this, BenefitRow.primaryColor, 20.0F));
            btnUse.setOnClickListener(new ClickHandler(this, etPrice, tvUnitCost, 20));
            useRow.addView(btnUse);
            formHost.addView(useRow);
            formHost.addView(BenefitRow.spacer(this, 0, 16, 2));
        }

        // Add mode gives "添加资产" or "添加心愿" by type; edit mode always gives "保存".
        String submitText = "add".equals(mode) ? "asset".equals(type) ? "添加资产" : "添加心愿" : "保存";
        // Receives the three editors built in this pass, so it reads the views now on screen.
        SalaryCalculator submitAction = new SalaryCalculator(this, etPrice, etName, etRemark, 5);
        ActionButton button = ButtonFactory.create(this);
        button.style = ButtonStyle.PRIMARY;
        button.applyStyle();
        button.size = ButtonSize.LARGE;
        button.applyStyle();
        button.color = BenefitRow.primaryColor;
        button.applyStyle();
        button.setText(submitText);
        button.fullWidth = true;
        button.applyStyle();
        button.clickListener = new ActionClickListener(23, submitAction);
        button.applyStyle();
        // Each rebuild replaces this reference with the newest button.
        submitButton = button;
        formHost.addView(button);
    }

    public static final void bindIcon(FrameLayout iconFrame, AssetEditActivity activity) {
        // Clearing first leaves exactly one badge in the frame after each call.
        iconFrame.removeAllViews();
        View tvIcon = BenefitRow.iconBadge(activity, activity.icon, 34, 8, activity.t.iconBackground, 17.0F, "📦");
        iconFrame.addView(tvIcon);
    }

    public static final void bindStatus(LinearLayout statusRow, AssetEditActivity activity) {
        statusRow.removeAllViews();
        // e.g. status "retired" gives retiredColor and "已退役"; "" or null falls through to
        // soldColor and "已卖出".
        int color = "active".equals(activity.status) ? BenefitRow.activeColor : "retired".equals(activity.status) ? BenefitRow.retiredColor : BenefitRow.soldColor;
        statusRow.addView(BenefitRow.dotView(activity, color));
        statusRow.addView(BenefitRow.spacer(activity, 6, 0, 4));
        String txt = "active".equals(activity.status)?"服役中":"retired".equals(activity.status)?"已退役":"已卖出";
        statusRow.addView(BenefitRow.textView(activity, txt, 15.0F, activity.t.textSecondary, false, 48));
    }

    /**
     * Scans the loaded list for categoryId; a null id, or a list not loaded yet, leaves the "选择分类"
     * placeholder in secondary colour.
     */
    public static final void bindCategory(TextView tvCategory, AssetEditActivity activity) {
        Category cur = null;
        synchronized(activity.categories) {
            for (Category c : activity.categories) {
                if (activity.categoryId != null && c.id == activity.categoryId.longValue()) { cur = c; break; }
            }
        }
        if (cur != null) {
            // A missing icon or name becomes an empty string, so the joined text can start or end
            // with a space before the trim.
            String name = (cur.icon != null ? cur.icon : "") + " " + (cur.name != null ? cur.name : "");
            tvCategory.setText(StringUtils.trim(name).toString()); tvCategory.setTextColor(activity.t.textPrimary);
        } else { tvCategory.setText("选择分类"); tvCategory.setTextColor(activity.t.textSecondary); }
    }

    public static final void bindUseCount(TextView tvUC, AssetEditActivity activity) {
        // e.g. useCount 3 joins 3 with " 次"; 0 shows "未记录" in the secondary colour.
        tvUC.setText(activity.useCount>0?LayoutHelper.concat(activity.useCount, " 次"):"未记录");
        tvUC.setTextColor(activity.useCount>0?activity.t.textPrimary:activity.t.textSecondary);
    }

    public static final void bindTags(TextView tvTags, AssetEditActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        // Names follow the order of the loaded tags list, not selection order; selected ids not in
        // the list are skipped, so before loading the placeholder shows.
        synchronized(activity.tags) { for (ChoiceHolder tag : activity.tags) { if (activity.selectedTagIds.contains(tag.id)) names.add(tag.name != null ? tag.name : ""); } }
        if (names.isEmpty()) { tvTags.setText("选择标签"); tvTags.setTextColor(activity.t.textSecondary); }
        else { tvTags.setText(ListUtils.joinToString(names, "edit".equals(activity.mode)?"、":",", null, 62)); tvTags.setTextColor(activity.t.textPrimary); }
    }

    public static final void bindPurchaseDate(TextView tvDate, AssetEditActivity activity) {
        // The stored date string is shown exactly as it arrived or was set.
        if (activity.purchaseDate != null) { tvDate.setText(activity.purchaseDate); tvDate.setTextColor(activity.t.textPrimary); }
        else { tvDate.setText("请选择购买日期"); tvDate.setTextColor(activity.t.textSecondary); }
    }

    public static final void bindUnitCost(EditText etPrice, TextView tvUC, AssetEditActivity activity) {
        // Commas are removed before parsing, so "1,200" reads as 1200.0; text that still fails to
        // parse gives null.
        Double price = NumberParser.toDoubleOrNull(TextReplacer.replace(etPrice.getText().toString(), ",", "", false));
        String txt;
        // Needs both a positive count and a positive price; e.g. 1200.0 over 3 uses gives 400.0,
        // shown as "已用 3 次 · 单次 ¥400.00".
        if (activity.useCount>0 && price != null && price>0.0) {
            double c = price / activity.useCount;
            txt = StringConcat.concat("已用 ", activity.useCount, " 次 · 单次 ¥", String.format("%.2f", c));
        } else { txt = "记录使用次数后可看单次成本"; }
        tvUC.setText(txt);
    }

    // ==================== 公共组件 ====================
    public final LinearLayout createCardLayout() {
        LinearLayout card = BenefitRow.verticalLayout(this);
        // Clipping to the outline keeps child views inside the card's background shape.
        card.setBackground(BenefitRow.roundedBackground(this, t.card, 12.0F)); card.setClipToOutline(true);
        card.setLayoutParams(BenefitRow.matchWrapParams());
        return card;
    }

    public final LinearLayout createFieldRow(int iconCode, String hint, EditText et) {
        LinearLayout fl = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        fl.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 14), BenefitRow.dp(this, 16), BenefitRow.dp(this, 14));
        View fi = BenefitRow.iconImage(this, iconCode, t.textSecondary, 20); fl.addView(fi);
        fl.addView(BenefitRow.spacer(this, 8, 0, 4));
        TextView ft = BenefitRow.textView(this, hint, 15.0F, t.textPrimary, false, 48);
        fl.addView(ft);
        // The zero-width weighted view takes all spare width, pushing the editor to the row's end.
        LayoutUtils.addWeightedView(0, 1, 1.0F, fl, new View(this)); // spacer
        fl.addView(et);
        return fl;
    }

    public final View createDivider() {
        View d = new View(this);
        ViewGroup.MarginLayoutParams params = LayoutParamsHelper.colorLine(d, t.divider, -1, 1);
        // 44 dp equals the row's 16 padding plus the 20 icon plus the 8 spacer, so the line starts
        // under the label text.
        params.setMarginStart(BenefitRow.dp(this, 44));
        d.setLayoutParams(params);
        return d;
    }

    public final LinearLayout createClickableRow(int iconCode, String hint, View trailing, Action onClick) {
        LinearLayout row = BenefitRow.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        row.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 14), BenefitRow.dp(this, 16), BenefitRow.dp(this, 14));
        // The whole row is the tap target, with onClick wrapped in a RowClickListener.
        row.setOnClickListener(new RowClickListener(7, onClick));
        View icon = BenefitRow.iconImage(this, iconCode, t.textSecondary, 20);
        row.addView(icon);
        row.addView(BenefitRow.spacer(this, 8, 0, 4));
        TextView label = BenefitRow.textView(this, hint, 15.0F, t.textPrimary, false, 48);
        row.addView(label);
        LayoutUtils.addWeightedView(0, 1, 1.0F, row, new View(this)); // spacer
        // The trailing view sits between the weighted spacer and a 4-wide gap before the arrow.
        row.addView(trailing);
        row.addView(BenefitRow.spacer(this, 4, 0, 4));
        View arrow = BenefitRow.iconImage(this, 7, t.textSecondary, 18);
        row.addView(arrow);
        return row;
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves unwrapped; the RuntimeException
        // return type lets callers write "throw rethrow(e)", though it never returns.
        throw (T) thrown;
    }
}
