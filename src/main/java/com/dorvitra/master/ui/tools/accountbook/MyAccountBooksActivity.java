/*
 * Shows the signed-in user's account books as a scrollable list of cards and offers a bottom-sheet
 * editor for creating or editing a book. onCreate checks for a stored auth token, builds the
 * toolbar, the list area and a floating add button, then calls loadAccountBooks. That call sets
 * the loading flag, draws a spinner and hands an ApiRequest and a BooksLoadedCallback to
 * BookRepository. renderList rebuilds the whole list area from the shared fields accountBooks,
 * loading and selectedId, so any change to those fields shows up only after renderList runs again.
 * showEditor and the static helpers build the create/edit sheet, and click listeners share its
 * state through small holder objects.
 */
package com.dorvitra.master.ui.tools.accountbook;

import api.ApiRequest;

import base.BaseActivity;

import books.AccountBook;
import books.ActivityClickListener;
import books.BookClickListener;
import U2.BookRepository;
import books.BooksLoadedCallback;
import books.DateFormatter;
import books.InputFactory;
import U2.ThemeColors;
import books.ToggleCallback;
import I2.UiFactory;

import clicks.BookSaveClickListener;
import clicks.IdClickListener;

import J8.CollectionSizeKt;
import J8.ListUtils2;

import com.dorvitra.master.R;

import common.ButtonStyler;
import A.ResultUtils;

import dialogs.BookTypeClickListener;
import dialogs.CloseCallback;
import dialogs.DialogUtils;

import K7.DialogDismissListener;

import drawables.DrawableUtils;

import functions.Callback;
import functions.Consumer;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import A2.LayoutParamsHelper;

import trash.ItemLongClickListener;

import refs.BooleanHolder;
import kotlin.jvm.internal.Intrinsics;
import refs.ValueHolder;

import g9.StringUtils;

import style.LineStyle;

import styling.TextStyler;

import theme.DarkModeChecker;

import tuples.DateTriple;

import views.ViewStyler;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MyAccountBooksActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read once in onCreate; every color choice in this class branches on it, so a theme switch
     * while the screen is open is not picked up.
     */
    public boolean isDarkMode;
    /**
     * Built from the same dark-mode flag and supplies the editor sheet's colors (background,
     * title, text, chips, buttons).
     */
    public ThemeColors theme;
    public LinearLayout rootLayout;
    /**
     * The only region that renderList clears and refills; the toolbar and add button around it are
     * built once in onCreate.
     */
    public FrameLayout listContainer;
    /**
     * Raw list whose elements renderList casts to AccountBook; the list itself is final, so
     * reloads must change its contents rather than replace it.
     */
    public final ArrayList accountBooks = new ArrayList<>();
    /**
     * Starts true so that any render before data arrives shows the spinner instead of an empty
     * list.
     */
    public boolean loading = true;
    /**
     * Compared by equality with each book's id; the matching card gets an accent border and a
     * settings icon.
     */
    public String selectedId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean darkMode = DarkModeChecker.isDarkMode(this);
        this.isDarkMode = darkMode;
        this.theme = new ThemeColors(darkMode, 0);
        // If the token is missing or empty, the screen shows an error toast and finishes before
        // any view is built. listContainer therefore stays null and no load starts.
        String authToken = LineStyle.readString(this, "flutter.auth_token");
        if (authToken == null || authToken.length() == 0) {
            DimenUtils.showToast(this, "请先登录后使用账本", ToastType.ERROR);
            finish();
            return;
        }
        Window window = getWindow();
        GradientDrawable windowBackground = new GradientDrawable();
        // Given the same color as the root and toolbar so the window behind the content does not
        // show a different shade.
        windowBackground.setColor(this.isDarkMode ? -16777216 : ColorUtils.toColor(4294177779L));
        window.setBackgroundDrawable(windowBackground);
        LinearLayout root = UiFactory.column(this);
        root.setBackgroundColor(this.isDarkMode ? -16777216 : ColorUtils.toColor(4294177779L));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout = root;
        LinearLayout toolbar = UiFactory.row(this, 16);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(this.isDarkMode ? -16777216 : ColorUtils.toColor(4294177779L));
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.dp(this, 56)));
        LinearLayout backButton = new LinearLayout(this);
        backButton.setGravity(Gravity.CENTER);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.dp(this, 48), UiFactory.dp(this, 56)));
        // The back button and the add button (below) both use ActivityClickListener and differ
        // only in the second argument, 1 here and 0 there.
        backButton.setOnClickListener(new ActivityClickListener(this, 1));
        backButton.addView(UiFactory.icon(this, R.drawable.ic_arrow_back, 24, this.isDarkMode ? -1 : ColorUtils.toColor(4280558628L)));
        toolbar.addView(backButton);
        toolbar.addView(UiFactory.text(this, "我的账本", 18.0f, this.isDarkMode ? -1 : ColorUtils.toColor(4280558628L), true, 0, 32));
        root.addView(toolbar);
        this.listContainer = new FrameLayout(this);
        LinearLayout addButton = new LinearLayout(this);
        addButton.setGravity(Gravity.CENTER);
        GradientDrawable addButtonBackground = ButtonStyler.newDrawable(1);
        addButtonBackground.setColor(UiFactory.accentColor);
        addButton.setBackground(addButtonBackground);
        // The 56dp button sits at the bottom end of the content frame with 16dp margins.
        // renderList's 96dp bottom padding is larger than 56 + 16 + 16 = 88, so the last card can
        // scroll clear of it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UiFactory.dp(this, 56), UiFactory.dp(this, 56));
        layoutParams.setMarginEnd(UiFactory.dp(this, 16));
        layoutParams.bottomMargin = UiFactory.dp(this, 16);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        addButton.setLayoutParams(layoutParams);
        addButton.setOnClickListener(new ActivityClickListener(this, 0));
        addButton.addView(UiFactory.icon(this, R.drawable.ic_plus, 28, -1));
        FrameLayout content = new FrameLayout(this);
        FrameLayout listArea = this.listContainer;
        // Uninitialized-property guard: listContainer was assigned a few lines earlier, so this
        // only fires if that order changes.
        if (listArea == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listArea");
            throw null;
        }
        content.addView(listArea, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(addButton);
        LinearLayout rootForContent = this.rootLayout;
        if (rootForContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        // Adds content with weight 1 so the list frame fills all height left below the fixed 56dp
        // toolbar.
        LayoutParamsHelper.addWeighted(-1, 0, 1.0f, rootForContent, content);
        LinearLayout rootForView = this.rootLayout;
        if (rootForView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        setContentView(rootForView);
        // Runs after setContentView so the spinner drawn by the first renderList goes into a view
        // that is already attached.
        loadAccountBooks();
    }

    /**
     * Builds a padded horizontal row with an icon, a 16dp spacer and a label, all tinted with the
     * same color. The whole row is clickable through an IdClickListener created with code 25 and
     * the given action.
     */
    public final LinearLayout buildActionRow(final int iconRes, final int color, final Callback action, String label) {
        LinearLayout row = UiFactory.row(this, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(UiFactory.dp(this, 20), UiFactory.dp(this, 14), UiFactory.dp(this, 20), UiFactory.dp(this, 14));
        row.setOnClickListener(new IdClickListener(25, action));
        row.addView(UiFactory.icon(this, iconRes, 24, color));
        row.addView(UiFactory.spacer(this, 16, 0, 4));
        row.addView(UiFactory.text(this, label, 16.0f, color, false, 0, 48));
        return row;
    }

    public final void loadAccountBooks() {
        // The flag is set and the list re-rendered before the request, so the spinner replaces any
        // old cards at once.
        this.loading = true;
        renderList();
        // The token is read from storage again at call time instead of reusing the value checked
        // in onCreate. BooksLoadedCallback gets this activity and mode 2.
        BookRepository.execute(new ApiRequest(LineStyle.readString(this, "flutter.auth_token"), 1), new BooksLoadedCallback(this, 2));
    }

    public final void renderList() {
        FrameLayout listArea = this.listContainer;
        if (listArea == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listArea");
            throw null;
        }
        // Every call discards all earlier views, so no scroll position or per-card view state
        // survives a re-render.
        listArea.removeAllViews();
        // While loading, only the full-size loading view is shown and the book list is not built.
        if (this.loading) {
            FrameLayout loadingArea = this.listContainer;
            if (loadingArea == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listArea");
                throw null;
            }
            View loadingView = DialogUtils.loadingView(this, 5);
            loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadingArea.addView(loadingView);
            return;
        }
        // With an empty accountBooks this still adds a padded, empty scroll view; no empty-state
        // message is drawn.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout list = UiFactory.column(this);
        list.setPadding(UiFactory.dp(this, 16), UiFactory.dp(this, 16), UiFactory.dp(this, 16), UiFactory.dp(this, 96));
        Iterator it = this.accountBooks.iterator();
        while (it.hasNext()) {
            final AccountBook book = (AccountBook) it.next();
            boolean isSelected = Intrinsics.areEqual(book.id, this.selectedId);
            LinearLayout card = UiFactory.row(this, 16);
            card.setGravity(Gravity.CENTER_VERTICAL);
            // paddedBackground receives the card and the 16/12dp insets, and the GradientDrawable
            // it returns is colored and rounded below before being set as the background.
            GradientDrawable cardBackground = DrawableUtils.paddedBackground(card, UiFactory.dp(this, 16), UiFactory.dp(this, 12), UiFactory.dp(this, 16), UiFactory.dp(this, 12));
            cardBackground.setColor(this.isDarkMode ? ColorUtils.toColor(4280953386L) : -1);
            cardBackground.setCornerRadius(UiFactory.dp(this, 12));
            if (isSelected) {
                cardBackground.setStroke(UiFactory.dp(this, 2), UiFactory.accentColor);
            }
            card.setBackground(cardBackground);
            // Tapping the card body and tapping the members chip both use BookClickListener for
            // the same book, with mode 0 here and 1 on the chip.
            card.setOnClickListener(new BookClickListener(this, book, 0));
            card.setOnLongClickListener(new ItemLongClickListener(this, 14, book));
            LinearLayout info = UiFactory.column(this);
            TextStyler.setWeightParams(0, -2, 1.0f, info);
            info.addView(UiFactory.text(this, book.name, 16.0f, this.isDarkMode ? -1 : ColorUtils.toColor(3707764736L), isSelected, 0, 32));
            info.addView(UiFactory.spacer(this, 0, 2, 2));
            StringBuilder sb = new StringBuilder();
            String type = book.type;
            // Maps the type key to a label: "family" and "couple" get their own labels, and any
            // other key, including "general", falls back to the general label.
            sb.append(type.equals("family") ? "家庭账本" : type.equals("couple") ? "情侣账本" : "通用账本");
            // Books where the user's role is "member" get an "invited" suffix.
            if (book.role.equals("member")) {
                sb.append(" · 受邀");
            }
            int memberCount = book.memberCount;
            // The member count is appended only above one; for example 3 gives " · 3人", while 0 or
            // 1 adds nothing.
            if (memberCount > 1) {
                sb.append(" · " + memberCount + "人");
            }
            info.addView(UiFactory.text(this, sb.toString(), 12.0f, this.isDarkMode ? ColorUtils.toColor(2332033023L) : ColorUtils.toColor(1929379840L), false, 0, 48));
            info.addView(UiFactory.spacer(this, 0, 1, 2));
            String createdAt = book.createdAt;
            // Falls back to a dash when the creation time is missing or cannot be parsed.
            String createdText = "—";
            // Skips parsing when the value is blank or is the literal text "null", which keeps the
            // dash.
            if (!StringUtils.isBlank(createdAt) && !createdAt.equals("null")) {
                try {
                    long timestamp = ResultUtils.parseTimestamp(createdAt);
                    String formatted;
                    // DateFormatter.customFormat chooses between the shared formatter and a fixed
                    // yyyy-MM-dd pattern with Locale.CHINA.
                    if (DateFormatter.customFormat) {
                        formatted = DateFormatter.format(timestamp);
                    } else {
                        formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
                    }
                    Intrinsics.checkNotNull(formatted);
                    createdText = formatted;
                } catch (Exception unused) {
                }
            }
            info.addView(UiFactory.text(this, "创建时间：" + createdText, 12.0f, this.isDarkMode ? ColorUtils.toColor(2332033023L) : ColorUtils.toColor(1929379840L), false, 0, 48));
            card.addView(info);
            LinearLayout membersChip = UiFactory.row(this, 16);
            membersChip.setGravity(Gravity.CENTER_VERTICAL);
            membersChip.setPadding(UiFactory.dp(this, 10), UiFactory.dp(this, 6), UiFactory.dp(this, 10), UiFactory.dp(this, 6));
            membersChip.setBackground(UiFactory.rounded(this, ColorUtils.toColor(this.isDarkMode ? 4282006852L : 4293588967L), 14.0f, 0, 0));
            int accent = UiFactory.accentColor;
            membersChip.addView(UiFactory.icon(this, R.drawable.ic_user, 14, accent));
            membersChip.addView(UiFactory.spacer(this, 4, 0, 4));
            // Owners see an invite label on the chip; every other role sees a plain members label.
            membersChip.addView(UiFactory.text(this, book.role.equals("owner") ? "邀请成员" : "成员", 12.0f, accent, false, 0, 48));
            membersChip.setOnClickListener(new BookClickListener(this, book, 1));
            card.addView(membersChip);
            // Only the selected card gets the trailing settings icon, with a 6dp start margin that
            // separates it from the chip.
            if (isSelected) {
                View selectedIcon = UiFactory.icon(this, R.drawable.ic_settings, 24, accent);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(UiFactory.dp(this, 6));
                selectedIcon.setLayoutParams(layoutParams);
                card.addView(selectedIcon);
            }
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 12dp bottom margin spaces the cards; the list's own 96dp bottom padding adds the
            // space at the end.
            cardParams.bottomMargin = UiFactory.dp(this, 12);
            card.setLayoutParams(cardParams);
            list.addView(card);
        }
        scrollView.addView(list);
        FrameLayout listAreaForScroll = this.listContainer;
        if (listAreaForScroll != null) {
            listAreaForScroll.addView(scrollView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listArea");
            throw null;
        }
    }

    /**
     * A null book means create mode: the sheet shows a type picker, a create button and a height
     * of 410dp. A non-null book means edit mode: the name is prefilled, permission toggles appear,
     * the sheet is 520dp tall and the button saves.
     */
    public final void showEditor(final AccountBook book) {
        LinearLayout content = UiFactory.column(this);
        content.setBackgroundColor(this.theme.background);
        content.setPadding(UiFactory.dp(this, 20), UiFactory.dp(this, 16), UiFactory.dp(this, 20), UiFactory.dp(this, 20));
        String title = book == null ? "创建账本" : "编辑账本";
        content.addView(UiFactory.text(this, title, 18.0f, this.theme.title, true, 0, 32));
        content.addView(UiFactory.spacer(this, 0, 16, 2));
        EditText nameInput = InputFactory.createEditText(this, this.theme, "账本名称", 24);
        nameInput.setText(book != null ? book.name : "");
        // Places the cursor after any prefilled name so typing appends to it.
        nameInput.setSelection(nameInput.getText().length());
        content.addView(nameInput);
        // Shared mutable holder for the chosen type key, read by the type buttons and the save
        // listener. It starts as "general", and in edit mode no picker is shown, so it stays
        // "general".
        final ValueHolder selectedType = new ValueHolder(0);
        selectedType.value = "general";
        if (book == null) {
            content.addView(UiFactory.spacer(this, 0, 16, 2));
            content.addView(UiFactory.text(this, "账本类型", 13.0f, this.theme.secondaryText, false, 0, 48));
            content.addView(UiFactory.spacer(this, 0, 8, 2));
            // Each DateTriple holds the type key (first), the button label (second) and the
            // description shown under the buttons (third).
            final List types = ListUtils2.listOf(new DateTriple[]{new DateTriple("general", "通用账本", "邀请好友一起记"), new DateTriple("family", "家庭账本", "与家人共享收支"), new DateTriple("couple", "情侣账本", "仅限邀请恋人")});
            LinearLayout typeRow = UiFactory.row(this, 16);
            // The capacity is only a sizing hint taken from the three-item list.
            ArrayList typeButtons = new ArrayList(CollectionSizeKt.collectionSizeOrDefault(types, 10));
            for (DateTriple type : (List<DateTriple>) types) {
                String label = (String) type.second;
                TextView typeButton = new TextView(this);
                typeButton.setText(label);
                typeButton.setTextSize(13.0f);
                typeButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiFactory.dp(this, 36), 1.0f);
                layoutParams.setMarginEnd(UiFactory.dp(this, 8));
                typeButton.setLayoutParams(layoutParams);
                typeButtons.add(typeButton);
            }
            final TextView typeDescription = new TextView(this);
            typeDescription.setTextSize(11.0f);
            typeDescription.setTextColor(this.theme.hintText);
            Iterator it = types.iterator();
            int index = 0;
            while (it.hasNext()) {
                String key = (String) ((DateTriple) it.next()).first;
                ((TextView) typeButtons.get(index)).setOnClickListener(new BookTypeClickListener(selectedType, key, types, typeDescription, typeButtons, this, this));
                typeRow.addView((View) typeButtons.get(index));
                index++;
            }
            content.addView(typeRow);
            content.addView(UiFactory.spacer(this, 0, 6, 2));
            content.addView(typeDescription);
            // Called once directly so the default "general" button is highlighted and its
            // description shown before any tap.
            updateCategoryHighlight(types, typeDescription, selectedType, typeButtons, this, this);
        }
        // Defaults for a new book are record on, edit on and manage off. The holders are created
        // in both modes because the save listener always receives them, but the toggles that
        // change them are shown only when editing.
        final BooleanHolder canRecord = new BooleanHolder();
        canRecord.value = book != null ? book.canRecord : true;
        final BooleanHolder canEdit = new BooleanHolder();
        canEdit.value = book != null ? book.canEdit : true;
        final BooleanHolder canManage = new BooleanHolder();
        canManage.value = book != null ? book.canManage : false;
        if (book != null) {
            content.addView(UiFactory.spacer(this, 0, 16, 2));
            content.addView(UiFactory.text(this, "成员权限", 13.0f, this.theme.secondaryText, false, 0, 48));
            content.addView(UiFactory.spacer(this, 0, 4, 2));
            content.addView(buildPermissionRow(this, this, "可记账", "成员可新增收入/支出记录", canRecord.value, new ToggleCallback(canRecord, 1)));
            content.addView(buildPermissionRow(this, this, "可编辑记录", "成员可修改/删除记录", canEdit.value, new ToggleCallback(canEdit, 2)));
            content.addView(buildPermissionRow(this, this, "可管理分类与预算", "成员可增删分类、设置预算", canManage.value, new ToggleCallback(canManage, 3)));
        }
        content.addView(UiFactory.spacer(this, 0, 16, 2));
        // One-slot array that the cancel and save listeners read at click time. It is filled only
        // at the end, when showBottomSheet returns, so the listeners must not run before the sheet
        // exists.
        final CloseCallback[] dialogHolder = new CloseCallback[1];
        LinearLayout buttonRow = UiFactory.row(this, 16);
        TextView cancelButton = new TextView(this);
        cancelButton.setText("取消");
        cancelButton.setTextSize(15.0f);
        cancelButton.setTextColor(this.theme.primaryText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackground(UiFactory.rounded(this, this.theme.buttonBackground, 8.0f, 0, 0));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, UiFactory.dp(this, 44), 1.0f);
        cancelParams.setMarginEnd(UiFactory.dp(this, 12));
        cancelButton.setLayoutParams(cancelParams);
        TextView saveButton = new TextView(this);
        ViewStyler.styleText(saveButton, book == null ? "创建" : "保存", 15.0f, -1, 17);
        saveButton.setBackground(UiFactory.rounded(this, UiFactory.accentColor, 8.0f, 0, 0));
        saveButton.setLayoutParams(new LinearLayout.LayoutParams(0, UiFactory.dp(this, 44), 1.0f));
        buttonRow.addView(cancelButton);
        buttonRow.addView(saveButton);
        cancelButton.setOnClickListener(new DialogDismissListener(dialogHolder, 15));
        saveButton.setOnClickListener(new BookSaveClickListener(nameInput, this, dialogHolder, book, this, selectedType, canRecord, canEdit, canManage, 1));
        content.addView(buttonRow);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setClipToPadding(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(content);
        int sheetHeight = UiFactory.dp(this, book == null ? 410 : 520);
        // The returned handle is stored after the content and listeners are built, so that cancel
        // and save can close this sheet.
        dialogHolder[0] = DialogUtils.showBottomSheet(this, scrollView, sheetHeight, this.theme.background, 0, false, 0, null, null, 2032);
    }

    /**
     * Finds the first triple whose key equals selectedType.value; checkNotNull throws if no type
     * matches. It then recolors each button by comparing labels, so the buttons list must be
     * parallel to the types list, index by index. Finally it shows the selected triple's
     * description.
     */
    public static final void updateCategoryHighlight(List list, TextView textView, ValueHolder selectedType, ArrayList arrayList, MyAccountBooksActivity myAccountBooksActivity, MyAccountBooksActivity context) {
        Object found;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            } else {
                found = it.next();
                if (Intrinsics.areEqual(((DateTriple) found).first, selectedType.value)) {
                    break;
                }
            }
        }
        Intrinsics.checkNotNull(found);
        DateTriple selected = (DateTriple) found;
        int i = 0;
        for (Object obj : list) {
            int next = i + 1;
            // Index overflow guard from the collection helpers; it runs only if the counter wraps
            // past Integer.MAX_VALUE.
            if (i < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            // Matches on the label (second) rather than the key, so two types with the same label
            // would both be highlighted.
            boolean isSelected = Intrinsics.areEqual((String) ((DateTriple) obj).second, selected.second);
            ((TextView) arrayList.get(i)).setTextColor(isSelected ? -1 : myAccountBooksActivity.theme.secondaryText);
            TextView typeButton = (TextView) arrayList.get(i);
            typeButton.setBackground(UiFactory.rounded(context, isSelected ? UiFactory.accentColor : myAccountBooksActivity.theme.chipBackground, 8.0f, 0, 0));
            i = next;
        }
        textView.setText((CharSequence) selected.third);
    }

    /**
     * The first activity argument serves as the Context for views and dp sizes, and the second
     * supplies theme colors and the dark-mode flag. The title and description take the row's
     * weighted width, and the trailing toggle starts at checked and reports changes to onToggle.
     */
    public static final LinearLayout buildPermissionRow(MyAccountBooksActivity myAccountBooksActivity, MyAccountBooksActivity context, String title, String description, boolean checked, Consumer onToggle) {
        LinearLayout row = UiFactory.row(myAccountBooksActivity, 16);
        row.setPadding(0, UiFactory.dp(myAccountBooksActivity, 10), 0, UiFactory.dp(myAccountBooksActivity, 10));
        LinearLayout labels = UiFactory.column(myAccountBooksActivity);
        TextStyler.setWeightParams(0, -2, 1.0f, labels);
        labels.addView(UiFactory.text(myAccountBooksActivity, title, 14.0f, context.theme.primaryText, false, 0, 48));
        View descriptionView = UiFactory.text(myAccountBooksActivity, description, 11.0f, context.theme.secondaryText, false, 0, 48);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1dp top margin keeps the small description just below the title.
        layoutParams.topMargin = UiFactory.dp(myAccountBooksActivity, 1);
        descriptionView.setLayoutParams(layoutParams);
        labels.addView(descriptionView);
        row.addView(labels);
        row.addView(UiFactory.toggle(myAccountBooksActivity, checked, context.isDarkMode, onToggle));
        return row;
    }
}
