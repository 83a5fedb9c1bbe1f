/*
 * Runnable that starts one server conversion for an image or document tool, chosen by n; cases
 * other than 3, 9, 14, 20 and 22 do nothing. Cases 9, 14, 20 and 22 delegate to the activity's own
 * convert, while case 3 sends the request itself and hands the outcome back on the UI thread. The
 * text field carries the bearer token, or the quality value for case 22.
 */
package upload;

import java.util.List;

import O3.FileItem;
import O3.ToolActivity;

/**
 * Sends an image tool's picture(s) to the server, by case: 9 image to Excel, 14 line art (the screen's own
 * client), 22 images to PPT with the quality key (the screen's own client, no sign-in), 20 PDF to Word (the
 * screen's own client); 3 ImageSketchActivity's base64 image made a sketch (the answer's image into resultBytes).
 */
public final class UploadTask implements Runnable {
    private final Object target;
    private final List<FileItem> files;
    private final String text;
    private final int n;
    private String image;

    public UploadTask(Object target, FileItem item, String token, int n) {
        // A single item is wrapped in a one-element list, and the token becomes text.
        this(List.of(item), token, target, n);
    }

    public UploadTask(String image, String token, Object target, int n) {
        this(List.of(), token, target, n);
        // image is set after delegation because the delegated constructor leaves it unset; files
        // is empty here.
        this.image = image;
    }

    public UploadTask(List files, String text, Object target, int n) {
        this.target = target;
        this.files = files;
        this.text = text;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 9:
                ((ToolActivity) target).convert(null, "/scan/image-to-excel", files, text);
                break;
            case 14: {
                com.dorvitra.master.ui.tools.imagetolineart.ImageToLineArtActivity act = (com.dorvitra.master.ui.tools.imagetolineart.ImageToLineArtActivity) target;
                act.convert(act.httpClient, "/scan/lineart", files, text);
                break;
            }
            case 20: {
                com.dorvitra.master.ui.tools.pdf_to_word.PdfToWordActivity act = (com.dorvitra.master.ui.tools.pdf_to_word.PdfToWordActivity) target;
                act.convert(act.httpClient, "/convert/pdf-to-word", files, text);
                break;
            }
            case 3:
                sketch((com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity) target);
                break;
            case 22: {
                com.dorvitra.master.ui.tools.imagetoppt.ImageToPptActivity act = (com.dorvitra.master.ui.tools.imagetoppt.ImageToPptActivity) target;
                // This overload additionally receives null, the key "quality" and text.
                act.convert(act.httpClient, "/convert/image-to-ppt", files, null, "quality", text);
                break;
            }
        }
    }

    private void sketch(com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity act) {
        byte[] result = null;
        String error = null;
        try {
            // The image string goes as a plain multipart form field, and text is sent as the
            // bearer token.
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("image", image).build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(api.ApiClient.resolve("/scan/sketch")).header("Authorization", "Bearer " + text).post(body).build();
            // A new client is built for each sketch request, and execute blocks the calling thread
            // until the response arrives.
            try (okhttp3.Response response = new http.HttpClientBuilder().build().ok.newCall(request).execute()) {
                org.json.JSONObject answer = new org.json.JSONObject(response.body().string());
                if (answer.optInt("code") != 200) throw new Exception(answer.optString("message", "转换失败"));
                // Only the first entry of data.files is decoded; flags 0 equal Base64.DEFAULT.
                result = android.util.Base64.decode(answer.getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("base64"), 0);
            }
        } catch (Exception e) {
            // Any failure, whether from the network, a non-200 code or a missing field, ends up as
            // this message.
            error = "转换失败：" + e.getMessage();
        }
        byte[] bytes = result;
        String shown = error;
        act.runOnUiThread(() -> {
            act.processing = false;
            // On failure resultBytes keeps its previous value, and the message is shown for 1500
            // ms.
            if (bytes != null) act.resultBytes = bytes;
            else widgets.ToastUtils.show(act, shown, 1500L);
            act.refreshUi();
        });
    }
}
