package U2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import functions.Consumer;
import prefs.PrefsStore;
import menu.MenuApi;
import kotlin.jvm.functions.Function0;

/** The account books on the server (/account-books/{id}, its /members and /categories). */
public final class BookRepository {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BookRepository() {
    }

    public static String bookPath(String bookId) {
        return "/account-books/" + bookId;
    }

    public static String categoriesPath(String bookId) {
        return bookPath(bookId) + "/categories";
    }

    /** Sends the request on a thread; cb gets, on the main thread, the answer's envelope (null when the server could not be reached). */
    public static void enqueue(MemberListRequest request, Consumer cb) {
        new Thread(() -> {
            JSONObject res;
            try {
                res = request.method.equals("GET") ? ApiClient.request(0, request.path, request.token) : request.method.equals("DELETE") ? ApiClient.delete(request.path, request.token)
                        : request.method.equals("PUT") ? ApiClient.put(request.path, request.token, request.body) : ApiClient.post(request.path, request.token, request.body);
            } catch (RuntimeException e) {
                res = null;
            }
            JSONObject answer = res;
            MAIN.post(() -> cb.accept(answer));
        }).start();
    }

    /** Runs request.invoke() on a thread; cb gets, on the main thread, its result or the exception that stopped it. */
    public static void execute(Function0 request, Consumer cb) {
        new Thread(() -> {
            Object result;
            try {
                result = request.invoke();
            } catch (RuntimeException e) {
                result = e;
            }
            Object answer = result;
            MAIN.post(() -> cb.accept(answer));
        }).start();
    }

    /** PUT /account-books/{id} with the name and permissions that are not null. */
    public static void updateBook(Context ctx, String bookId, String name, Boolean canRecord, Boolean canEdit, Boolean canManage, Consumer cb) {
        JSONObject body = new JSONObject();
        try {
            body.putOpt("name", name).putOpt("can_record", canRecord).putOpt("can_edit", canEdit).putOpt("can_manage", canManage);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        enqueue(new MemberListRequest("PUT", bookPath(bookId), PrefsStore.getString(ctx, "flutter.auth_token"), body), cb);
    }

    /** The data of an envelope enqueue handed over (JSONObject.NULL when there is none), or null after a toast of what failed. */
    public static Object data(Context ctx, Object envelope) {
        JSONObject res = (JSONObject) envelope;
        if (res != null && res.optInt("code") == 200) return res.opt("data") == null ? JSONObject.NULL : res.opt("data");
        DimenUtils.showToast(ctx, res == null ? "网络错误" : res.optString("message", "操作失败"), ToastType.ERROR);
        return null;
    }

    /** On a thread: the book's categories (built-in first), then on the UI thread cb gets the ArrayList of CategoryItem; a failed load shows a toast only. */
    public static void e(Context ctx, String bookId, Consumer cb) {
        Activity a = (Activity) ctx;
        new Thread(() -> {
            JSONArray list = MenuApi.list(a, categoriesPath(bookId));
            if (list == null) return;
            ArrayList<CategoryItem> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.optJSONObject(i);
                items.add(new CategoryItem(c.optString("id"), c.optString("name"), c.optString("type")));
            }
            a.runOnUiThread(() -> cb.accept(items));
        }).start();
    }

    /** AccountBookSearchActivity's name for e(). */
    public static void loadCategories(Context ctx, String bookId, Consumer cb) {
        e(ctx, bookId, cb);
    }

    /** GET /account-books/{id}/records with the request's filters (the unset ones left out); cb gets the envelope as enqueue hands it over. */
    public static void search(SearchRequest r, Consumer cb) {
        android.net.Uri.Builder query = android.net.Uri.parse(bookPath(r.bookId) + "/records").buildUpon();
        String[][] filters = {{"keyword", r.keyword}, {"type", r.type}, {"category_id", r.categoryId}, {"start_date", r.startDate}, {"end_date", r.endDate},
                {"min_amount", r.minAmountCents >= 0 ? String.valueOf(r.minAmountCents) : ""}, {"max_amount", r.maxAmountCents >= 0 ? String.valueOf(r.maxAmountCents) : ""}};
        for (String[] f : filters) if (!f[1].isEmpty()) query.appendQueryParameter(f[0], f[1]);
        enqueue(new MemberListRequest("GET", query.build().toString(), r.authToken, null), cb);
    }
}
