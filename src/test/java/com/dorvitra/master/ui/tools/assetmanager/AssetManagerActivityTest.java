/*
 * Robolectric tests for AssetManagerActivity and the screens it starts: the edit screen for assets
 * and wishes, and the category and tag lists. The helpers work as a chain. open signs in and waits
 * for the store to load. tab switches sections and runs pending main-thread work. follow and edit
 * tap a link and build the started activity from the intent it sent. pick and ok answer dialogs,
 * and refresh reloads the manager. The edit screen closes by finishing itself, and the manager is
 * reloaded with onResume or refresh before its store is checked. The tests cover login gating,
 * form validation and saving, use counts, wishes, filters and the statistics section.
 */
package com.dorvitra.master.ui.tools.assetmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetManagerActivityTest {
    /**
     * Collects every EditText in tree order into out and returns the same list; tests index into
     * it by position.
     */
    static List<EditText> inputs(View root, List<EditText> out) {
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) inputs(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    static AssetManagerActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        AssetManagerActivity m = Screens.openFromLauncher(AssetManagerActivity.class);
        // getStore() stays null until the first load finishes.
        Stubs.waitFor(() -> m.getStore() != null);
        return m;
    }

    /** Taps text in the manager and builds the screen it started. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, String text, Class<T> screen) {
        Screens.click(from, text);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Idling the main looper runs the work posted by the tab click before the test looks at the
     * screen.
     */
    static void tab(AssetManagerActivity m, int index) {
        m.getTabButtons().get(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the edit screen from the manager and waits for its form to be rebuilt with the loaded categories and tags. */
    static AssetEditActivity edit(AssetManagerActivity m, String text) throws Exception {
        AssetEditActivity e = follow(m, text, AssetEditActivity.class);
        View first = e.formHost.getChildAt(0);
        Stubs.waitFor(() -> e.formHost.getChildAt(0) != first);
        return e;
    }

    /**
     * Clicks an item in the newest list dialog by index.
     */
    static void pick(int item) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The third child of the floating nav is the refresh control.
     */
    static void refresh(AssetManagerActivity m) {
        ((ViewGroup) m.floatNav).getChildAt(2).performClick();
    }

    @Test
    public void signedOutIsSentAway() {
        AssetManagerActivity m = Screens.openFromLauncher(AssetManagerActivity.class);
        // A signed-out user gets the 请先登录 toast and the screen finishes.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void addAnAssetWithEveryFieldThenCountItsUses() throws Exception {
        AssetManagerActivity m = open("am1");
        // Tab 3 holds the links to category and tag management.
        tab(m, 3);
        AssetManageActivity cats = follow(m, "分类管理", AssetManageActivity.class);
        // Each list screen's own first load (empty) arrives before the add's reload, or it could land after it.
        Stubs.waitFor(() -> Screens.texts(cats.contentLayout).contains("暂无内容，点击右上角添加"));
        AssetManageTest.add(cats, "数码");
        Stubs.waitFor(() -> cats.categories.size() == 1);
        tab(m, 3);
        AssetManageActivity tags = follow(m, "标签管理", AssetManageActivity.class);
        Stubs.waitFor(() -> Screens.texts(tags.contentLayout).contains("暂无内容，点击右上角添加"));
        AssetManageTest.add(tags, "常用");
        Stubs.waitFor(() -> tags.tags.size() == 1);

        tab(m, 0);
        AssetEditActivity e = edit(m, "+ 添加资产");
        // The edit screen loaded the one tag created above.
        assertEquals(1, e.tags.size());
        // With every field empty, saving stops first at the missing name.
        Screens.click(e, "添加资产");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        List<EditText> in = inputs(e.formHost, new ArrayList<>());
        // Form fields in tree order are price (0), name (1) and note (2); a price of abc is
        // refused with its own toast.
        in.get(1).setText("相机");
        in.get(0).setText("abc");
        Screens.click(e, "添加资产");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        // A price with a thousands comma is accepted and saved as 1200.
        in.get(0).setText("1,200");
        in.get(2).setText("出游用");
        Screens.click(e, "图标");
        // Icon item 4 shows 📷 in the form.
        pick(4);
        Screens.click(e, "购买日期");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 0, 5);
        ok();
        Screens.click(e, "状态");
        // Status item 1 is 已退役, and category item 0 is 数码, the only category.
        pick(1);
        Screens.click(e, "选择分类");
        pick(0);
        Screens.click(e, "选择标签");
        // The tag dialog needs an explicit confirm after the item is checked.
        pick(0);
        ok();
        assertTrue(Screens.texts(e.formHost).containsAll(List.of("📷", "2024-01-05", "已退役", "数码", "常用")));
        Screens.click(e, "添加资产");
        Stubs.waitFor(e::isFinishing);

        m.onResume(); // back on the manager: assets, wishes, categories and tags reload
        Stubs.waitFor(() -> m.getStore().assets.size() == 1 && m.getStore().categories.size() == 1);
        JSONObject saved = m.getStore().assets.get(0);
        assertEquals("1200", saved.optString("purchase_price"));
        assertEquals("2024-01-05", saved.optString("purchase_date"));
        assertEquals(1, saved.optJSONArray("tag_ids").length());
        // The manager row sums up price, status and category: ¥1200 · 已退役 · 数码.
        assertTrue(Screens.texts(m.root).contains("¥1200 · 已退役 · 数码"));

        AssetEditActivity edit = edit(m, "相机");
        assertEquals("出游用", inputs(edit.formHost, new ArrayList<>()).get(2).getText().toString());
        Screens.click(edit, "+1 使用");
        Screens.click(edit, "+1 使用");
        // Each +1 使用 tap raises the count, and the per-use cost is price divided by uses: 1200 / 2
        // = ¥600.00.
        assertTrue(Screens.texts(edit.formHost).contains("已用 2 次 · 单次 ¥600.00"));
        Screens.click(edit, "保存");
        Stubs.waitFor(edit::isFinishing);
        refresh(m);
        // The count is saved, so a reload of the manager shows use_count 2.
        Stubs.waitFor(() -> m.getStore().assets.get(0).optInt("use_count") == 2);
        assertEquals(2, m.getStore().assets.get(0).optInt("use_count"));
    }

    @Test
    public void wishesAndTheStatisticsSections() throws Exception {
        AssetManagerActivity m = open("am2");
        AssetEditActivity e = edit(m, "+ 添加资产");
        List<EditText> in = inputs(e.formHost, new ArrayList<>());
        in.get(0).setText("300");
        in.get(1).setText("耳机");
        Screens.click(e, "使用次数");
        // The count is entered twice; the second value, 4, is what the statistics later use (300 /
        // 4 = ¥75.00 per use).
        inputs(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(0).setText("12345678901");
        ok();
        Screens.click(e, "使用次数");
        inputs(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(0).setText("4");
        ok();
        Screens.click(e, "添加资产");
        Stubs.waitFor(e::isFinishing);

        tab(m, 1);
        AssetEditActivity w = edit(m, "+ 添加心愿");
        // The add-wish link opens the same edit screen with type set to wish.
        assertEquals("wish", w.type);
        in = inputs(w.formHost, new ArrayList<>());
        in.get(0).setText("5000");
        in.get(1).setText("新电脑");
        Screens.click(w, "添加心愿");
        Stubs.waitFor(w::isFinishing);
        refresh(m);
        Stubs.waitFor(() -> m.getStore().wishes.size() == 1);
        // The wish section shows the total count and the summed price.
        assertTrue(Screens.texts(m.root).containsAll(List.of("共 1 个心愿 · ¥5000.00", "新电脑")));

        tab(m, 2);
        // The statistics tab loads four parts separately, and each one is awaited.
        Stubs.waitFor(() -> m.getSummary() != null && m.getOverview() != null && m.getDetail() != null && m.getDraft() != null);
        assertTrue(Screens.texts(m.root).containsAll(List.of("总资产 ¥300.00", "共 1 件：服役中 1 · 已退役 0 · 已卖出 0",
                "未分类  1 件 · ¥300.00", "耳机  ¥75.00/次", "1 个心愿，共需 ¥5000.00")));
        Screens.click(m, "已卖出");
        // Filtering by 已卖出 leaves no asset, so the count is 0 and the per-use detail list is
        // empty.
        Stubs.waitFor(() -> m.getSummary().count == 0 && m.getDetail().names.isEmpty());
        assertTrue(Screens.texts(m.root).contains("还没有记录使用次数的资产"));
    }
    @Test
    public void homeFiltersByCategoryAndAWishIsEditedThenDeleted() throws Exception {
        AssetManagerActivity m = open("am3");
        String token = prefs.PrefsStore.getString(m, "flutter.auth_token");
        // Data is seeded straight on the server: one categorised asset, one uncategorised asset
        // and one wish.
        long cat = api.ApiClient.post("/asset-manager/categories", token, new JSONObject().put("name", "家电")).getJSONObject("data").getLong("id");
        api.ApiClient.post("/asset-manager/assets", token, new JSONObject().put("name", "冰箱").put("purchase_price", "3000").put("category_id", cat));
        api.ApiClient.post("/asset-manager/assets", token, new JSONObject().put("name", "台灯").put("purchase_price", "80"));
        api.ApiClient.post("/asset-manager/wishes", token, new JSONObject().put("name", "相机").put("price", "4000"));
        m.onResume(); // as on coming back from the category screen: everything reloads
        Stubs.waitFor(() -> m.getStore().assets.size() == 2 && m.getStore().wishes.size() == 1 && m.getStore().categories.size() == 1);
        // Tapping a category chip on the home tab filters the list to assets in that category.
        Screens.click(m, "家电");
        assertTrue(Screens.texts(m.root).contains("冰箱"));
        assertFalse(Screens.texts(m.root).contains("台灯"));

        tab(m, 1);
        AssetEditActivity w = edit(m, "相机");
        List<EditText> in = inputs(w.formHost, new ArrayList<>());
        // For a wish, the first field holds the price.
        assertEquals("4000", in.get(0).getText().toString());
        in.get(0).setText("3500");
        Screens.click(w, "保存");
        Stubs.waitFor(w::isFinishing);
        refresh(m);
        Stubs.waitFor(() -> "3500".equals(m.getStore().wishes.get(0).optString("price")));

        ((View) Screens.findText(m.root, "相机").getParent().getParent()).performLongClick();
        // Long-pressing a wish row opens a menu; item 1 asks to delete, and ok confirms it, which
        // leaves the empty-wish placeholder.
        pick(1);
        ok();
        Stubs.waitFor(() -> m.getStore().wishes.isEmpty());
        assertTrue(Screens.texts(m.root).contains("还没有心愿，点击下方添加"));
    }
}
