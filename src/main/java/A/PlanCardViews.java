/*
 * Dispatches on n against one target. Case 7 calls the target's loadPicked, and case 9 loads
 * GiftMoneyActivity's books with a blocking request on the calling thread, then hands the result
 * to the UI thread to rebuild the screen.
 */
package A;

/** Loads the PDF-to-PPT tool's picked file (case 7); 9 GiftMoneyActivity's books. */
public final class PlanCardViews implements Runnable {
    private final int n;
    private final Object target;

    public PlanCardViews(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 7) ((O3.ToolActivity) target).loadPicked();
        if (n == 9) loadBooks((com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity) target);
    }

    /** 9: GiftMoneyActivity's books (GET /gift/books), then the shelf is rebuilt; a failure is said and leaves it empty. */
    static void loadBooks(com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity a) {
        java.util.List<B4.BookItem> books = new java.util.ArrayList<>();
        String error = null;
        try {
            // Blocking network call, so loadBooks must not run on the UI thread; the token comes
            // from stored preferences.
            org.json.JSONObject res = api.ApiClient.request(0, "/gift/books", prefs.PrefsStore.getString(a, "flutter.auth_token"));
            org.json.JSONArray data = res.optJSONArray("data");
            // Without a data array, the server's message is shown, or a default text if there is
            // none.
            if (data == null) error = res.optString("message", "加载失败");
            for (int i = 0; data != null && i < data.length(); i++) {
                org.json.JSONObject b = data.getJSONObject(i);
                // Only id and name are required; a missing flag or amount falls back to optJSON
                // defaults such as false, NaN or 0.
                books.add(new B4.BookItem(b.getLong("id"), b.getString("name"), b.optBoolean("is_default"), b.optDouble("received"), b.optDouble("sent"), b.optInt("count")));
            }
        } catch (Exception e) {
            // Books parsed before the failing entry stay in the list and are still shown with the
            // error.
            error = "加载失败";
        }
        String shown = error;
        a.runOnUiThread(() -> {
            if (shown != null) widgets.ToastUtils.show(a, shown);
            a.books.clear();
            a.books.addAll(books);
            // Keeps the page in range: page 4 with 2 books becomes 1, and with no books it becomes
            // 0.
            a.currentPage = Math.min(a.currentPage, Math.max(0, books.size() - 1));
            a.loading = false;
            a.buildUi();
        });
    }
}
