/*
 * Does the slow copy, decode and colour analysis on the calling thread, then hands the bitmap and
 * colour list to the UI thread together. The loading flag and text are cleared in every outcome.
 * Only a successful load replaces the source bitmap, the theme row and the pointer's visibility.
 */
package task;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import E8.DimenUtils;
import E8.ToastType;

/**
 * ColorPickerActivity (17), on its own thread: copies the picked image to the cache, decodes it
 * (long side ≤ 2400), finds its theme colours, then shows it on the UI thread.
 */
public final class UriLoadTask implements Runnable {
    private final ColorPickerActivity a;
    private final Uri uri;

    public UriLoadTask(ColorPickerActivity a, int n, Uri uri) {
        this.a = a;
        this.uri = uri;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        List<Integer> colors = null;
        try {
            // A fixed cache name means each load overwrites the previous copy instead of adding a
            // file.
            File copy = new File(a.getCacheDir(), "color_picker_source");
            try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            bitmap = ColorPickerActivity.decodeSampledBitmap(copy.getPath());
            // If any step throws, bitmap is reset to null, so a non-null result always arrives
            // with its colour list.
            colors = themeColors(bitmap);
        } catch (Exception e) {
            bitmap = null;
        }
        Bitmap loaded = bitmap;
        List<Integer> theme = colors;
        a.runOnUiThread(() -> {
            a.loading = false;
            a.loadingText.setVisibility(View.GONE);
            if (loaded == null) {
                DimenUtils.showToast(a, "图片加载失败", ToastType.ERROR);
                return;
            }
            a.sourceBitmap = loaded;
            a.imageView.setImageBitmap(loaded);
            a.placeholder.setVisibility(View.GONE);
            // Clearing first means the new image's colours replace the old ones rather than adding
            // to them.
            a.themeColors.clear();
            a.themeColors.addAll(theme);
            a.refreshThemeRow();
            a.pointerView.setVisibility(a.pointerVisible ? View.VISIBLE : View.GONE);
        });
    }

    /** Up to 6 most frequent colours of a 64×64 copy: pixels are grouped by the top 3 bits of each channel, each group gives its average. */
    static List<Integer> themeColors(Bitmap bitmap) {
        // Scaling to 64×64 without filtering gives 4096 samples, whatever the source size.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
        Map<Integer, long[]> groups = new HashMap<>();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int c = small.getPixel(x, y);
                // Shifting right by 5 moves each channel's top 3 bits to where the mask keeps
                // them, and alpha is masked off, allowing up to 512 groups. Example: 0xFFE01F80
                // has red 0xE0, green 0x1F and blue 0x80, which give the key 0x70004.
                long[] sum = groups.computeIfAbsent(c >> 5 & 0x70707, k -> new long[4]);
                sum[0] += c >> 16 & 0xFF;
                sum[1] += c >> 8 & 0xFF;
                sum[2] += c & 0xFF;
                sum[3]++;
            }
        }
        List<long[]> sorted = new ArrayList<>(groups.values());
        // Sorts by pixel count, largest first, and ties keep the map's iteration order because the
        // sort is stable.
        sorted.sort((p, q) -> Long.compare(q[3], p[3]));
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < 6; i++) {
            long[] g = sorted.get(i);
            // Each channel average is below 256, so shifting and OR-ing the three rebuilds one
            // opaque colour.
            out.add(0xFF000000 | (int) (g[0] / g[3]) << 16 | (int) (g[1] / g[3]) << 8 | (int) (g[2] / g[3]));
        }
        return out;
    }
}
