package certificate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.Consumer;

import E8.GallerySaver;
import http.HttpClient;
import r1.HttpRequestBuilder;

/**
 * The generate step of the two online certificate screens: GET the image at url on a thread; then the bytes are
 * kept, shown in the preview (child 0 the image, child 1 the placeholder), saved to the gallery and the
 * save-again button shows. A failed request (a hidden address included) ends in a toast.
 */
public final class CertificateFetch {
    private CertificateFetch() {
    }

    /** A field's text; a field whose key was emptied is never assigned and reads as "". */
    public static String text(EditText field) {
        return field == null ? "" : field.getText().toString().trim();
    }

    public static void generate(Activity activity, HttpClient client, String url, FrameLayout preview, TextView saveAgain, Consumer<byte[]> keep) {
        new Thread(() -> {
            try (okhttp3.Response response = client.ok.newCall(new HttpRequestBuilder().url(url).get().build().ok).execute()) {
                if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
                byte[] bytes = response.body().bytes();
                activity.runOnUiThread(() -> {
                    keep.accept(bytes);
                    ImageView image = (ImageView) preview.getChildAt(0);
                    image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    image.setVisibility(View.VISIBLE);
                    preview.getChildAt(1).setVisibility(View.GONE);
                    save(activity, bytes);
                    saveAgain.setVisibility(View.VISIBLE);
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "生成失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    public static void save(Activity activity, byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        boolean saved = bitmap != null && GallerySaver.savePng(activity, bitmap, "certificate");
        Toast.makeText(activity, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
