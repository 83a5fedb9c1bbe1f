package e6;

import android.view.View;

import functions.Callback;

/**
 * A click that runs a Callback (case 26: ImageFocusCutoutActivity's mode buttons; 19: EngFeeCalcActivity's copy button);
 * 25 VocalSeparationActivity's start: the audio goes to the server, which answers the two track addresses.
 */
public final class ClickHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 19:
            case 26:
                ((Callback) target).invoke();
                break;
            case 25:
                separate((com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity) target);
                break;
        }
    }

    private static void separate(com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity a) {
        android.net.Uri uri = a.selectedUri;
        String name = a.sourceName;
        a.isSeparating = true;
        a.updateButtons();
        new Thread(() -> {
            String vocal = "", accomp = "", error = null;
            try (java.io.InputStream in = a.getContentResolver().openInputStream(uri)) {
                okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("file", name, okhttp3.RequestBody.create(in.readAllBytes(), okhttp3.MediaType.parse("application/octet-stream"))).build();
                okhttp3.Request request = new okhttp3.Request.Builder().url(api.ApiClient.resolve("/audio/separate")).post(body).build();
                try (okhttp3.Response response = a.requestClient.ok.newCall(request).execute()) {
                    org.json.JSONObject answer = new org.json.JSONObject(response.body().string());
                    if (answer.optInt("code") != 200) throw new Exception(answer.optString("message", "分离失败"));
                    vocal = answer.getJSONObject("data").getString("vocal_url");
                    accomp = answer.getJSONObject("data").getString("accompaniment_url");
                }
            } catch (Exception e) {
                error = "分离失败：" + e.getMessage();
            }
            String v = vocal, c = accomp, shown = error;
            a.runOnUiThread(() -> {
                a.isSeparating = false;
                a.vocalPath = v;
                a.accompPath = c;
                a.vocalFormat = a.extensionOf(v);
                a.accompFormat = a.extensionOf(c);
                if (shown != null) widgets.ToastUtils.show(a, shown, 1500L);
                a.updateResultBox();
                a.updateButtons();
            });
        }).start();
    }
}
