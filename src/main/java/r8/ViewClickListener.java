package r8;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.websource.WebSourceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import calls.HttpCall;
import http.HttpClient;
import k9.Response;
import r1.HttpRequestBuilder;

/** WebSourceActivity clicks: 0 fetch the typed URL's source, 1 show all lines, 2 save as .html, 3 back. */
public final class ViewClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ViewClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        WebSourceActivity a = (WebSourceActivity) target;
        switch (n) {
            case 0:
                fetch(a);
                break;
            case 1:
                a.isExpanded = true;
                a.setResultText(0, a.sourceText);
                break;
            case 2:
                File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "source_" + System.currentTimeMillis() + ".html");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(a.sourceText.getBytes(StandardCharsets.UTF_8));
                    Toast.makeText(a, "已保存：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(a, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                a.finish();
                break;
        }
    }

    private static void fetch(WebSourceActivity a) {
        String url = a.urlInput.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(a, "请输入网址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (a.isLoading) return;
        String address = url.matches("(?i)https?://.*") ? url : "https://" + url;
        a.isLoading = true;
        a.fetchBtn.setText("获取中…");
        new Thread(() -> {
            String text = null;
            String error = null;
            int code = 0;
            HttpClient client = (HttpClient) a.loader.getValue();
            try (Response response = HttpCall.execute(client, client, new HttpRequestBuilder().url(address).build(), false)) {
                code = response.code;
                text = response.body.string();
            } catch (Exception e) {
                error = e.getMessage();
            }
            String source = text, message = error;
            int status = code;
            a.runOnUiThread(() -> {
                a.isLoading = false;
                a.fetchBtn.setText("获取源码");
                if (source == null) {
                    Toast.makeText(a, "获取失败：" + message, Toast.LENGTH_SHORT).show();
                    return;
                }
                a.sourceText = source;
                a.isExpanded = false;
                int lines = source.split("\n", -1).length;
                a.resultSummary.setText("HTTP " + status + " · " + WebSourceActivity.formatCount(lines) + " 行 · " + WebSourceActivity.formatCount(source.length()) + " 字符");
                a.setResultText(lines, source);
                a.resultCard.setVisibility(View.VISIBLE);
            });
        }).start();
    }
}
