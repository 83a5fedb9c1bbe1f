/*
 * Handles the image-focus buttons through state shared on the activity: cutOut fills focusBitmap
 * and processedBytes from originalBitmap on a worker thread, and save needs both the original and
 * that cut-out. The processing and saving flags block repeat taps while a worker runs, and each
 * change ends with rebuildContent() on the UI thread.
 */
package j5;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.dorvitra.master.ui.tools.imagefocuscutout.ImageFocusCutoutActivity;

import java.io.ByteArrayOutputStream;

import E8.DimenUtils;
import E8.ToastType;

/** ImageFocusCutoutActivity: 0 save, 1 cut out the subject, 2 and 3 pick, 4 remove the image. */
public final class ButtonClickListener implements View.OnClickListener {
    private final ImageFocusCutoutActivity a;
    private final int n;

    public ButtonClickListener(ImageFocusCutoutActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                save();
                break;
            case 1:
                cutOut();
                break;
            case 2:
            case 3:
                a.launchPicker();
                break;
            case 4:
                // Ignored while a cut-out is running, whose result would otherwise land on the
                // cleared screen.
                if (a.processing) return;
                a.selectedImageUri = null;
                a.originalBitmap = null;
                a.originalBytes = null;
                a.focusBitmap = null;
                a.processedBytes = null;
                a.hasFocusEffect = false;
                a.rebuildContent();
                break;
        }
    }

    private void cutOut() {
        // Read once into a local, so the worker keeps this image even if the fields are cleared or
        // replaced meanwhile.
        Bitmap source = a.originalBitmap;
        if (a.processing) return;
        if (source == null) {
            DimenUtils.showToast(a, "图片加载中，请稍候", ToastType.WARNING);
            return;
        }
        a.processing = true;
        a.rebuildContent();
        new Thread(() -> {
            Bitmap cutout = subject(source);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG keeps the alpha channel the cut-out depends on; the quality of 100 is ignored
            // for this lossless format.
            cutout.compress(Bitmap.CompressFormat.PNG, 100, png);
            a.runOnUiThread(() -> {
                a.focusBitmap = cutout;
                a.processedBytes = png.toByteArray();
                a.hasFocusEffect = true;
                a.processing = false;
                a.rebuildContent();
            });
        }).start();
    }

    private void save() {
        Bitmap source = a.originalBitmap;
        Bitmap cutout = a.focusBitmap;
        if (a.saving || source == null || cutout == null) return;
        a.saving = true;
        a.rebuildContent();
        // filterMode is captured here on the UI thread, so the saved image uses the mode shown
        // when the tap happened.
        int mode = a.filterMode;
        new Thread(() -> {
            android.net.Uri uri;
            try {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageFocusCutoutActivity.applyFocusEffect(source, cutout, mode).compress(Bitmap.CompressFormat.PNG, 100, png);
                uri = a.saveToGallery("focus_" + System.currentTimeMillis() + ".png", png.toByteArray());
            } catch (Exception e) {
                // Any failure in building, encoding or writing becomes a null uri, which leads to
                // the failure toast.
                uri = null;
            }
            boolean ok = uri != null;
            a.runOnUiThread(() -> {
                a.saving = false;
                a.rebuildContent();
                DimenUtils.showToast(a, ok ? "已保存到相册" : "保存失败", ok ? ToastType.SUCCESS : ToastType.ERROR);
            });
        }).start();
    }

    /**
     * The subject with the background made transparent: the background colour is the mean of the image's border
     * (5% on each side), and a pixel's alpha rises from 0 to 255 as its colour distance from it goes from half
     * the Otsu threshold of all distances to 1.5 times it. The mask is worked out at most 256 px wide and scaled up.
     */
    public static Bitmap subject(Bitmap source) {
        // The scale caps the longer side at 256 and never enlarges: a 1024×768 image becomes
        // 256×192.
        float scale = Math.min(1f, 256f / Math.max(source.getWidth(), source.getHeight()));
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(source, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        // The border band is 1/20 of each side but at least 1 px; at 256×192 that is 12 columns
        // and 9 rows on each edge.
        int bw = Math.max(1, w / 20);
        int bh = Math.max(1, h / 20);
        long r = 0, g = 0, b = 0, count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x >= bw && x < w - bw && y >= bh && y < h - bh) continue;
                int c = px[y * w + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        int[] dist = new int[w * h];
        // 442 slots cover every distance, since the largest RGB distance is √(3·255²) ≈ 441.7,
        // truncated to 441.
        int[] histogram = new int[442];
        for (int i = 0; i < px.length; i++) {
            double dr = Color.red(px[i]) - r / (double) count;
            double dg = Color.green(px[i]) - g / (double) count;
            double db = Color.blue(px[i]) - b / (double) count;
            dist[i] = (int) Math.sqrt(dr * dr + dg * dg + db * db);
            histogram[dist[i]]++;
        }
        // The floor of 8 keeps t from being 0 in the division below. With t = 40, a pixel at
        // distance 40 gets (40 − 20)·255/40, which truncates to 127.
        int t = Math.max(8, otsu(histogram, px.length));
        int[] mask = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int alpha = (int) Math.max(0, Math.min(255, (dist[i] - t * 0.5) * 255 / t));
            mask[i] = alpha << 24;
        }
        Bitmap small = Bitmap.createBitmap(mask, w, h, Bitmap.Config.ARGB_8888);
        int[] alphas = new int[source.getWidth() * source.getHeight()];
        // Scaling the small mask up with filtering blends alpha between neighbouring mask pixels
        // instead of leaving blocky steps.
        Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true)
                .getPixels(alphas, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        int[] out = new int[alphas.length];
        source.getPixels(out, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        // Each output pixel takes its alpha from the enlarged mask and its red, green and blue
        // from the full-size source.
        for (int i = 0; i < out.length; i++) out[i] = (alphas[i] & 0xff000000) | (out[i] & 0xffffff);
        return Bitmap.createBitmap(out, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** The threshold that best splits the histogram into two classes (Otsu). */
    private static int otsu(int[] histogram, int total) {
        double sum = 0;
        // sum totals all distances, so the upper class's mean comes by subtraction.
        for (int i = 0; i < histogram.length; i++) sum += i * (double) histogram[i];
        double sumBelow = 0, best = -1;
        int below = 0, threshold = 0;
        for (int i = 0; i < histogram.length; i++) {
            below += histogram[i];
            // Thresholds that leave either class empty are skipped, which avoids dividing by zero.
            if (below == 0 || below == total) continue;
            sumBelow += i * (double) histogram[i];
            double meanBelow = sumBelow / below;
            double meanAbove = (sum - sumBelow) / (total - below);
            // This is the between-class variance times total², a constant factor that doesn't
            // change which threshold wins.
            double between = (double) below * (total - below) * (meanBelow - meanAbove) * (meanBelow - meanAbove);
            if (between > best) {
                best = between;
                threshold = i;
            }
        }
        return threshold;
    }
}
