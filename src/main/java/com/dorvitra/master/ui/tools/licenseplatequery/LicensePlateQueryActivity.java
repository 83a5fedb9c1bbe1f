/*
 * Builds a screen that tells which province and city a Chinese license-plate prefix belongs to,
 * with every view made in code instead of from layout resources. The trimmed text in plateInput
 * feeds two paths. updateSuggestions turns it into at most twelve chips under the input.
 * submitQuery corrects a mistyped first character, checks the format, cuts a full plate to two
 * characters and matches the result against the entries in provinces. Both paths only change
 * shared fields (hasQuery, selectedProvince, selectedCity, selectedProvinceCode, scrollToTop) and
 * then rely on refreshList, which shows a loading overlay, an error overlay or the recycler fed by
 * buildItems.
 */
package com.dorvitra.master.ui.tools.licenseplatequery;

import A.LayoutHelper;

import C2.LayoutUtils;

import recycler.RecyclerAdapterBase;
import recycler.RecyclerListView;

import base.BaseActivity;

import widgets.ToastUtils;
import widgets.MembershipPlan;
import widget.ToolbarView;

import styling.TextStyler;

import I8.Pair;

import J8.ArrayUtils;
import J8.ListUtils;
import J8.EmptyList;
import J8.MapUtils;

import tasks.BackgroundTask;

import actions.ClickAction;

import licenseplate.ActionListener;
import licenseplate.CityEntry;
import licenseplate.CityListItem;
import licenseplate.PlateListAdapter;
import licenseplate.PlateQueryItem;
import licenseplate.ProvinceEntry;
import licenseplate.ProvinceListItem;
import licenseplate.SearchHintItem;
import licenseplate.SuggestionEntry;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import listeners.ButtonClickListener;

import ui.UiHelper;

import E8.ColorUtils;

import theme.ThemeUtils;

import flow.FlowLayout;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;
import g9.StringMatchKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LicensePlateQueryActivity extends BaseActivity {
   public static final int DEFAULT_FLAG = 0;

   // 控制占位视图显示状态
   public boolean showPlaceholder;

   // 控制消息视图显示状态
   public boolean showMessage;

   // 标记是否已经查询过
   public boolean hasQuery;

   // 滚动到顶部标记
   public boolean scrollToTop;

   // 深色主题模式标记
   public boolean darkTheme;

   // 列表视图
   public RecyclerListView list;

   // 存储列表的容器
   public FrameLayout listWrap;

   // 输入字段视图
   public EditText inputField;

   // 选择的省份数据
   public ProvinceEntry selectedProvince;

   // 选择的城市数据
   public CityEntry selectedCity;

   // 选择的省份代码
   public String selectedProvinceCode;

   // 占位视图
   public LinearLayout placeholderView;

   // 建议视图容器
   public LinearLayout suggestionsSection;

   // 建议流式布局
   public FlowLayout suggestionsFlow;

   // 消息视图显示的文本
   public String messageText;

   // 用户输入的车牌前缀
   public String plateInput;

   // 已加载的省份数据
   public final ArrayList<ProvinceEntry> provinces;

   // 列表适配器使用的条目
   public Object items;

   // 省份简称
   public final List provinceChars;

   // 省份简称 -> 省份全称
   public final Object provinceNames;

   // 常见误输入字符 -> 正确的省份简称
   public final Object prefixCorrections;

   /**
    * Starts with showPlaceholder set, so the first refreshList shows the loading overlay. Input,
    * message, items and the province list all start empty.
    */
   public LicensePlateQueryActivity() {

       this.showPlaceholder = true;

       this.messageText = "";

       this.plateInput = "";

       this.provinces = new ArrayList<>();

       this.items = EmptyList.INSTANCE;

       // Holds 31 province characters in a fixed order. Only membership in this list decides
       // whether a first character counts as a province prefix, and the order is the order of the
       // fallback suggestion chips.
       this.provinceChars = ArrayUtils.asList(new String[]{

              "京", "津", "沪", "渝", "冀", "晋", "蒙", "辽", "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂",

              "湘", "粤", "桂", "琼", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"
      });

       // updateSuggestions reads this map only in its fallback, when no loaded ProvinceEntry
       // matched, and uses an empty string for a missing key.
       this.provinceNames = MapUtils.mapOf(new Pair[]{

              new Pair("京", "北京市"),

              new Pair("津", "天津市"),

              new Pair("沪", "上海市"),

              new Pair("渝", "重庆市"),

              new Pair("冀", "河北省"),

              new Pair("晋", "山西省"),

              new Pair("蒙", "内蒙古自治区"),

              new Pair("辽", "辽宁省"),

              new Pair("吉", "吉林省"),

              new Pair("黑", "黑龙江省"),

              new Pair("苏", "江苏省"),

              new Pair("浙", "浙江省"),

              new Pair("皖", "安徽省"),

              new Pair("闽", "福建省"),

              new Pair("赣", "江西省"),

              new Pair("鲁", "山东省"),

              new Pair("豫", "河南省"),

              new Pair("鄂", "湖北省"),

              new Pair("湘", "湖南省"),

              new Pair("粤", "广东省"),

              new Pair("桂", "广西壮族自治区"),

              new Pair("琼", "海南省"),

              new Pair("川", "四川省"),

              new Pair("贵", "贵州省"),

              new Pair("云", "云南省"),

              new Pair("藏", "西藏自治区"),

              new Pair("陕", "陕西省"),

              new Pair("甘", "甘肃省"),

              new Pair("青", "青海省"),

              new Pair("宁", "宁夏回族自治区"),

              new Pair("新", "新疆维吾尔自治区")
      });

       // submitQuery consults this map only when the first character is not in provinceChars.
       // Several keys map to the same target, so both 护 and 卢 become 沪.
       this.prefixCorrections = MapUtils.mapOf(new Pair[]{

              new Pair("凉", "京"),

              new Pair("亨", "京"),

              new Pair("\u4eb0", "京"),

              new Pair("护", "沪"),

              new Pair("卢", "沪"),

              new Pair("奥", "粤"),

              new Pair("渐", "粤"),

              new Pair("淅", "浙"),

              new Pair("售", "鲁"),

              new Pair("鱼", "鲁"),

              new Pair("象", "豫"),

              new Pair("像", "豫"),

              new Pair("饿", "鄂"),

              new Pair("讹", "鄂"),

              new Pair("相", "湘"),

              new Pair("细", "湘"),

              new Pair("\u8d23", "贵"),

              new Pair("\u6e83", "贵"),

              new Pair("去", "云"),

              new Pair("芸", "云")
      });
   }

   /**
    * Multiplies by the display density and truncates toward zero. At density 2.75, 16 dp gives 44
    * px and 10 dp gives 27 px, since 27.5 is truncated.
    */
   public final int dpToPx(int value) {
       return (int)((float)value * this.getResources().getDisplayMetrics().density);
   }

   /**
    * Keeps at most one overlay in listWrap by removing the previous one before adding the new one.
    * The new overlay is full width, wrap-content height and pinned to the top.
    */
   public final void showOverlay(LinearLayout overlay) {
       LinearLayout current = this.placeholderView;
       if (current != null) {
           FrameLayout frameLayout = this.listWrap;
           frameLayout.removeView(current);
       }

       // The field tracks whichever overlay is attached, loading or error, so refreshList and the
       // next call here can remove it.
       this.placeholderView = overlay;
       FrameLayout frameLayout = this.listWrap;
       LayoutHelper.addWithGravity(-1, -2, 48, frameLayout, overlay);
   }

   @Override
   public final void onCreate(Bundle bundle) {
       super.onCreate(bundle);
       // Read once here; it decides the system-bar icon style below.
       this.darkTheme = ThemeUtils.isDarkMode(this);
       this.getWindow().setBackgroundDrawable(new ColorDrawable(UiHelper.backgroundColor(this)));

       Window window = this.getWindow();
       View decorView = this.getWindow().getDecorView();
       WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
       // Picks an insets controller by API level and asks for light system bars only when the
       // theme is not dark.
       int sdk = Build.VERSION.SDK_INT;
       (sdk >= 30
               ? new InsetsControllerApi30(window, insetsHelper, 1)
               : sdk >= 26
                       ? new InsetsControllerApi26(window, insetsHelper, 0)
                       : new InsetsControllerApi30(window, insetsHelper, 0)).setLightSystemBars(!darkTheme);

       // Top to bottom the root holds the toolbar, a divider, the input section with its
       // suggestion block, then the list area.
       LinearLayout root = new LinearLayout(this);
       root.setOrientation(LinearLayout.VERTICAL);
       root.setBackgroundColor(UiHelper.backgroundColor(this));
       root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

       ToolbarView toolbar = new ToolbarView(this);
       toolbar.setHeightDp(52);
       toolbar.setBackgroundColor(UiHelper.backgroundColor(this));
       toolbar.setTitleText("车牌号查询");
       toolbar.setTitleColor(UiHelper.primaryTextColor(this));
       toolbar.setNavigationIconColor(UiHelper.primaryTextColor(this));
       toolbar.navigationListener = new ActionListener(this, 0);
       root.addView(toolbar);

       root.addView(UiHelper.createDivider(this));

       LinearLayout inputSection = new LinearLayout(this);
       inputSection.setOrientation(LinearLayout.VERTICAL);
       inputSection.setBackgroundColor(UiHelper.backgroundColor(this));
       inputSection.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(10));

       LinearLayout inputRow = new LinearLayout(this);
       inputRow.setOrientation(LinearLayout.HORIZONTAL);
       inputRow.setGravity(Gravity.CENTER_VERTICAL);

       LinearLayout inputContainer = UiHelper.createSearchInput(this, "输入车牌前缀（如 京A）",
               new ActionListener(this, 1), new ButtonClickListener(14, this));
       TextStyler.applyWeight(0, -2, 1.0F, inputContainer);
       inputRow.addView(inputContainer);

       View searchBtn = UiHelper.createSearchButton(this, new ActionListener(this, 2));
       // The search button has a fixed 72 by 50 dp size and a 10 dp start margin, so only the
       // input container changes width within the row.
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(72), dpToPx(50));
       params.setMarginStart(dpToPx(10));
       searchBtn.setLayoutParams(params);
       inputRow.addView(searchBtn);
       inputSection.addView(inputRow);

       suggestionsSection = new LinearLayout(this);
       suggestionsSection.setOrientation(LinearLayout.VERTICAL);
       // Starts hidden; updateSuggestions shows it only when there is at least one suggestion.
       suggestionsSection.setVisibility(View.GONE);

       TextView label = new TextView(this);
       label.setText("智能建议");
       label.setTextSize(12.0F);
       label.setTextColor(ColorUtils.fromArgb(ThemeUtils.isDarkMode(this) ? 4288324786L : 4287008924L));
       label.setPadding(0, dpToPx(10), 0, dpToPx(8));
       suggestionsSection.addView(label);

       suggestionsFlow = new FlowLayout(this);
       suggestionsSection.addView(suggestionsFlow);
       inputSection.addView(suggestionsSection);

       root.addView(inputSection);

       listWrap = new FrameLayout(this);
       TextStyler.applyWeightToFrame(-1, 0, 1.0F, listWrap);

       list = new RecyclerListView(this);
       list.setLayoutManager(new LinearLayoutManager());
       // With no item animator, each notifyDataSetChanged from refreshList swaps rows without
       // transitions.
       list.setItemAnimator(null);
       list.setVerticalScrollBarEnabled(false);
       // The 24 dp bottom padding, with clipping to padding turned off, lets rows scroll through
       // the padded area instead of being cut at its edge.
       list.setClipToPadding(false);
       list.setPadding(0, 0, 0, dpToPx(24));
       list.setAdapter(new PlateListAdapter(this));
       list.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
       // listWrap is a FrameLayout so the overlays added by showOverlay can sit on top of the
       // list.
       listWrap.addView(list);
       root.addView(listWrap);

       setContentView(root);

       // provinces is still empty at this point, so the first refresh shows the loading overlay
       // rather than an empty list.
       showPlaceholder = true;
       showMessage = false;
       refreshList();

       // Started last, after the content view is set and the loading overlay is up.
       new Thread(new BackgroundTask(14, this)).start();
   }

   /**
    * Checks the states in priority order. showPlaceholder wins over showMessage, and the list is
    * shown and rebuilt only when both are false. Returns without effect if called before onCreate
    * has created list.
    */
   public final void refreshList() {
       RecyclerListView recycler = list;
       if (recycler == null) {
           return;
       }

       if (showPlaceholder) {
           recycler.setVisibility(View.GONE);
           showOverlay(MembershipPlan.createLoadingView(this, 6));
           return;
       }

       if (showMessage) {
           recycler.setVisibility(View.GONE);
           // The error overlay shows messageText, and the list stays hidden until showMessage is
           // cleared.
           showOverlay(UiHelper.createErrorView(this, messageText, new ActionListener(this, 3)));
           return;
       } else {
           LinearLayout overlay = this.placeholderView;
           if (overlay != null) {
               FrameLayout wrap = listWrap;
               wrap.removeView(overlay);
           }

           // Cleared so the next showOverlay has no old view to remove.
           this.placeholderView = null;

           list.setVisibility(View.VISIBLE);

           // items is replaced by a freshly built list, then the adapter is told that everything
           // changed; no per-row diff is made.
           items = buildItems();

           RecyclerAdapterBase adapter = list.getAdapter();
           if (adapter != null) adapter.notifyDataSetChanged();

           // A one-shot flag, cleared here so a later refresh without a new query keeps the scroll
           // position.
           if (scrollToTop) {
               scrollToTop = false;
               this.list.scrollToPosition(0);
           }
       }
   }

   /**
    * Orders the rows as: an optional result row when hasQuery is set, one hint row, then each
    * province followed by its city row only for the expanded province. The capacity of
    * provinces.size() + 3 covers the result row, the hint row and one city row. With three
    * provinces, a query done and the second one expanded, the order is result, hint, P1, P2,
    * cities of P2, P3.
    */
   public final ArrayList buildItems() {
       ArrayList result = new ArrayList(this.provinces.size() + 3);
       if (this.hasQuery) {
           // Added whenever hasQuery is set, even when both selections are null after an invalid
           // or unmatched query.
           result.add(new PlateQueryItem(this.selectedProvince, this.selectedCity, StringUtils.trim(this.plateInput).toString()));
       }
       result.add(new SearchHintItem());
       Iterator iterator = this.provinces.iterator();

       while (iterator.hasNext()) {
           Object next = iterator.next();
           ProvinceEntry provinceObj = (ProvinceEntry) next;
           result.add(new ProvinceListItem(provinceObj));
           // 展开当前选中的省份时追加其城市列表
           if (Objects.equals(this.selectedProvinceCode, provinceObj.shortName)) {
               result.add(new CityListItem(provinceObj));
           }
       }
       return result;
   }

   /**
    * Returns at once before onCreate. Once a query has been submitted (hasQuery), the chips are
    * cleared instead of filled.
    */
   public final void updateSuggestions() {
       if (this.suggestionsSection == null) {
           return;
       }

       List suggestions;
       if (this.hasQuery) {
           suggestions = EmptyList.INSTANCE;
       } else {
           String query = StringUtils.trim(this.plateInput).toString();

           if (query.isEmpty()) {
               suggestions = EmptyList.INSTANCE;
           } else {
               String queryUpper = query.toUpperCase(Locale.ROOT);

               ArrayList suggestionList = new ArrayList();

               String provincePrefix;
               String cityPart;

               boolean isProvince = false;
               char firstChar = query.length() > 0 ? query.charAt(0) : ' ';
               String firstCharStr = String.valueOf(firstChar);

               // Only the first character is tested. 京A splits into province 京 and city part A,
               // while A1 has no province prefix and stays whole as the city part.
               if (this.provinceChars.contains(firstCharStr)) {
                   isProvince = true;
               }

               if (isProvince) {
                   provincePrefix = String.valueOf(firstChar);

                   if (query.length() > 1) {
                       cityPart = query.substring(1);
                   } else {
                       cityPart = "";
                   }
               } else {
                   provincePrefix = "";
                   cityPart = query;
               }

               ProvinceEntry selectedProvince = null;

               // Without a province prefix no ProvinceEntry is searched, so input such as A goes
               // straight to the fallback below.
               if (!provincePrefix.isEmpty()) {
                   for (ProvinceEntry provinceEntry : this.provinces) {
                       if (provinceEntry.shortName.equals(provincePrefix)) {
                           selectedProvince = provinceEntry;
                           break;
                       }
                   }
               }

               if (selectedProvince != null) {
                   String provincePrefixKey = provincePrefix;
                   String provinceFullName = selectedProvince.name;

                   // The province chip always comes first, then one chip per plate code of each
                   // city, in loaded order.
                   suggestionList.add(new SuggestionEntry(provincePrefixKey, provinceFullName, null, null));

                   for (Iterator cityIt = selectedProvince.cities.iterator(); cityIt.hasNext();) {
                       CityEntry city = (CityEntry) cityIt.next();
                       String cityName = city.name;

                       for (Iterator codeIt = city.plateCodes.iterator(); codeIt.hasNext();) {
                           String code = (String) codeIt.next();
                           String codeUpper = code.toUpperCase(Locale.ROOT);

                           // With no city part, every code of the province is suggested. Otherwise
                           // only codes that start with the province character plus the city part
                           // are kept, with both sides uppercased, so 京a matches 京A and any longer
                           // code that begins with it.
                           if (!cityPart.isEmpty()) {
                               String part = provincePrefixKey + cityPart; // codes carry the province character ("京A"), as submitQuery looks them up (was cityPart)
                               String partUpper = part.toUpperCase(Locale.ROOT);

                               if (StringMatchKt.startsWith(codeUpper, partUpper, false) &&
                                       (codeUpper.equals(partUpper) ||
                                        StringMatchKt.startsWith(codeUpper, partUpper, false))) {

                                   suggestionList.add(new SuggestionEntry(provincePrefixKey, provinceFullName, cityName, code));
                               }
                           } else {
                               suggestionList.add(new SuggestionEntry(provincePrefixKey, provinceFullName, cityName, code));
                           }
                       }
                   }
               }

               // Reached only when no loaded province matched the first character, because a match
               // always adds its province chip; this includes the time before provinces is filled.
               if (suggestionList.isEmpty()) {
                   Iterator provinceCharIter = this.provinceChars.iterator();

                   while (provinceCharIter.hasNext()) {
                       String candidate = (String) provinceCharIter.next();

                       // An exact match is inserted at index 0 so it leads the chips.
                       if (!((candidate.equals(queryUpper) || candidate.equals(query)))) {
                           continue;
                       }

                       Map nameMap = (Map) this.provinceNames;
                       String name = (String) nameMap.get(candidate);
                       suggestionList.add(0, new SuggestionEntry(candidate, name != null ? name : "", null, null));
                   }

                   provinceCharIter = this.provinceChars.iterator();

                   while (provinceCharIter.hasNext()) {
                       String candidate = (String) provinceCharIter.next();

                       if (!((StringUtils.contains(candidate, queryUpper, false) || StringUtils.contains(candidate, query, false)))) {
                           continue;
                       }

                       // Skips a province character that is already listed, so no chip appears
                       // twice.
                       boolean alreadyAdded = false;
                       Iterator existingIter = suggestionList.iterator();

                       while (existingIter.hasNext()) {
                           SuggestionEntry entry = (SuggestionEntry) existingIter.next();
                           if (Objects.equals(entry.provinceShort, candidate)) {
                               alreadyAdded = true;
                               break;
                           }
                       }
                       if (alreadyAdded) continue;

                       Map nameMap = (Map) this.provinceNames;
                       String name = (String) nameMap.get(candidate);
                       suggestionList.add(new SuggestionEntry(candidate, name != null ? name : "", null, null));
                   }
               }

               suggestions = suggestionList;
           }
       }

       // The flow is cleared even when the section is hidden, so stale chips cannot reappear when
       // it is shown again.
       suggestionsSection.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);

       suggestionsFlow.removeAllViews();

       // Only the first 12 suggestions become chips, so a province with many codes loses the rest.
       List topSuggestions = ListUtils.take(suggestions, 12);
       for (Object obj : topSuggestions) {
           SuggestionEntry entry = (SuggestionEntry) obj;

           String label;
           // Code chips read code then city, falling back to the province name when the city name
           // is null; province chips read the short character then the full name.
           if (entry.plateCode != null) {
               String cityText = entry.cityName != null ? entry.cityName : entry.provinceName;
               label = LayoutUtils.concat(entry.plateCode, " ", cityText);
           } else {
               label = LayoutUtils.concat(entry.provinceShort, " ", entry.provinceName);
           }

           FlowLayout flow = suggestionsFlow;

           View chip = UiHelper.createChip(this, label, new ClickAction(entry, 4, this));

           flow.addView(chip);
       }
   }



   /**
    * Works on the trimmed input through four steps: correction, format check, shortening and
    * lookup. Every path past the empty check ends in refreshList with scrollToTop set.
    */
   public final void submitQuery() {
       String query = StringUtils.trim(this.plateInput).toString();
       // Empty input only shows a toast and changes no state.
       if (query.isEmpty()) {
           ToastUtils.show(this, "请输入车牌前缀", 1500L);
           return;
       }

       Character firstCharObj = StringUtils.firstOrNull(query);
       String firstChar = firstCharObj != null ? String.valueOf(firstCharObj.charValue()) : null;

       // 将常见的误输入首字纠正为对应的省份简称
       if (firstChar != null &&
               !this.provinceChars.contains(firstChar) &&
               ((Map) this.prefixCorrections).containsKey(firstChar)) {
           // Only the first character is replaced and the rest is kept, so 护A12345 becomes
           // 沪A12345. The toast shows both forms.
           Object correctedProvince = MapUtils.getValue(firstChar, (Map) this.prefixCorrections);
           String corrected = correctedProvince + query.substring(1);

           ToastUtils.show(this,
                   "已将 “" + query + "” 纠正为 “" + corrected + "”，为您查询归属地",
                   1500L);
           query = corrected;
       }

       Pair validation;
       if (query.isEmpty()) {
           validation = new Pair(false, "请输入车牌号");
       } else if (query.length() == 8) {
           validation = (isChineseChar(query.charAt(0)) &&
                   Character.isLetter(query.charAt(1)) &&
                   Pattern.compile("^[A-Z0-9]{6}$").matcher(query.substring(2).toUpperCase(Locale.ROOT)).matches())
                   ? new Pair(true, "新能源")
                   : new Pair(false, "车牌号格式不正确");
       } else if (query.length() == 7) {
           // Seven characters follow the same shape with five trailing letters or digits, as in
           // 京A12345. Lowercase tails pass because they are uppercased before matching.
           validation = (isChineseChar(query.charAt(0)) &&
                   Character.isLetter(query.charAt(1)) &&
                   Pattern.compile("^[A-Z0-9]{5}$").matcher(query.substring(2).toUpperCase(Locale.ROOT)).matches())
                   ? new Pair(true, "标准")
                   : new Pair(false, "车牌号格式不正确");
       } else if (query.length() == 1 && this.provinceChars.contains(String.valueOf(query.charAt(0)))) {
           validation = new Pair(true, "省份");
       } else if (query.length() == 1 && Character.isLetter(query.charAt(0))) {
           validation = new Pair(true, "车牌代码");
       } else {
           // Two characters pass when the first is in the isChineseChar range and the second is a
           // letter, as in 京a. Lengths three to six fall here and are rejected.
           validation = (query.length() == 2 &&
                   isChineseChar(query.charAt(0)) &&
                   Character.isLetter(query.charAt(1)))
                   ? new Pair(true, "省份代码")
                   : new Pair(false, "车牌号格式不正确");
       }

       boolean valid = (Boolean) validation.first;

       // Invalid input still sets hasQuery and clears both selections, so the list shows an empty
       // result row and the chips are cleared. selectedProvinceCode is left as it was, so an
       // expanded province stays expanded.
       if (!valid) {
           this.hasQuery = true;
           this.selectedProvince = null;
           this.selectedCity = null;
           updateSuggestions();
           this.scrollToTop = true;
           refreshList();
           ToastUtils.show(this, (String) validation.second, 1500L);
           return;
       }

       // 完整车牌只取前两位（省份简称 + 城市代码）进行查询
       if (query.length() >= 7) {
           query = StringUtils.take(2, query);
       }

       // Uppercases the second character, so 京a is looked up as 京A; single characters stay as
       // typed.
       if (query.length() == 2 && isChineseChar(query.charAt(0))) {
           query = query.charAt(0) + String.valueOf(Character.toUpperCase(query.charAt(1)));
       }

       this.hasQuery = true;
       // Clearing it collapses any expanded province before the result is shown.
       this.selectedProvinceCode = null;
       this.selectedProvince = null;
       this.selectedCity = null;
       // Called after hasQuery is set, so it empties and hides the chips.
       updateSuggestions();

       String finalQuery = query;
       ProvinceEntry provinceMatch = null;
       // A single province character selects only the province, and selectedCity stays null.
       for (ProvinceEntry p : this.provinces) {
           if (p.shortName.equals(finalQuery)) {
               provinceMatch = p;
               break;
           }
       }

       if (provinceMatch != null) {
           ProvinceEntry selectedProvince = provinceMatch;
           this.selectedProvince = selectedProvince;
           this.scrollToTop = true;
           refreshList();
           return;
       }

       // Otherwise searches the plate codes of every city in load order and takes the first exact
       // match, so a code listed under two cities resolves to the earlier one.
       for (ProvinceEntry province : this.provinces) {
           String finalQuery1 = finalQuery;
           CityEntry cityMatch = null;
           for (Object cityObj : province.cities) {
               CityEntry city = (CityEntry) cityObj;
               if (city.plateCodes.contains(finalQuery1)) {
                   cityMatch = city;
                   break;
               }
           }

           if (cityMatch != null) {
               this.selectedProvince = province;
               this.selectedCity = cityMatch;
               this.scrollToTop = true;
               refreshList();
               return;
           }
       }

       // No match leaves both selections null, but the result row is still shown.
       this.scrollToTop = true;
       refreshList();
   }



   /**
    * Reads car_plate_data as an array of provinces, each with a cities array whose entries hold
    * plate_codes strings. Missing arrays or malformed JSON make the whole call return null,
    * discarding provinces already read, while missing names become empty strings.
    */
   public static ArrayList parseProvinces(String jsonText) {
       try {
           ArrayList result = new ArrayList();

           JSONObject json = new JSONObject(jsonText);
           JSONArray carPlateArray = json.getJSONArray("car_plate_data");

           for (int i = 0; i < carPlateArray.length(); i++) {
               JSONObject provinceObj = carPlateArray.getJSONObject(i);

               JSONArray citiesArray = provinceObj.getJSONArray("cities");
               ArrayList cityList = new ArrayList();

               for (int j = 0; j < citiesArray.length(); j++) {
                   JSONObject cityObj = citiesArray.getJSONObject(j);

                   JSONArray plateCodesArray = cityObj.getJSONArray("plate_codes");
                   ArrayList plateCodes = new ArrayList();

                   for (int k = 0; k < plateCodesArray.length(); k++) {
                       plateCodes.add(plateCodesArray.getString(k));
                   }

                   String cityName = cityObj.optString("city_name", "");

                   cityList.add(new CityEntry(cityName, plateCodes));
               }

               String provinceShortName = provinceObj.optString("province_short", "");

               String provinceName = provinceObj.optString("province_name", "");

               result.add(new ProvinceEntry(provinceShortName, provinceName, cityList));
           }

           return result;
       } catch (Exception e) {
           return null;
       }
   }


   // 判断字符是否为常用汉字
   public static boolean isChineseChar(char c) {
       // A half-open range check: true from U+4E00 up to but not including U+9FA6, so letters and
       // digits return false.
       return '\u4e00' <= c && c < '\u9fa6';
   }
}
