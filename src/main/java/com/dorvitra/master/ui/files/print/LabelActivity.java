/*
 * Implements the label editing screen: it restores a per-kind label from shared preferences,
 * builds the whole view tree in code, and keeps the preview and the stored JSON in step. onCreate
 * resolves the kind from the intent, parses the saved JSON into labelState, builds the top bar,
 * the preview card, the option rows, the field editors and the print bar, and then calls
 * savePreview. savePreview rebuilds the document from labelState, redraws the preview and writes
 * labelState back under the same key that onCreate reads. onResume and onPause attach and detach
 * the printer receiver, and updatePrinterStatus recolors the printer chip. The preview,
 * printerLabel and printerIcon fields are set only while onCreate builds views, so savePreview and
 * updatePrinterStatus throw if they run before that.
 */
package com.dorvitra.master.ui.files.print;

import A.LayoutHelper;
import base.ResultFactory;

import A2.LayoutParamsHelper;
import widgets.ContextHolder;
import widgets.PreviewTouchListener;

import editing.TextChangeWatcher;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import pickers.PickerClickListener;

import E8.ColorUtils;

import H2.ChmBook;
import label.ClickHandler;
import label.FieldFormat;
import label.FileIconUtils;
import label.LabelField;
import label.StringUtils;
import label.ButtonSize;
import label.Category;
import H2.PreviewView;
import H2.InsetsControllerBase;
import H2.PrinterRegistry;

import lazy.LazyHolder;
import tuples.DateTriple;
import I8.Failure;

import J8.ListUtils;
import J8.ListUtils2;
import J8.CollectionSizeKt;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;
import internal.PointerState;

import a1.WindowInsetsHelper;

import t.StringFormatter;

import input.IndexedTextWatcher;

import com.dorvitra.master.R;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.LabelDocument;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import drawables.DrawableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签编辑页：标签预览、标签规格、字段表单、条码与打印按钮。
 */
public final class LabelActivity extends BaseActivity {

    /**
     * Prefix of the preferences key, with the kind's enum name appended, so each kind keeps its
     * own saved label; for example FOOD reads and writes "label_FOOD". savePreview builds the same
     * prefix from a literal, so the two must stay equal or saved labels stop loading.
     */
    private static final String P_LABEL = "label_";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set from the theme at the start of onCreate; every color getter reads it, so any view
     * colored before that assignment would take the light palette.
     */
    public boolean darkMode;

    /**
     * Placeholder until onCreate resolves the kind from the intent; the kind supplies the title,
     * the field specs, the default paper and the preferences key.
     */
    public FileIconUtils labelKind = FileIconUtils.FOOD;

    /**
     * Current editable label: paper, border and code switches, code text and field list. onCreate
     * replaces this default with the restored state, and savePreview both renders and persists it.
     */
    public ButtonSize labelState = new ButtonSize(labelKind);

    /**
     * Assigned while onCreate builds the preview card; savePreview throws an
     * uninitialized-property exception if it runs before that.
     */
    public PreviewView preview;

    /**
     * Status text of the printer chip; updatePrinterStatus throws if it is still unset.
     */
    public TextView printerLabel;

    /**
     * Kept so updatePrinterStatus can tint the chip icon to match the status text.
     */
    public ImageView printerIcon;

    /**
     * Its value is cast to SharedPreferences wherever label JSON is read or written.
     */
    public final LazyHolder prefsProvider = new LazyHolder(new ContextHolder(25, this));

    /**
     * Rebuilt from labelState on every savePreview, so it reflects the state as of the last save.
     */
    public LabelDocument document = new LabelDocument(labelState);

    /**
     * Added to PrinterRegistry.listeners in onResume and removed in onPause, so it is registered
     * only between those two calls.
     */
    public final ChmBook printerReceiver = new ChmBook(this, 1);

    /**
     * 选中项填充强调色并加粗，其余恢复卡片底色
     */
    public static final void highlightSelected(ArrayList list, PointerState pointerState, LabelActivity labelActivity) {
        // Walks the chips in list order with its own counter; a chip counts as selected when its
        // position equals the shared selectedIndex, so an index of -1 or past the end leaves every
        // chip unselected.
        int size = list.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object objNext = list.get(position);
            position++;
            int nextIndex = index + 1;
            // The counter can only become negative through int overflow; this guard then throws
            // instead of matching the wrong chip.
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            TextView textView = (TextView) objNext;
            boolean selected = index == pointerState.selectedIndex;
            // A fresh drawable is built on every call, so calling again after each click does not
            // pile up state; a selected chip passes -1 instead of the text color.
            GradientDrawable background = LayoutParamsHelper.createDrawable(textView, selected ? -1 : labelActivity.getTextColor());
            // Corner radius is in pixels, hence dpToPx; at density 3.0, 8dp becomes 24px.
            background.setCornerRadius((float) labelActivity.dpToPx(8));
            background.setColor(selected ? ColorUtils.color(4279922431L) : labelActivity.getCardColor());
            textView.setBackground(background);
            textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            index = nextIndex;
        }
    }

    /**
     * Muted color for hints, secondary labels and the printer chip when nothing is connected,
     * picked by darkMode.
     */
    public final int getMutedColor() {
        return ColorUtils.color(this.darkMode ? 4287271067L : 4287600030L);
    }

    /**
     * Three-way status: any connected printer gives "已连接". With none connected, an empty input
     * list gives "未连接", while a non-empty list gives "不可用". Example: two printers, both
     * disconnected, leave the filtered list empty but the input list non-empty, so the result is
     * "不可用" in the muted color.
     */
    public final void updatePrinterStatus(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else {
                Object next = it.next();
                if (((InsetsControllerBase) next).isConnected()) {
                    arrayList.add(next);
                }
            }
        }
        // The chip views exist only after onCreate has built them; an earlier call throws here.
        TextView textView = this.printerLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printerLabel");
            throw null;
        }
        textView.setText(!arrayList.isEmpty() ? "已连接" : list.isEmpty() ? "未连接" : "不可用");
        TextView textView2 = this.printerLabel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printerLabel");
            throw null;
        }
        // Text and icon share one color so the chip reads as a single state: the accent color when
        // connected, muted otherwise.
        textView2.setTextColor(!arrayList.isEmpty() ? ColorUtils.color(4279922431L) : getMutedColor());
        ImageView imageView = this.printerIcon;
        if (imageView != null) {
            imageView.setColorFilter(!arrayList.isEmpty() ? ColorUtils.color(4279922431L) : getMutedColor());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("printerIcon");
            throw null;
        }
    }

    /**
     * Order matters: theme, kind, restored state, view tree, then savePreview. The option and
     * field rows read labelState, so the restore must come first, and savePreview needs the
     * preview view, so it must come last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object result;
        super.onCreate(savedInstanceState);
        // Read before any color getter runs, because the getters below depend on it.
        this.darkMode = ThemeUtils.isDarkMode(this);
        Window window = getWindow();
        int color = this.darkMode ? ColorUtils.color(4279177493L) : ColorUtils.color(4294967295L);
        window.setBackgroundDrawable(new ColorDrawable(color));
        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // API 30 and up uses one controller class, 26 to 29 another, and older versions the first
        // class with a different last argument; each gets setLightStatusBars(!darkMode), so a
        // light theme asks for light status bars.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window2, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window2, insetsHelper, 0) : new InsetsControllerApi30(window2, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
        FileIconUtils[] kinds = FileIconUtils.values();
        int length = kinds.length;
        int kindIndex = 0;
        FileIconUtils match;
        // Linear search over the enum values for a name equal to the intent extra;
        // Intrinsics.areEqual is null-safe, so a missing extra simply matches nothing.
        while (true) {
            if (kindIndex >= length) {
                match = null;
                break;
            }
            match = kinds[kindIndex];
            if (Intrinsics.areEqual(match.name(), getIntent().getStringExtra("extra_label_kind"))) {
                break;
            } else {
                kindIndex++;
            }
        }
        // An unknown or missing kind falls back to FOOD.
        FileIconUtils fileIconUtils = match == null ? FileIconUtils.FOOD : match;
        this.labelKind = fileIconUtils;
        // A null string means nothing has been saved for this kind yet, which gives the default
        // state.
        String string = ((SharedPreferences) this.prefsProvider.getValue()).getString(P_LABEL + fileIconUtils.name(), null);
        if (string == null) {
            result = new ButtonSize(this.labelKind);
        } else {
            // Any error while parsing, malformed JSON included, is caught below and ends in the
            // default state.
            try {
                JSONObject savedObject = new JSONObject(string);
                Category foundPaper = null;
                // The first paper whose name equals the saved "paper" string wins; a missing or
                // unknown name leaves foundPaper null, and the kind's default paper is used.
                for (Category category : (Iterable<Category>) Category.ALL) {
                    if (category.name.equals(savedObject.optString("paper"))) {
                        foundPaper = category;
                        break;
                    }
                }
                Category paper = foundPaper == null ? this.labelKind.defaultPaper : foundPaper;
                // A missing "fields" array is treated as empty, which then fails the count check
                // below unless the kind has no field specs.
                JSONArray fieldsArray = savedObject.optJSONArray("fields");
                if (fieldsArray == null) {
                    fieldsArray = new JSONArray();
                }
                ArrayList fields = new ArrayList();
                int fieldCount = fieldsArray.length();
                // Saved entries carry only values; key, label and format come from the kind's spec
                // at the same position. Entries that are not objects, or that lie past the last
                // spec, are skipped. Example: with 4 specs and 3 saved objects, 3 fields are
                // built, the counts differ, and the defaults replace all three saved values.
                for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                    JSONObject fieldObject = fieldsArray.optJSONObject(fieldIndex);
                    if (fieldObject == null) {
                        continue;
                    }
                    DateTriple spec = ListUtils.getOrNull(fieldIndex, this.labelKind.fieldSpecs);
                    if (spec == null) {
                        continue;
                    }
                    String key = (String) spec.first;
                    String label = (String) spec.second;
                    String value = fieldObject.optString("value");
                    FieldFormat format = (FieldFormat) spec.third;
                    fields.add(new LabelField(key, label, value, format));
                }
                // 字段数量与当前规格不符时回退为默认字段
                List resolvedFields = fields.size() != this.labelKind.fieldSpecs.size() ? this.labelKind.defaultFields() : fields;
                // Missing border or code flags default to shown; a missing codeText becomes an
                // empty string through optString.
                boolean border = savedObject.optBoolean("border", true);
                boolean showCode = savedObject.optBoolean("code", true);
                String codeText = savedObject.optString("codeText");
                result = new ButtonSize(this.labelKind, paper, resolvedFields, border, showCode, codeText);
            } catch (Throwable th) {
                result = ResultFactory.createFailure(th);
            }
        }
        // A Failure result, coming from the catch above, is replaced by a fresh default state for
        // this kind; any other result is the restored state.
        this.labelState = (ButtonSize) (result instanceof Failure ? new ButtonSize(this.labelKind) : result);
        this.document = new LabelDocument(this.labelState);
        // Root column: top bar, a weighted scroll area, and a fixed print bar.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.darkMode ? ColorUtils.color(4279177493L) : ColorUtils.color(4294967295L));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(dpToPx(8), dpToPx(8), dpToPx(12), dpToPx(4));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setClickable(true);
        frameLayout.setContentDescription("返回");
        // Each control gets a ClickHandler with its own number: 1 on this back button, 2 on the
        // printer chip, 0 on the clear text and 3 on the print button.
        frameLayout.setOnClickListener(new ClickHandler(this, 1));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165366);
        imageView.setColorFilter(getTextColor());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(dpToPx(26), dpToPx(26), Gravity.CENTER));
        linearLayout2.addView(frameLayout, new LinearLayout.LayoutParams(dpToPx(44), dpToPx(40)));
        TextView textView = new TextView(this);
        LayoutParamsHelper.styleText(17.0f, 0, textView, this.labelKind.title, "sans-serif-medium");
        textView.setTextColor(getTextColor());
        linearLayout2.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout3.setClickable(true);
        linearLayout3.setContentDescription("打印机");
        linearLayout3.setOnClickListener(new ClickHandler(this, 2));
        GradientDrawable printerBackground = DrawableUtils.paddedDrawable(linearLayout3, dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
        printerBackground.setCornerRadius(dpToPx(14));
        printerBackground.setColor(getCardColor());
        linearLayout3.setBackground(printerBackground);
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.ic_printer_fill);
        imageView2.setColorFilter(getMutedColor());
        imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Starts muted, matching the initial "未连接" text, until the first status push in onResume
        // recolors it.
        this.printerIcon = imageView2;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(18), dpToPx(18));
        iconParams.setMarginEnd(dpToPx(5));
        linearLayout3.addView(imageView2, iconParams);
        TextView textView2 = new TextView(this);
        textView2.setText("未连接");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(getMutedColor());
        this.printerLabel = textView2;
        // -2 is WRAP_CONTENT, so the chip takes only the width and height its content needs.
        linearLayout2.addView(linearLayout3, LayoutUtils.createParams(-2, -2, linearLayout3, textView2));
        linearLayout.addView(linearLayout2);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        // 2 is OVER_SCROLL_NEVER, which turns off the overscroll glow.
        scrollView.setOverScrollMode(2);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(96));
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(14));
        gradientDrawable.setColor(this.darkMode ? ColorUtils.color(4279375131L) : ColorUtils.color(4293915124L));
        linearLayout5.setBackground(gradientDrawable);
        linearLayout5.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        PreviewView previewView = new PreviewView(this);
        previewView.setShowShadow(true);
        previewView.setOnTouchListener(new PreviewTouchListener(6, this));
        // Stored before the savePreview call at the end of onCreate, which reads this field.
        this.preview = previewView;
        linearLayout5.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView3 = new TextView(this);
        textView3.setText("点预览里的字段即可填写 · 预览与实际打印一致");
        textView3.setTextSize(11.5f);
        textView3.setTextColor(getMutedColor());
        textView3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(10);
        linearLayout5.addView(textView3, layoutParams);
        linearLayout4.addView(linearLayout5);
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);
        List<Category> list = Category.ALL;
        ArrayList arrayList = new ArrayList(CollectionSizeKt.collectionSizeOrDefault(list, 10));
        for (Category category : list) {
            arrayList.add(category.name);
        }
        // Paper chips list the Category.ALL names in order, so a chip's position is its index into
        // Category.ALL; if the current paper is not in that list, indexOf gives -1 and no chip is
        // highlighted.
        linearLayout6.addView(buildOptionRow("标签规格", arrayList, Category.ALL.indexOf(this.labelState.paper), new StringUtils(this, 0)));
        // For both the border and code rows, index 0 means shown and 1 means hidden.
        linearLayout6.addView(buildOptionRow("外框", ListUtils2.toList(new String[]{"显示", "隐藏"}), this.labelState.border ? 0 : 1, new StringUtils(this, 1)));
        linearLayout6.addView(buildOptionRow("条码", ListUtils2.toList(new String[]{"显示", "隐藏"}), this.labelState.showCode ? 0 : 1, new StringUtils(this, 2)));
        linearLayout6.addView(createHeader("条码内容"));
        EditText editText = new EditText(this);
        editText.setHint("留空则自动用「品名-编号」");
        editText.setHintTextColor(getMutedColor());
        editText.setTextColor(getTextColor());
        editText.setTextSize(14.0f);
        editText.setBackground(null);
        // Prefilled with the restored code text; changes go through TextChangeWatcher.
        editText.setText(this.labelState.codeText);
        editText.setPadding(0, dpToPx(6), 0, dpToPx(6));
        editText.addTextChangedListener(new TextChangeWatcher(15, this));
        linearLayout6.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout6.addView(createHeader("标签内容"));
        // Field rows are built in labelState.fields order, so the index given to each
        // IndexedTextWatcher is that field's position in the list.
        Iterator it = this.labelState.fields.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            // Same overflow guard as in highlightSelected: the counter is negative only after int
            // overflow.
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            LabelField labelField = (LabelField) next;
            LinearLayout linearLayout7 = new LinearLayout(this);
            linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout7.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(dpToPx(10));
            gradientDrawable2.setColor(getCardColor());
            linearLayout7.setBackground(gradientDrawable2);
            linearLayout7.setPadding(dpToPx(12), 0, dpToPx(12), 0);
            TextView textView4 = new TextView(this);
            textView4.setText(labelField.label);
            textView4.setTextSize(13.5f);
            textView4.setTextColor(getMutedColor());
            // A fixed 72dp label column keeps the editors aligned across rows.
            linearLayout7.addView(textView4, new LinearLayout.LayoutParams(dpToPx(72), LinearLayout.LayoutParams.WRAP_CONTENT));
            EditText editText2 = new EditText(this);
            editText2.setText(labelField.value);
            editText2.setHintTextColor(getMutedColor());
            editText2.setTextColor(getTextColor());
            editText2.setTextSize(14.0f);
            editText2.setBackground(null);
            editText2.setPadding(0, dpToPx(10), 0, dpToPx(10));
            editText2.addTextChangedListener(new IndexedTextWatcher(this, index, 2));
            // Width 0 with weight 1 lets the editor take all the width left after the label.
            linearLayout7.addView(editText2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = dpToPx(8);
            linearLayout6.addView(linearLayout7, layoutParams2);
            index = nextIndex;
        }
        TextView textView5 = new TextView(this);
        textView5.setText("清空已填内容");
        textView5.setTextSize(14.0f);
        textView5.setTextColor(ColorUtils.color(4279922431L));
        textView5.setPadding(dpToPx(4), dpToPx(14), dpToPx(4), dpToPx(8));
        textView5.setClickable(true);
        textView5.setOnClickListener(new ClickHandler(this, 0));
        linearLayout6.addView(textView5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout4.addView(linearLayout6);
        scrollView.addView(linearLayout4);
        // Height 0 with weight 1 makes the scroll area fill the space between the top bar and the
        // print bar, which keeps the print button at the bottom.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout linearLayout8 = new LinearLayout(this);
        linearLayout8.setOrientation(LinearLayout.VERTICAL);
        linearLayout8.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(12));
        linearLayout8.setBackgroundColor(this.darkMode ? ColorUtils.color(4279375131L) : -1);
        TextView textView6 = new TextView(this);
        textView6.setText("打印");
        textView6.setTextSize(16.0f);
        GradientDrawable gradientDrawableStyleButton = LayoutHelper.styleButton(textView6, Typeface.DEFAULT_BOLD, -1, 17);
        LayoutUtils.applyBorder(gradientDrawableStyleButton, dpToPx(24), 4279922431L);
        textView6.setBackground(gradientDrawableStyleButton);
        textView6.setClickable(true);
        textView6.setOnClickListener(new ClickHandler(this, 3));
        linearLayout8.addView(textView6, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        linearLayout.addView(linearLayout8);
        setContentView(linearLayout);
        // Draws the first preview and also writes the restored or default state straight back
        // under the kind's key.
        savePreview();
    }

    @Override
    public final void onPause() {
        // Removes the listener before unregistering, the reverse of the order used in onResume.
        PrinterRegistry.listeners.remove(this.printerReceiver);
        PrinterRegistry.unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Registers, adds the listener, then pushes PrinterRegistry.current to the receiver so the
        // chip shows the present status at once instead of waiting for the next change; onCreate
        // has already created the chip views.
        super.onResume();
        PrinterRegistry.register(this);
        PrinterRegistry.listeners.add(this.printerReceiver);
        this.printerReceiver.onStatus(PrinterRegistry.current);
    }

    /**
     * Rebuilds the document from labelState, hands it to the preview and redraws, then serializes
     * labelState. Only field values are stored, which is why onCreate rebuilds keys, labels and
     * formats from the specs by position.
     */
    public final void savePreview() {
        try {
            this.document = new LabelDocument(this.labelState);
            PreviewView previewView2 = this.preview;
            if (previewView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
            }
            previewView2.setDoc(this.document);
            PreviewView previewView3 = this.preview;
            if (previewView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
            }
            // setDoc alone does not redraw here; invalidate schedules a new draw with the fresh
            // document.
            previewView3.invalidate();
            // The JSON shape mirrors what onCreate reads: paper name, border, code, codeText and a
            // fields array of value objects.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("paper", this.labelState.paper.name);
            jSONObject.put("border", this.labelState.border);
            jSONObject.put("code", this.labelState.showCode);
            jSONObject.put("codeText", this.labelState.codeText);
            JSONArray jSONArray = new JSONArray();
            Iterator it = this.labelState.fields.iterator();
            while (it.hasNext()) {
                LabelField labelField = (LabelField) it.next();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("value", labelField.value);
                jSONArray.put(jSONObject2);
            }
            // The key is "label_" plus the kind name and must match the P_LABEL key read in
            // onCreate; apply writes the edit asynchronously.
            jSONObject.put("fields", jSONArray);
            ((SharedPreferences) this.prefsProvider.getValue()).edit().putString(StringFormatter.concat("label_", labelKind.name()), jSONObject.toString()).apply();
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; it and any other failure here,
            // such as an unset preview, are rethrown unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Card background shared by the field rows, the unselected chips and the printer chip.
     */
    public final int getCardColor() {
        return ColorUtils.color(this.darkMode ? 4279967526L : 4294243831L);
    }

    /**
     * Header plus a horizontally scrolling row of chips. One PointerState holds the selected index
     * for every chip's listener and for highlightSelected, so a click can change the selection and
     * re-highlight the whole row through the same chip list. Options are cast to String, so each
     * entry must be one.
     */
    public final LinearLayout buildOptionRow(String title, List options, int selectedIndex, Callback onSelect) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createHeader(title));
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(2);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        ArrayList arrayList = new ArrayList(options.size());
        PointerState pointerState = new PointerState(0);
        pointerState.selectedIndex = selectedIndex;
        for (Object obj : options) {
            TextView textView = new TextView(this);
            textView.setText((String) obj);
            textView.setTextSize(13.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7));
            textView.setClickable(true);
            arrayList.add(textView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(dpToPx(8));
            linearLayout2.addView(textView, layoutParams);
        }
        int index = 0;
        // Each listener gets its own position plus the shared state, the callback, the chip list
        // and the activity.
        for (Object obj2 : arrayList) {
            int nextIndex = index + 1;
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            ((TextView) obj2).setOnClickListener(new PickerClickListener(pointerState, index, onSelect, arrayList, this, 2));
            index = nextIndex;
        }
        // Initial highlight; without it no chip would show the current choice until the first
        // click.
        highlightSelected(arrayList, pointerState, this);
        horizontalScrollView.addView(linearLayout2);
        linearLayout.addView(horizontalScrollView);
        return linearLayout;
    }

    public final int getTextColor() {
        return ColorUtils.color(this.darkMode ? 4293520625L : 4280230697L);
    }

    /**
     * Margins go on the view's own layout params, so callers can add the header without passing
     * params: 18dp above and 8dp below.
     */
    public final TextView createHeader(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextColor(getTextColor());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(18);
        layoutParams.bottomMargin = dpToPx(8);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * The cast truncates toward zero: at density 2.75, 8dp gives 22px and 14dp gives 38.5, which
     * becomes 38.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 原样抛出受检异常（如 JSONException），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
