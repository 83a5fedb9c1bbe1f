/*
 * One Runnable serving four cases, selected by n: a gold quote fetch, a Word-to-image conversion,
 * a LAN QR code, and a milestone save or delete. The fields are reused per case. item is the
 * activity or the milestone, target is the callback, file, view or activity, and url holds the
 * extra string. Network and encoding work runs on the calling thread; only UI changes go through
 * runOnUiThread.
 */
package tasks;

import android.widget.Toast;

import api.ApiClient;
import prefs.PrefsStore;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import milestones.Milestone;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

/**
 * Background task: 28 saves MilestoneManageActivity's milestone (POST /milestones for a new one,
 * PUT /milestones/{id} otherwise; no JSON = DELETE), then reloads the list or shows the error.
 */
public final class UploadTask implements Runnable {
    private final Object item;
    private final JSONObject json;
    private final Object target;
    private final int n;

    public UploadTask(Object item, JSONObject json, Object target, int n) {
        this.item = item;
        this.json = json;
        this.target = target;
        this.n = n;
    }

    /** 10: LanTransferActivity's QR code of the server address url, shown in the ImageView target and cached. */
    private String url;

    public UploadTask(com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity item, String url, Object target, int n) {
        // Delegates with no JSON, then sets url, because the main constructor has no parameter for
        // it.
        this(item, (JSONObject) null, target, n);
        this.url = url;
    }

    /** 17: WordToImageActivity (item) sends its file (target) with the quality key (kept in url) to be made images. */
    public UploadTask(com.dorvitra.master.ui.tools.word_to_image.WordToImageActivity item, O3.FileItem file, String quality, int n) {
        this(item, (JSONObject) null, file, n);
        this.url = quality;
    }

    /** 8: GoldPriceQueryActivity (item) fetches the quote of one code (kept in url), then runs the callback (target). */
    public UploadTask(com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity item, String code, Function0 callback, int n) {
        this(item, (JSONObject) null, callback, n);
        this.url = code;
    }

    @Override
    public void run() {
        // Each branch tests n on its own; the values differ, so at most one branch runs per call.
        if (n == 8) {
            com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity a = (com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity) item;
            boolean ok;
            try {
                // The code is URL-encoded as UTF-8 before it is put in the query. Success means
                // quotes afterwards holds an entry for this code.
                a.parseQuotes(a.httpGet("/gold/quotes?code=" + java.net.URLEncoder.encode(url, java.nio.charset.StandardCharsets.UTF_8)));
                // A fetch that returns without an entry for this code also counts as a failure.
                ok = a.quotes.containsKey(url);
            } catch (Exception e) {
                ok = false;
            }
            boolean got = ok;
            a.runOnUiThread(() -> {
                // The key always leaves pendingKeys and moves to loadedQuotes or retryKeys, and
                // the callback runs in both outcomes.
                a.pendingKeys.remove(url);
                if (got) a.loadedQuotes.put(url, a.quotes.get(url));
                else a.retryKeys.add(url);
                ((Function0) target).invoke();
            });
        }
        if (n == 17) {
            com.dorvitra.master.ui.tools.word_to_image.WordToImageActivity a = (com.dorvitra.master.ui.tools.word_to_image.WordToImageActivity) item;
            // Converts the single file through the activity's own convert, passing "quality" as
            // the key and the value kept in url.
            a.convert(a.client, "/convert/word-to-image", java.util.List.of((O3.FileItem) target), null, "quality", url);
        }
        if (n == 10) {
            com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity a = (com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity) item;
            try {
                // Encodes the address as a 480 px QR bitmap on this thread.
                android.graphics.Bitmap qr = qrcode.QrCodes.encode(url, 480);
                a.runOnUiThread(() -> {
                    // If lastQrUrl changed while encoding, this bitmap is dropped, so a slower old
                    // result cannot overwrite a newer code.
                    if (!url.equals(a.lastQrUrl)) return;
                    a.qrBitmap = qr;
                    ((android.widget.ImageView) target).setImageBitmap(qr);
                });
            } catch (Exception ignored) {
            }
        }
        if (n == 28) {
            MilestoneManageActivity a = (MilestoneManageActivity) target;
            long id = ((Milestone) item).id;
            // The auth token is read from preferences on this thread for every save or delete.
            String token = PrefsStore.getString(a, "flutter.auth_token");
            String error;
            try {
                // Id 0 marks a new milestone. With JSON, id 0 posts to /milestones and id 42 puts
                // to /milestones/42; without JSON, id 42 sends a delete to /milestones/42.
                JSONObject res = json == null ? ApiClient.delete("/milestones/" + id, token)
                        : id == 0 ? ApiClient.post("/milestones", token, json) : ApiClient.put("/milestones/" + id, token, json);
                // optString returns an empty string when the message is missing, which is still
                // non-null and so still handled as an error.
                error = res.optInt("code") == 200 ? null : res.optString("message");
            } catch (RuntimeException e) {
                // Only unchecked exceptions are caught here, and all of them share one network
                // message.
                error = "网络连接失败，请稍后重试";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                if (shown != null) Toast.makeText(a, shown, Toast.LENGTH_SHORT).show();
                // The list is reloaded after success and failure alike, so the screen follows the
                // server's state either way.
                a.loadMilestones();
            });
        }
    }
}
