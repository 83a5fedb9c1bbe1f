/*
 * Fetches one part of a gift book on a worker thread and applies it on the UI thread. run builds
 * the path from the activity's accountId and requests it with the stored auth token. It parses any
 * record list into PreviewView rows, then posts a lambda through runOnUiThread that writes the
 * activity's fields and redraws. The page number is read before the request, so the result can be
 * matched against currentPage afterwards.
 */
package giftdata;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;
import widgets.ToastUtils;

/**
 * GiftBookActivity's loads: 1 the stats, 2 the book's name (each then rebuilds the screen); 3 the
 * page currentPage of its records (20 a page, of the filter's type), appended, then currentPage
 * moves on. A failed load is said; loading ends either way.
 */
public final class ChmBook implements Runnable {
    private final GiftBookActivity a;
    private final int n;

    public ChmBook(GiftBookActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        String path = "/gift/books/" + a.accountId;
        int page = a.currentPage;
        // The filter only matters for record loads. For example, filter "give" on page 2 yields
        // /gift/books/{id}/records?page=2&size=20&type=out; any filter other than receive or give
        // adds no type.
        String type = a.filterType.equals("receive") ? "&type=in" : a.filterType.equals("give") ? "&type=out" : "";
        if (n == 1) path += "/stats";
        if (n == 3) path += "/records?page=" + page + "&size=20" + type;
        JSONObject data = null;
        String error;
        try {
            JSONObject res = ApiClient.request(0, path, PrefsStore.getString(a, "flutter.auth_token"));
            data = res.optJSONObject("data");
            // A reply without a data object counts as failed and is shown with its own message, or
            // the default text when it has none.
            error = data == null ? res.optString("message", "加载失败") : null;
        } catch (RuntimeException e) {
            error = "加载失败";
        }
        JSONObject got = data;
        String shown = error;
        List<PreviewView> rows = new ArrayList<>();
        JSONArray list = got == null ? null : got.optJSONArray("list");
        // Rows are parsed here, off the UI thread; without a list array, rows stays empty.
        for (int i = 0; list != null && i < list.length(); i++) rows.add(new PreviewView(list.optJSONObject(i)));
        a.runOnUiThread(() -> {
            // Only a records load clears loading, and it does so before the error check, so a
            // failed page can be requested again.
            if (n == 3) a.loading = false;
            if (shown != null) {
                ToastUtils.show(a, shown);
                return;
            }
            if (n == 1) a.stats = new InsetsControllerBase(got.optDouble("total_income"), got.optDouble("income_count"), got.optDouble("expense_count"));
            if (n == 2) a.bookTitle = got.optString("name");
            if (n != 3) {
                a.buildLayout();
                return;
            }
            if (page != a.currentPage) return; // a refresh started over meanwhile
            a.records.addAll(rows);
            a.totalPages = got.optInt("pages");
            a.totalCount = got.optInt("total");
            a.currentPage = page + 1;
            a.renderRecords();
        });
    }
}
