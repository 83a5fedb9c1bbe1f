package photocard;

import android.graphics.Bitmap;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/** The colours of a photo for PhotoColorsActivity, most frequent first, and the base colour with its names. */
public final class Palette {
    private Palette() {
    }

    /**
     * Up to six colours: the photo, shrunk to at most 64 px a side, is counted in 4-bit-per-channel buckets; each
     * bucket gives the mean of its pixels, and a colour too close to one already taken is skipped.
     */
    public static List<Integer> extract(Bitmap photo) {
        float f = Math.min(1f, 64f / Math.max(photo.getWidth(), photo.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * f)), Math.max(1, Math.round(photo.getHeight() * f)), true);
        int[] px = new int[small.getWidth() * small.getHeight()];
        small.getPixels(px, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        long[][] sums = new long[4096][4];
        for (int c : px) {
            long[] s = sums[(c >> 20 & 0xf) << 8 | (c >> 12 & 0xf) << 4 | (c >> 4 & 0xf)];
            s[0]++;
            s[1] += c >> 16 & 255;
            s[2] += c >> 8 & 255;
            s[3] += c & 255;
        }
        Arrays.sort(sums, (x, y) -> Long.compare(y[0], x[0]));
        List<Integer> colors = new ArrayList<>();
        for (long[] s : sums) {
            if (s[0] == 0 || colors.size() == 6) break;
            int c = 0xff000000 | (int) (s[1] / s[0]) << 16 | (int) (s[2] / s[0]) << 8 | (int) (s[3] / s[0]);
            boolean near = false;
            for (int o : colors) {
                near |= Math.abs((o >> 16 & 255) - (c >> 16 & 255)) + Math.abs((o >> 8 & 255) - (c >> 8 & 255)) + Math.abs((o & 255) - (c & 255)) < 48;
            }
            if (!near) colors.add(c);
        }
        return colors;
    }

    /** Makes color the card's base colour and names it. */
    public static void useBaseColor(PhotoColorsActivity a, int color) {
        a.baseColor = color;
        Pair names = PhotoColorsActivity.nameForColor(color);
        a.titleChinese = (String) names.getFirst();
        a.titleEnglish = (String) names.getSecond();
    }
}
