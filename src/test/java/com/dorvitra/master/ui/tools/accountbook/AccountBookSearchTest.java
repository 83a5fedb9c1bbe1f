/*
 * Robolectric tests for searching one account book's records, run against the stubbed API. The
 * test signs in, creates a book, a custom category and three records through direct POST calls,
 * then opens the search screen from the long-press menu on the book list. It narrows results by
 * keyword, type, category, amount range and start date, checking the summary line after each step.
 * A separate test checks how amount text is parsed into cents.
 */
package com.dorvitra.master.ui.tools.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AccountBookSearchTest {
    /**
     * The varargs alternate a String key and a value. The helper posts them as JSON with the
     * stored token and returns the response's data object.
     */
    static JSONObject post(String path, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        return ApiClient.post(path, PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token"), body).getJSONObject("data");
    }

    /**
     * Amounts are posted in cents. Every record gets the same note, which the keyword "楼下" then
     * matches.
     */
    static void record(String book, String title, String type, String categoryId, String category, long cents, String date) throws Exception {
        post("/account-books/" + book + "/records", "title", title, "note", "公司楼下", "type", type, "category_id", categoryId, "category", category, "amount", cents, "date", date);
    }

    /** The 搜索 beside the keyword (the toolbar's title reads 搜索 too). */
    static void search(AccountBookSearchActivity s) {
        ((android.view.ViewGroup) s.keywordInput.getParent()).getChildAt(3).performClick();
    }

    /**
     * Compares the whole summary text, so every count and every amount in it must match exactly.
     */
    static void waitSummary(AccountBookSearchActivity s, String text) throws Exception {
        Stubs.waitFor(() -> text.contentEquals(s.summaryView.getText()));
        assertEquals(text, s.summaryView.getText().toString());
    }

    @Test
    public void searchABooksRecordsByEveryFilter() throws Exception {
        Stubs.signIn("absearch", "pw");
        // Creating the book and then a custom expense category returns ids, which later calls use
        // in their paths and fields.
        String book = String.valueOf(post("/account-books", "name", "日常", "type", "general").getLong("id"));
        String pets = String.valueOf(post("/account-books/" + book + "/categories", "name", "宠物", "type", "expense").getLong("id"));
        // Expenses are 35.50 + 129.00 = 164.50 and income is 10000.00, with dates in February and
        // March 2025.
        record(book, "午饭", "expense", "餐饮", "餐饮", 3550, "2025-03-01");
        record(book, "工资", "income", "工资", "工资", 1000000, "2025-03-10");
        record(book, "猫粮", "expense", pets, "宠物", 12900, "2025-02-20");

        MyAccountBooksActivity books = Screens.openFromLauncher(MyAccountBooksActivity.class);
        // A long press on the book's row opens the action sheet, and choosing search starts the
        // search screen with the book id as an extra.
        Stubs.waitFor(() -> books.accountBooks.size() == 1 && !books.loading);
        ((View) Screens.findText(books.listContainer, "日常").getParent().getParent()).performLongClick();
        MyAccountBooksTest.clickInSheet("搜索记录");
        Intent started = shadowOf(books).getNextStartedActivity();
        assertEquals(book, started.getStringExtra("book_id"));
        // Building from the captured intent gives the search screen the same extras the app sent.
        AccountBookSearchActivity s = Robolectric.buildActivity(AccountBookSearchActivity.class, started).setup().get();
        waitSummary(s, "共 3 条 · 支出 ¥164.50 · 收入 ¥10000.00");
        // The wait makes sure the category chips exist before the test taps them.
        Stubs.waitFor(() -> s.getAllCategories().size() == 10);

        s.keywordInput.setText("猫");
        // The keyword search runs after a delay. Advancing the main looper 500 ms fires it without
        // a tap on the search button.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitSummary(s, "共 1 条 · 支出 ¥129.00 · 收入 ¥0.00");
        assertTrue(Screens.texts(s.resultsHost).containsAll(List.of("猫粮", "2025-02-20 · 宠物 · 公司楼下", "-¥129.00")));
        // Every note contains "楼下", so all 3 records match, which shows the keyword is matched
        // against the note as well.
        s.keywordInput.setText("楼下");
        search(s);
        waitSummary(s, "共 3 条 · 支出 ¥164.50 · 收入 ¥10000.00");

        // The income filter swaps the category row to income categories, so the custom expense
        // category disappears.
        Screens.click(s, "收入");
        waitSummary(s, "共 1 条 · 支出 ¥0.00 · 收入 ¥10000.00");
        assertTrue(Screens.texts(s.categoryRow).containsAll(List.of("全部", "工资", "奖金", "理财")));
        assertFalse(Screens.texts(s.categoryRow).contains("宠物"));

        Screens.click(s, "重置");
        waitSummary(s, "共 3 条 · 支出 ¥164.50 · 收入 ¥10000.00");
        assertEquals("", s.keywordInput.getText().toString());
        Screens.click(s, "宠物");
        waitSummary(s, "共 1 条 · 支出 ¥129.00 · 收入 ¥0.00");
        // Tapping a second category replaces the first rather than adding to it.
        Screens.click(s, "餐饮");
        waitSummary(s, "共 1 条 · 支出 ¥35.50 · 收入 ¥0.00");

        Screens.click(s, "重置");
        // With the minimum above the maximum the bounds still give 30 to 200, which matches 35.50
        // and 129.00 but not the 10000.00 income.
        s.minInput.setText("200");
        s.maxInput.setText("30");
        search(s);
        waitSummary(s, "共 2 条 · 支出 ¥164.50 · 收入 ¥0.00");

        Screens.click(s, "重置");
        // The picker's month 2 is March, counted from zero, so a 2025-03-01 start keeps only the
        // two March records.
        Screens.click(s, "开始日期");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2025-03-01", s.startView.getText().toString());
        waitSummary(s, "共 2 条 · 支出 ¥35.50 · 收入 ¥10000.00");
        s.keywordInput.setText("没有这个");
        search(s);
        // When nothing matches, the results area shows the empty-state text.
        Stubs.waitFor(() -> Screens.texts(s.resultsHost).contains("没有符合条件的记录"));
        assertTrue(Screens.texts(s.resultsHost).contains("没有符合条件的记录"));
    }

    @Test
    public void amountsAreReadAsCents() {
        // Surrounding spaces are trimmed and yuan become cents (5 → 500, 0.29 → 29). A negative
        // value or text that is not a number returns -1.
        assertEquals(500, AccountBookSearchActivity.parseAmountToCents(" 5 "));
        assertEquals(29, AccountBookSearchActivity.parseAmountToCents("0.29"));
        assertEquals(-1, AccountBookSearchActivity.parseAmountToCents("-1"));
        assertEquals(-1, AccountBookSearchActivity.parseAmountToCents("元"));
    }
}
