/*
 * Collects static helpers shared by several screens. Many alias names forward to LayoutHelper for
 * rounded and padded backgrounds, text style and adding views. Alongside these are closing a
 * stream beside an earlier failure, string building, JSON and Calendar helpers, one HTTP call and
 * thread starting. The file also loads and saves the decision maker's data under keys prefixed
 * "flutter." through PrefsStore, and builds two gift-book views. Most aliases are one-line
 * forwards, so a change to roundedBackground reaches every rounded alias that calls it.
 */
package drawables;

import A.LayoutHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.util.Calendar;

import calls.HttpCall;
import http.HttpClient;
import k9.Response;
import request.HttpRequest;

/** Drawable helpers plus the small stream, string and background-thread helpers that share this name. */
public final class DrawableUtils {

    /** Application context handed over by the screens that call init. */
    public static Context appContext;

    /**
     * Each call overwrites the earlier value. appContext stays null until a caller runs init.
     */
    public static void init(Context context) { appContext = context; }

    // ---- rounded backgrounds: colour, radius (dp), stroke width (dp), stroke colour ----

    public static GradientDrawable roundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return LayoutHelper.rounded(v.getContext(), color, radiusDp, strokeDp, strokeColor); }
    /**
     * This alias and those below go through roundedBackground, so each one takes the context from
     * the view.
     */
    public static GradientDrawable rounded(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundRect(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundedRect(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable borderedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable setRoundedPanel(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable Q(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }

    /**
     * This overload takes a Context directly for callers without a view. The View overload below
     * goes through roundedBackground.
     */
    public static GradientDrawable createRoundedDrawable(Context context, int color, int radiusDp, int strokeDp, int strokeColor) { return LayoutHelper.rounded(context, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundedDrawable(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }

    // ---- padding on the view, fresh drawable back ----

    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    /**
     * Each padding alias calls LayoutHelper.padded directly with the same four values, in left,
     * top, right, bottom order.
     */
    public static GradientDrawable paddedDrawable(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable padded(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable createPadded(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable createPaddedDrawable(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable createPanel(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable withPadding(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable backgroundWithPadding(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable paddingBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable setPaddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable applyPadding(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable g(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }

    // ---- text style, fresh drawable back ----

    public static GradientDrawable styleText(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    /**
     * Both aliases match styleText: same arguments, same LayoutHelper.style call.
     */
    public static GradientDrawable applyStyle(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    public static GradientDrawable applyTextStyle(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }

    // ---- adding views ----

    public static LinearLayout.LayoutParams addChild(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }
    /**
     * The argument order differs from the call it makes. These aliases take width and height first
     * and the parent last, while LayoutHelper.addIn receives parent, child, width, height.
     */
    public static LinearLayout.LayoutParams addFullSize(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addSized(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }

    // ---- closing ----

    /** Closes c; a failure while closing after an earlier failure is added to that one as suppressed. */
    public static void closeFinally(Closeable c, Throwable cause) {
        // A null closeable is ignored and nothing is closed.
        if (c == null) return;
        // With no earlier failure, a failing close propagates to the caller.
        if (cause == null) {
            try {
                c.close();
            } catch (IOException e) {
                // rethrow throws the same IOException object without wrapping it. The checked type
                // is hidden from the compiler, so closeFinally needs no throws clause.
                DrawableUtils.<RuntimeException>rethrow(e);
            }
            return;
        }
        // With an earlier failure, any Throwable from close is attached to cause and swallowed.
        // cause stays the primary failure, and nothing new is thrown here.
        try {
            c.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
    /** Rethrows t unchanged (as Kotlin's closeFinally does) without declaring it. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void rethrow(Throwable t) throws T { throw (T) t; }

    /**
     * Both aliases keep closeFinally's behaviour, including on a null closeable.
     */
    public static void closeSuppressed(Closeable c, Throwable cause) { closeFinally(c, cause); }
    public static void closeWithCause(Closeable c, Throwable cause) { closeFinally(c, cause); }

    // ---- strings, json, dates ----

    public static String concat(String a, String b, int n, String c) { return a + b + n + c; }
    /**
     * concat("a", "b", 3, "c") gives "ab3c", with the int written in decimal.
     */
    public static String formatCount(String a, String b, int n, String c) { return concat(a, b, n, c); }
    /**
     * This overload differs only in where the int sits. concat("x", 2, "y", "z") gives "x2yz", and
     * Java picks the overload by the static argument types.
     */
    public static String concat(String a, int n, String b, String c) { return a + n + b + c; }
    public static String joinText(String a, int n, String b, String c) { return concat(a, n, b, c); }
    public static String join(String a, int n, String b, String c) { return concat(a, n, b, c); }
    public static String format(String a, int n, String b, String c) { return concat(a, n, b, c); }
    /**
     * The long or Object is appended by string conversion, so a null value prints as "null".
     */
    public static String concat(String a, long n) { return a + n; }
    public static String concatValue(String a, Object value) { return a + value; }

    /** a + separator + b */
    public static String join(String separator, int a, int b) { return a + separator + b; }
    /**
     * The separator comes first among the arguments but lands between the numbers: join(":", 3, 4)
     * gives "3:4".
     */
    public static String joinNumbers(String separator, int a, int b) { return join(separator, a, b); }

    /** json.optString(key) after the caller's value was checked (Kotlin's not-null check of the earlier read). */
    public static String requireString(String checked, String label, JSONObject json, String key, String label2) { return json.optString(key); }

    /**
     * JSONObject.put declares JSONException, thrown for a null key or a non-finite number. Here it
     * is wrapped in an unchecked RuntimeException.
     */
    public static JSONObject jsonOf(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calendar at the given time with one field set. */
    public static Calendar calendarAt(int field, int value, long timeMillis) {
        // getInstance uses the default time zone and locale. Setting the time first and the field
        // after changes only that field. For example, calendarAt(Calendar.HOUR_OF_DAY, 0, t) keeps
        // t's date, minutes and seconds with the hour at 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(field, value);
        return calendar;
    }

    // ---- OkHttp call ----

    public static Response execute(HttpClient client, HttpClient same, HttpRequest request, boolean forWebSocket) {
        // All four arguments go straight to HttpCall.execute, and its Response is returned.
        return HttpCall.execute(client, same, request, forWebSocket);
    }
    public static Response executeCall(HttpClient client, HttpClient same, HttpRequest request, boolean forWebSocket) { return execute(client, same, request, forWebSocket); }

    // ---- background thread: (defaults mask, block, marker) as the Kotlin thread(...) call passes them ----

    public static Thread runAsync(int mask, Runnable block, Object marker) {
        // Each call starts a new thread at once and returns it. Only block decides what runs on
        // it.
        Thread thread = new Thread(block);
        thread.start();
        return thread;
    }
    public static Thread launch(int mask, Runnable block, Object marker) { return runAsync(mask, block, marker); }
    public static Thread runInBackground(int mask, Runnable block, Object marker) { return runAsync(mask, block, marker); }
    /**
     * Shares the name execute with the HTTP helper above. The leading int argument selects this
     * overload.
     */
    public static Thread execute(int mask, Runnable block, Object marker) { return runAsync(mask, block, marker); }
    /** Kotlin's string template "$prefix$value". */
    public static String n(String prefix, Object value) { return prefix + value; }

    /** The diary's link card (title, or the address, over the address); null without an address. */
    public static android.widget.LinearLayout createLinkCard(android.content.Context context, String url, String title, android.view.View.OnClickListener onClick) {
        // An empty url gives null and no card. An empty title shows the url as the heading. url
        // must be non-null, and so must title once url is non-empty, since isEmpty is called on
        // each.
        return url.isEmpty() ? null : Z3.MovieCardHelper.card(context, "", title.isEmpty() ? url : title, url, onClick);
    }

    // ---- the decision maker's store: FlutterSharedPreferences "flutter.decisions" (JSON array) and
    //      "flutter.decision_options_<id>" (one decision's options with their pros, cons and note) ----

    /** The stored options of the decision, or null when none are stored. */
    public static java.util.List<X3.DecisionOption> loadOptions(Context context, String id) {
        // The key is the prefix followed by id, so id "7" reads "flutter.decision_options_7".
        String json = prefs.PrefsStore.getString(context, "flutter.decision_options_" + id);
        // Nothing stored gives null, which stays distinct from the empty list that a stored "[]"
        // gives.
        if (json == null) return null;
        java.util.List<X3.DecisionOption> out = new java.util.ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) out.add(X3.DecisionOption.fromJson(array.getJSONObject(i)));
        } catch (JSONException ignored) {
        }
        // Malformed JSON or a bad element stops parsing at that point. Options read before it are
        // still returned.
        return out;
    }

    public static void saveOptions(Context context, String id, java.util.List<X3.DecisionOption> options) {
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            // A failing toJson stops filling the array, and the options collected so far are still
            // written.
            for (X3.DecisionOption option : options) array.put(option.toJson());
        } catch (JSONException ignored) {
        }
        // apply writes asynchronously and replaces whatever was stored under this decision's key.
        prefs.PrefsStore.prefs(context).edit().putString("flutter.decision_options_" + id, array.toString()).apply();
    }

    /** The stored decisions (X3.Decision), empty when none. */
    public static java.util.ArrayList<Object> loadDecisions(Context context) {
        java.util.ArrayList<Object> out = new java.util.ArrayList<>();
        try {
            // A missing key defaults to "[]", so nothing stored gives an empty list, not null.
            org.json.JSONArray array = new org.json.JSONArray(prefs.PrefsStore.prefs(context).getString("flutter.decisions", "[]"));
            for (int i = 0; i < array.length(); i++) out.add(new X3.Decision(array.getJSONObject(i)));
        } catch (JSONException ignored) {
        }
        // On a parse failure, the decisions read so far are returned.
        return out;
    }

    /** Writes the decisions back, each as read with its options' scores as they are now. */
    public static void saveDecisions(Context context, java.util.List<Object> decisions) {
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            for (Object o : decisions) {
                // Each option's current score is copied into its own JSON before the decision's
                // JSON is stored. Score changes made on the objects are therefore saved, while
                // every other field is written as it was read.
                for (X3.OptionScore option : ((X3.Decision) o).options) option.json.put("score", option.score);
                array.put(((X3.Decision) o).json);
            }
        } catch (JSONException ignored) {
        }
        // The array replaces the stored one in a single apply. A JSON error partway through leaves
        // the remaining decisions out of what is written.
        prefs.PrefsStore.prefs(context).edit().putString("flutter.decisions", array.toString()).apply();
    }

    /** GiftBookActivity's stats card: the sum received, and how many gifts were received and sent. */
    public static View statsCard(Context context, B4.ThemeColors t, double totalIncome, double incomeCount, double expenseCount) {
        // A horizontal card of three columns, each a label over its value.
        LinearLayout card = B4.AppInfo.horizontalLayout(context);
        card.setPadding(B4.AppInfo.dp(context, 16), B4.AppInfo.dp(context, 14), B4.AppInfo.dp(context, 16), B4.AppInfo.dp(context, 14));
        card.setBackground(B4.AppInfo.roundRect(context, B4.AppInfo.primaryColor, 14));
        // The counts arrive as doubles and are cast to long, which drops any fraction: 3.0 shows
        // as "3" before the unit. The total goes through formatMoney after a currency sign.
        String[][] cells = {{"收礼总额", "¥" + B4.AppInfo.formatMoney(totalIncome)}, {"收礼笔数", (long) incomeCount + " 笔"}, {"送礼笔数", (long) expenseCount + " 笔"}};
        for (String[] cell : cells) {
            LinearLayout column = B4.AppInfo.verticalLayout(context);
            column.addView(B4.AppInfo.createText(context, cell[0], 12, B4.AppInfo.accentColor, 16));
            column.addView(B4.AppInfo.createText(context, cell[1], 18, B4.AppInfo.onPrimaryColor, 0));
            // Every column gets the same weightParams(1).
            card.addView(column, B4.AppInfo.weightParams(1));
        }
        return card;
    }

    /** GiftBookActivity's empty list: the shelf's empty state, padded. */
    public static View emptyState(Context context, B4.ThemeColors t, String text) {
        TextView view = s9.StateViews.createEmptyState(context, t, text);
        view.setLayoutParams(B4.AppInfo.matchWidthParams());
        // Sets 40 dp of padding on top and bottom and none at the sides, replacing any padding
        // createEmptyState set.
        view.setPadding(0, B4.AppInfo.dp(context, 40), 0, B4.AppInfo.dp(context, 40));
        return view;
    }
}
