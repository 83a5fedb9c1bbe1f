/*
 * Dispatches the PingWebsiteActivity buttons by the n fixed at construction and runs the ping
 * itself. A ping first reads the typed host, marks the screen as pinging and disables the button.
 * It then fetches JSON from the activity's ping client on a new thread. Back on the UI thread it
 * stores the data as lastResult, prepends a PingRecord to the history and restores the button.
 */
package ping;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.pingwebsite.PingWebsiteActivity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import E8.DimenUtils;
import E8.ToastType;
import feeds.Feed;
import http.HttpClient;

/** PingWebsiteActivity: 0 help, 1 ping the typed host through the stand-in /ping?url=, 2 copy the result, 3 back, 4 clear the history. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PingWebsiteActivity a = (PingWebsiteActivity) target;
        switch (n) {
            case 0:
                new AlertDialog.Builder(a).setTitle("帮助").setMessage("通过 HTTP 请求测量响应延迟：输入 IP 或域名，点开始 Ping，显示最大、平均延迟与服务器 IP。").setPositiveButton("知道了", null).show();
                break;
            case 1:
                ping(a);
                break;
            case 2:
                // Copy does nothing until a result has been stored by a successful ping.
                if (a.getLastResult() == null) return;
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("ping", a.getLastResult().toString()));
                DimenUtils.showToast(a, "已复制", ToastType.SUCCESS);
                break;
            case 3:
                a.finish();
                break;
            case 4:
                // Only the history is cleared here; lastResult is not touched, so copy still has
                // something to copy afterwards.
                a.getHistory().clear();
                a.updateResults();
                break;
        }
    }

    private static void ping(PingWebsiteActivity a) {
        String host = a.urlInput.getText().toString().trim();
        if (host.isEmpty()) {
            DimenUtils.showToast(a, "请输入 IP 或域名", ToastType.ERROR);
            return;
        }
        // The pinging flag is set before the thread starts, so further taps are ignored while a
        // request is running.
        if (a.isPinging()) return;
        a.setPinging(true);
        a.pingBtn.setText("Ping 中...");
        a.pingBtn.setAlpha(0.6f);
        a.pingBtn.setEnabled(false);
        new Thread(() -> {
            try {
                // The host is URL-encoded so that spaces or symbols reach the server as one query
                // value. A body that is not JSON throws and goes to the catch below.
                JSONObject res = new JSONObject(Feed.get((HttpClient) a.getPingClient(), "/ping?url=" + URLEncoder.encode(host, "UTF-8")));
                // A code other than 200 becomes an exception carrying the server's message, or a
                // fixed failure text when the message is absent.
                if (res.optInt("code") != 200) throw new Exception(res.optString("message", "Ping 失败"));
                JSONObject data = res.getJSONObject("data");
                String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
                a.runOnUiThread(() -> {
                    a.setLastResult(data);
                    // Index 0 puts the newest ping at the top. The latency text is avg_ms with "
                    // ms" appended, e.g. "42 ms".
                    a.getHistory().add(0, new PingRecord(host, data.optString("avg_ms") + " ms", data.optString("ip"), time));
                    a.updateResults();
                    a.setPinging(false);
                    a.pingBtn.setText("开始 Ping");
                    a.pingBtn.setAlpha(1f);
                    a.pingBtn.setEnabled(true);
                });
            } catch (Exception e) {
                // Every failure, whether network, JSON or non-200, reaches the UI as one message
                // with the exception text appended.
                a.runOnUiThread(() -> a.showPingError("Ping 失败：" + e.getMessage()));
            }
        }).start();
    }
}
