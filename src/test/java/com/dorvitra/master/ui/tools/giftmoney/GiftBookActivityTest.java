/*
 * Robolectric tests for GiftBookActivity, the screen for one gift-money book, run against the stub
 * server. Each test signs in, makes a book from the GiftMoneyActivity shelf and opens it. Records
 * are then added, edited, filtered, searched, deleted and paged in through the screen's dialogs or
 * through ApiClient. Because records and stats load from the server, every check on them waits
 * until loading is false and the counts agree.
 */
package com.dorvitra.master.ui.tools.giftmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class GiftBookActivityTest {
    /** Signs in, makes a book on the shelf and taps its cover. */
    static GiftBookActivity open(String user) throws Exception {
        // Each test uses its own user, so books and records from other tests do not show up here.
        Stubs.signIn(user, "pw");
        GiftMoneyActivity shelf = Screens.openFromLauncher(GiftMoneyActivity.class);
        Stubs.waitFor(() -> !shelf.loading);
        // The shelf test's helper creates the book '婚礼', whose cover is then tapped.
        GiftMoneyActivityTest.create(shelf, "婚礼", 1);
        Screens.click(shelf, "婚礼");
        Intent started = Shadows.shadowOf(shelf).getNextStartedActivity();
        // The tapped cover starts GiftBookActivity, and the test builds it from the recorded
        // intent.
        GiftBookActivity book = Robolectric.buildActivity(GiftBookActivity.class, started).setup().get();
        // The stats load beside the name and the records; a late answer would bring back old counts.
        Stubs.waitFor(() -> !book.loading && book.bookTitle.equals("婚礼") && book.stats != null);
        return book;
    }

    static void add(GiftBookActivity book, boolean give, String name, String amount) throws Exception {
        // The count before the save is kept, so the wait can tell when both the list and the stats
        // include the new record.
        int before = book.records.size();
        Screens.click(book, "＋ 记一笔");
        View sheet = Screens.dialog();
        // The sheet records money received unless '送礼' is tapped.
        if (give) Screens.click(sheet, "送礼");
        Screens.input(sheet, "对方姓名").setText(name);
        // The amount field is found by its hint '0'.
        Screens.input(sheet, "0").setText(amount);
        Screens.click(sheet, "保存");
        Stubs.waitFor(() -> !book.loading && book.records.size() == before + 1 && book.stats.incomeCount + book.stats.expenseCount == before + 1);
    }

    static boolean shows(GiftBookActivity book, String text) {
        return Screens.findText(book.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void withoutABookTheScreenCloses() throws Exception {
        Stubs.signIn("gift-book-none", "pw");
        // Started without a book in its intent, the screen shows a toast and finishes.
        GiftBookActivity book = Robolectric.buildActivity(GiftBookActivity.class).setup().get();
        assertTrue(book.isFinishing());
        assertEquals("账本不存在，请重新进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsAreAddedTotalledFilteredAndSearched() throws Exception {
        GiftBookActivity book = open("gift-book-a");
        // The empty-state text is shown before any record exists.
        assertTrue(shows(book, "这一页还是空白的\n点「＋ 记一笔」写下第一笔礼金"));
        add(book, false, "张三", "500");
        add(book, true, "李四", "200");
        Stubs.waitFor(() -> book.stats != null && book.stats.expenseCount == 1);
        assertTrue(shows(book, "+500.00"));
        assertTrue(shows(book, "-200.00"));
        // A record's subtitle shows its type and occasion, and '朋友' appears when no occasion was
        // picked.
        assertTrue(shows(book, "收礼 · 朋友"));
        assertTrue(shows(book, "共 2 笔"));
        assertTrue(shows(book, "收 ¥500.00"));
        assertTrue(shows(book, "送 ¥200.00"));
        assertTrue(shows(book, "¥500.00"));

        // 送礼 loads only what was given.
        Screens.click(book, "送礼");
        Stubs.waitFor(() -> !book.loading && book.records.size() == 1);
        assertTrue(shows(book, "李四"));
        assertFalse(shows(book, "张三"));
        Screens.click(book, "全部");
        Stubs.waitFor(() -> !book.loading && book.records.size() == 2);
        // Search filters the loaded records at once, so no wait is needed before checking the
        // screen.
        Screens.input(book.getWindow().getDecorView(), "搜姓名").setText("张");
        assertTrue(shows(book, "张三"));
        assertFalse(shows(book, "李四"));
        Screens.input(book.getWindow().getDecorView(), "搜姓名").setText("王");
        // A search with no match names the search word in its empty message.
        assertTrue(shows(book, "没有找到「王」的礼金记录"));
    }

    @Test
    public void aRecordIsEditedThenDeleted() throws Exception {
        GiftBookActivity book = open("gift-book-b");
        add(book, false, "张三", "500");
        Screens.click(book, "张三");
        View sheet = Screens.dialog();
        assertNotNull(Screens.findText(sheet, "编辑礼金"));
        // The edit sheet lets the occasion change along with the amount.
        Screens.click(sheet, "同事");
        Screens.input(sheet, "0").setText("666");
        Screens.click(sheet, "保存修改");
        Stubs.waitFor(() -> shows(book, "+666.00"));
        assertTrue(shows(book, "收礼 · 同事"));

        Screens.click(book, "张三");
        Screens.click(Screens.dialog(), "删除这条礼金");
        // After the delete, the screen waits for both the list and the income count to reach zero.
        Stubs.waitFor(() -> !book.loading && book.records.isEmpty() && book.stats.incomeCount == 0);
        assertFalse(shows(book, "张三"));
    }

    @Test
    public void theSheetNeedsANameAndKeepsOwnOccasions() throws Exception {
        GiftBookActivity book = open("gift-book-c");
        Screens.click(book, "＋ 记一笔");
        View sheet = Screens.dialog();
        Screens.input(sheet, "0").setText("100");
        Screens.click(sheet, "保存");
        // A record with an amount but no name is refused with a toast, and the sheet stays open.
        assertEquals("请输入对方姓名", ShadowToast.getTextOfLatestToast());
        // The form is kept by reference, because the occasion manager becomes the latest dialog.
        Dialog form = ShadowDialog.getLatestDialog();

        Screens.click(form.getWindow().getDecorView(), "场合管理");
        AlertDialog manage = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.input(manage.getWindow().getDecorView(), "新场合，如：开业").setText("开业");
        manage.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A newly added occasion shows up as a choice in the open form.
        Stubs.waitFor(() -> Screens.findText(form.getWindow().getDecorView(), "开业") != null);
        Screens.click(form.getWindow().getDecorView(), "开业");
        Screens.input(form.getWindow().getDecorView(), "对方姓名").setText("王五");
        Screens.click(form.getWindow().getDecorView(), "保存");
        Stubs.waitFor(() -> book.records.size() == 1);
        assertTrue(shows(book, "王五"));
        // The saved record carries the new occasion.
        assertEquals("开业", ((giftdata.PreviewView) book.records.get(0)).occasion);
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        GiftBookActivity book = open("gift-book-d");
        String token = PrefsStore.getString(book, "flutter.auth_token");
        // Adds 45 records straight through the API. The day is i % 28 + 1, so it stays between 1
        // and 28; for example, i = 28 gives day 1.
        for (int i = 1; i <= 45; i++) {
            ApiClient.post("/gift/books/" + book.accountId + "/records", token,
                    new JSONObject().put("name", "客" + i).put("amount", i).put("type", "in").put("date", String.format("2025-01-%02d", i % 28 + 1)));
        }
        book.refresh();
        // A refresh loads only the first page of 20 records.
        Stubs.waitFor(() -> !book.loading && book.records.size() == 20);
        // 45 records at 20 a page make 3 pages, and the hint names the next one.
        assertTrue(shows(book, "上滑加载更多（2/3 页，共 45 笔）"));
        // The ScrollView is four levels above listHolder.
        ScrollView list = (ScrollView) ((View) book.listHolder.getParent().getParent().getParent()).getParent();
        // Measuring and laying out gives the scroll view a real size. Without it, scrollTo would
        // have no range to move through.
        book.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        book.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        // Scrolling far past the end clamps to the bottom and loads page 2, for 40 records in all.
        list.scrollTo(0, 100000);
        Stubs.waitFor(() -> !book.loading && book.records.size() == 40);
        assertNull(Screens.findText(book.getWindow().getDecorView(), "上滑加载更多（2/3 页，共 45 笔）"));
    }
}
