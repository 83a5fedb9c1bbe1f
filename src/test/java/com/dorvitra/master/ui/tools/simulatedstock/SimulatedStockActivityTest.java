/*
 * Robolectric tests of SimulatedStockActivity against the stubbed quote and holdings server.
 * open() starts the stubs, signs in when an account is given, seeds one holding into
 * "flutter.simulated_stock_holdings" when a code is given, and launches the screen into the shared
 * field. Views are found by the class of their click listener: views walks the tree and
 * withListener returns the first match. sheet is the latest dialog, and inputs lists its EditTexts
 * in order. trade() depends on the detail layout, which places sell and buy as children 0 and 1 of
 * the second child of actionHost's first child.
 */
package com.dorvitra.master.ui.tools.simulatedstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.StockHandlers;
import stocks.ConfirmClickListener;
import stocks.Holding;
import stocks.TradeRecord;
import stocks.TradingCalendar;

@RunWith(RobolectricTestRunner.class)
public class SimulatedStockActivityTest {
    private SimulatedStockActivity screen;

    /** Opens the screen from the launcher (after signing in when account is given), with one stored holding when code is. */
    private void open(String account, String code, double buyPrice, int shares) throws Exception {
        Stubs.start();
        if (account != null) Stubs.signIn(account, "pw");
        if (code != null) {
            // The seeded holding uses the JSON fields the activity reads back on launch, and
            // commit finishes the write before the screen opens.
            JSONObject h = new JSONObject().put("code", code).put("name", "stock " + code).put("market", "sh")
                    .put("buyPrice", buyPrice).put("shares", shares).put("buyDate", "20260105").put("createdAt", 1000L);
            RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                    .putString("flutter.simulated_stock_holdings", new JSONArray().put(h).toString()).commit();
        }
        screen = Screens.openFromLauncher(SimulatedStockActivity.class);
    }

    /**
     * Preorder walk: the root is added before its children, and everything collects into out.
     */
    private static List<View> views(View root, List<View> out) {
        out.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    private static View withListener(View root, Class<?> type) {
        // Returns the first view in preorder whose shadow reports a listener of that class; if
        // none matches, the test fails.
        for (View v : views(root, new ArrayList<>())) if (type.isInstance(Shadows.shadowOf(v).getOnClickListener())) return v;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<EditText> inputs(View root) {
        List<EditText> out = new ArrayList<>();
        for (View v : views(root, new ArrayList<>())) if (v instanceof EditText) out.add((EditText) v);
        return out;
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the stock's detail from its holding row and waits for its quote. */
    private void openHolding() throws Exception {
        // Holding rows carry an IndexedClickListener. quoteData is set once the detail's quote
        // arrives, so the wait marks the detail as ready.
        withListener(screen.screenHost, listeners.IndexedClickListener.class).performClick();
        Stubs.waitFor(() -> screen.quoteData != null);
    }

    /** Taps the detail's sell (0) or buy (1) button, types price and quantity and confirms. */
    private void trade(int button, String price, String shares) {
        // In the sheet, the first input is the price and the second is the quantity.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.actionHost.getChildAt(0)).getChildAt(1);
        row.getChildAt(button).performClick();
        List<EditText> in = inputs(sheet());
        in.get(0).setText(price);
        in.get(1).setText(shares);
        withListener(sheet(), ConfirmClickListener.class).performClick();
    }

    @Test
    public void searchOpenAndBuyStoresHoldingAndSyncsIt() throws Exception {
        open("stockamy", null, 0, 0);
        ((ViewGroup) screen.actionHost.getChildAt(0)).getChildAt(1).performClick();
        // On the home screen, the position used for trading on the detail opens the search sheet,
        // whose first input is the keyword.
        EditText keyword = inputs(sheet()).get(0);
        keyword.setText("茅台");
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, so the search starts as it would from the
        // keyboard's search key.
        keyword.onEditorAction(3);
        // Results arrive asynchronously, each shown as name, two spaces and code.
        Stubs.waitFor(() -> Screens.findText(sheet(), "贵州茅台  600519") != null);
        Screens.findText(sheet(), "贵州茅台  600519").performClick();
        Stubs.waitFor(() -> screen.quoteData != null);
        // The stub quote carries 80 daily price points.
        assertEquals(80, screen.quoteData.klines.size());
        assertTrue(screen.quoteData.price > 0);

        // Buying 200 at 1500.5 creates the holding and puts a buy record at index 0 of trades,
        // where the newest trade sits.
        trade(1, "1500.5", "200");
        Holding h = (Holding) screen.holdings.get(0);
        assertEquals(200, h.shares);
        assertEquals(1500.5, h.buyPrice, 1e-9);
        assertEquals("buy", ((TradeRecord) screen.trades.get(0)).side);
        // remoteId stays 0 until the server has stored the holding, so this wait covers the sync.
        Stubs.waitFor(() -> h.remoteId != 0L);
        assertTrue(h.remoteId > 0);
        String saved = screen.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.simulated_stock_holdings", "");
        assertTrue(saved.contains("\"buyPrice\":1500.5"));
    }

    @Test
    public void sellBooksProfitAndSellingAllRemovesTheHolding() throws Exception {
        open(null, "600519", 1400.0, 300);
        // Quotes refresh even when signed out. lastUpdateTime turns positive once prices are in,
        // and marketValue is price × shares.
        Stubs.waitFor(() -> screen.lastUpdateTime > 0);
        Holding h = (Holding) screen.holdings.get(0);
        assertEquals(h.price * 300, h.marketValue(), 1e-6);
        openHolding();
        // Selling 100 of 300 at 1450 books (1450 − 1400) × 100 = 5000 profit and leaves 200
        // shares.
        trade(0, "1450", "100");
        assertEquals(200, h.shares);
        assertEquals(5000.0, ((TradeRecord) screen.trades.get(0)).profit, 1e-9);

        // Selling more than is held is refused with a toast naming the 200 left. Selling all 200
        // at 1300 then books (1300 − 1400) × 200 = −20000 and removes the holding.
        trade(0, "1450", "500");
        assertEquals("卖出数量不能超过持仓 200 股", ShadowToast.getTextOfLatestToast());
        trade(0, "1300", "200");
        assertTrue(screen.holdings.isEmpty());
        assertEquals(-20000.0, ((TradeRecord) screen.trades.get(0)).profit, 1e-9);
    }

    @Test
    public void buyingMoreAveragesTheCostAndEditSetsIt() throws Exception {
        open(null, "000001", 10.0, 100);
        openHolding();
        // Buying more averages the cost: (100 × 10 + 200 × 13) / 300 = 3600 / 300 = 12.
        trade(1, "13", "200");
        Holding h = (Holding) screen.holdings.get(0);
        assertEquals(300, h.shares);
        assertEquals(12.0, h.buyPrice, 1e-9);

        // The edit dialog prefills the quantity and changes only the cost. 11 replaces 12 without
        // adding a trade, so the single buy remains.
        screen.showTradeDialog("edit", h, h);
        List<EditText> in = inputs(sheet());
        assertEquals("300", in.get(1).getText().toString());
        in.get(0).setText("11");
        withListener(sheet(), ConfirmClickListener.class).performClick();
        assertEquals(11.0, h.buyPrice, 1e-9);
        assertEquals(1, screen.trades.size());
    }

    @Test
    public void theChartAndTheBuyDialogTakeTheMostRecentDays() throws Exception {
        open(null, "600519", 1400.0, 100);
        openHolding();
        List<?> klines = screen.quoteData.klines;
        // The newest price point's date is label 59, so the chart ends at the latest of the 80
        // days. The buy button on the detail then prefills the current price as formatted by
        // formatPrice.
        assertEquals(((stocks.PricePoint) klines.get(klines.size() - 1)).date, screen.chartView.labels.get(59));
        ((ViewGroup) ((ViewGroup) screen.actionHost.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
        assertEquals(SimulatedStockActivity.formatPrice(screen.quoteData.price), inputs(sheet()).get(0).getText().toString());
    }

    @Test
    public void unknownStockShowsTheServersDetailAndEmptySearchHint() throws Exception {
        open(null, "999999", 5.0, 10);
        // The stub does not know this code, so the detail never gets a quote. The forced refresh
        // shows a failure toast and keeps the server's message in lastError.
        Stubs.waitFor(() -> !screen.holdingsRefreshing);
        openHoldingQuietly();
        screen.refreshQuotes(true);
        Stubs.waitFor(() -> !screen.quoteRefreshing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("行情获取失败"));
        assertTrue(screen.lastError.contains("未找到股票 999999"));
        assertNull(screen.quoteData);

        // Back on the home screen, a search with no match shows the empty-result hint.
        screen.showHome();
        screen.showSearchDialog();
        EditText keyword = inputs(sheet()).get(0);
        keyword.setText("不存在");
        keyword.onEditorAction(3);
        Stubs.waitFor(() -> Screens.findText(sheet(), "未找到相关股票") != null);
        assertNotNull(Screens.findText(sheet(), "未找到相关股票"));
    }

    /**
     * Works like openHolding, but waits for the refresh to end instead, because quoteData stays
     * null for an unknown code.
     */
    private void openHoldingQuietly() throws Exception {
        withListener(screen.screenHost, listeners.IndexedClickListener.class).performClick();
        Stubs.waitFor(() -> !screen.quoteRefreshing);
    }

    @Test
    public void deleteFromDetailRemovesTheHoldingOnTheServerAndBackReturnsHome() throws Exception {
        open("stockbob", "601318", 50.0, 100);
        Holding h = (Holding) screen.holdings.get(0);
        // The seeded holding is first synced under the signed-in account, which gives it a remote
        // id.
        Stubs.waitFor(() -> h.remoteId != 0L);
        openHolding();
        // The toolbar action asks for confirmation. Its positive button removes the holding
        // locally at once, and the server copy goes afterwards.
        withListener(screen.navHost, navactions.ToolbarActionListener.class).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.holdings.isEmpty());
        String token = screen.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.auth_token", null);
        // These are the holdings the stub keeps for the account that owns the stored token. The
        // delete reaches them asynchronously, hence the wait.
        List<java.util.Map<String, Object>> onServer = StockHandlers.HOLDINGS.get(Stubs.start().users.byToken(token).id);
        Stubs.waitFor(onServer::isEmpty);
        assertTrue(onServer.isEmpty());

        // Going back from the detail clears selectedStock and, with no holdings left, shows the
        // empty home hint.
        screen.getOnBackPressedDispatcher().dispatch();
        assertNull(screen.selectedStock);
        assertNotNull(Screens.findText(screen.screenHost, "搜索并买入股票后在这里查看收益"));
    }

    @Test
    public void marketHolidaysAndWeekendsAreNotTradingDays() {
        // The first day is expected to be a market holiday even though it is a weekday, the second
        // is a Saturday and the third is an ordinary Friday. formatDay writes year, month and day
        // as eight digits with the month one-based, while Calendar stores it zero-based.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.OCTOBER, 1);
        assertTrue(!TradingCalendar.isTradingDay(day));
        day.set(2026, Calendar.OCTOBER, 10);
        assertTrue(!TradingCalendar.isTradingDay(day));
        day.set(2026, Calendar.OCTOBER, 9);
        assertTrue(TradingCalendar.isTradingDay(day));
        assertEquals("20261009", TradingCalendar.formatDay(day));
    }
    @Test
    public void theHoldingCardEditsTheCostAndTheTradesTabListsTheSale() throws Exception {
        open(null, "000001", 10.0, 100);
        openHolding();
        // The holding card's option action opens the cost editor with the 100 shares prefilled. A
        // cost of 9 sets the basis, so selling 50 at 12 books (12 − 9) × 50 = 150.
        withListener(screen.screenHost, options.OptionActionListener.class).performClick();
        List<EditText> in = inputs(sheet());
        assertEquals("100", in.get(1).getText().toString());
        in.get(0).setText("9");
        withListener(sheet(), ConfirmClickListener.class).performClick();
        assertEquals(9.0, ((Holding) screen.holdings.get(0)).buyPrice, 1e-9);
        trade(0, "12", "50");
        assertEquals(150.0, ((TradeRecord) screen.trades.get(0)).profit, 1e-9);

        screen.getOnBackPressedDispatcher().dispatch();
        List<View> tabs = new ArrayList<>();
        // Views with a FunctionClickListener are the tabs, and the second one lists trades.
        for (View v : views(screen.screenHost, new ArrayList<>())) if (Shadows.shadowOf(v).getOnClickListener() instanceof clicks.FunctionClickListener) tabs.add(v);
        tabs.get(1).performClick();
        assertEquals(1, screen.selectedTab);
        assertNotNull(Screens.findText(screen.screenHost, "stock 000001"));
        // No view on that tab has an IndexedClickListener, so it has no holding rows that open a
        // detail.
        for (View v : views(screen.screenHost, new ArrayList<>())) assertTrue(!(Shadows.shadowOf(v).getOnClickListener() instanceof listeners.IndexedClickListener));

        Stubs.waitFor(() -> screen.lastUpdateTime > 0 && !screen.holdingsRefreshing);
        ShadowLooper.idleMainLooper();
        // The waits and the short sleep let a refreshed update time end up larger than the
        // recorded one.
        long before = screen.lastUpdateTime;
        Thread.sleep(5);
        View pull = null;
        // The loop keeps the last SwipeRefreshLayout found in preorder.
        for (View v : views(screen.screenHost, new ArrayList<>())) if (v instanceof H0.SwipeRefreshLayout) pull = v;
        // Each pair is a MotionEvent action and a y position at x 100: down at 10, two moves to
        // 400, then up at 400. That is a 390-pixel downward drag.
        for (int[] e : new int[][]{{0, 10}, {2, 400}, {2, 400}, {1, 400}}) pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        Stubs.waitFor(() -> screen.lastUpdateTime > before);
        assertTrue(screen.lastUpdateTime > before); // pulled down: the holdings' quotes are fetched again
    }
}
