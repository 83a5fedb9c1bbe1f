/*
 * Everything up to the UI hand-off runs on the calling thread, including the blocking HTTP call
 * and the file write. Success and failure both end in one UI-thread block that clears generating,
 * dismisses the loading controller and rebuilds the screen, so each run is balanced by exactly one
 * cleanup.
 */
package tasks;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import common.LoadingController;
import items.ItemClickListener;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Case 9: sends BarcodeExcelActivity's lines and options to the app's server (POST /barcode/excel,
 * JSON), which answers {data: {name, base64}} with the xlsx; it is kept under files/results, its
 * path and the line count shown. An error answer shows its message.
 */
public final class GenerateTask implements Runnable {
    private final String text;
    private final BarcodeExcelActivity activity;
    private final int count;

    public GenerateTask(String text, BarcodeExcelActivity activity, int count, int n) {
        this.text = text;
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        BarcodeExcelActivity a = activity;
        String error = null;
        File file = null;
        try {
            JSONObject body = new JSONObject().put("text", text).put("height_mm", a.selectedHeight).put("serial_column", a.showSerialColumn)
                    .put("barcode_only", a.barcodeOnly).put("number_below", a.showNumberBelow);
            Request request = new Request.Builder().url(ApiClient.resolve("/barcode/excel"))
                    .post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
            JSONObject answer;
            // execute() blocks this thread, and try-with-resources closes the response even when
            // its body is not valid JSON.
            try (Response response = a.httpClientHolder.ok.newCall(request).execute()) {
                answer = new JSONObject(response.body().string());
            }
            // Any code other than 200 becomes an exception, including a missing code (optInt gives
            // 0), so it joins the same error path as network and parse failures.
            if (answer.optInt("code") != 200) throw new Exception(answer.optString("message", "生成失败"));
            JSONObject data = answer.getJSONObject("data");
            File dir = new File(a.getFilesDir(), "results");
            // The mkdirs result is ignored; if the folder cannot be made, the write below throws
            // and turns into the error message.
            dir.mkdirs();
            // The file name is taken from the answer as given, so a later result with the same
            // name overwrites the earlier file.
            file = new File(dir, data.getString("name"));
            Files.write(file.toPath(), android.util.Base64.decode(data.getString("base64"), android.util.Base64.DEFAULT));
        } catch (Exception e) {
            error = "生成失败：" + e.getMessage();
        }
        // Copied into effectively final locals so the UI lambda can capture them.
        String message = error;
        // On failure the path is left empty, and the UI block does not use it.
        String path = file == null ? "" : file.getPath();
        a.runOnUiThread(() -> {
            a.generating = false;
            ((LoadingController) a.serviceHolder.getValue()).dismiss();
            if (message != null) DimenUtils.showToast(a, message, ToastType.ERROR);
            else {
                a.outputPath = path;
                // The count shown is the one the caller passed in, not a number read from the
                // server's answer.
                a.generatedCount = count;
            }
            ItemClickListener.rebuild(a);
        });
    }
}
