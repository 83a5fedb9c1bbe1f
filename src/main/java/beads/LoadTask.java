package beads;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import I8.ValuePair;

/**
 * Builds PerlerBeadGeneratorActivity's pattern off the main thread: the picture shrunk so its long side has longSide
 * cells, each cell the nearest colour of the card (or its own colour when the originals are kept; mostly
 * transparent pixels stay empty), the colours counted, and the pattern drawn.
 */
public final class LoadTask implements Runnable {
    private final Bitmap bitmap;
    private final int longSide;
    private final PerlerBeadGeneratorActivity activity;
    private final boolean keepColors;
    private final List<BeadColor> palette;

    public LoadTask(Bitmap bitmap, int longSide, PerlerBeadGeneratorActivity activity, boolean keepColors, List palette) {
        this.bitmap = bitmap;
        this.longSide = longSide;
        this.activity = activity;
        this.keepColors = keepColors;
        this.palette = palette;
    }

    @Override
    public void run() {
        PerlerBeadGeneratorActivity a = activity;
        float f = (float) longSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * f)), h = Math.max(1, Math.round(bitmap.getHeight() * f));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        BeadColor[][] grid = new BeadColor[h][w];
        Map<Integer, BeadColor> nearest = new HashMap<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = small.getPixel(x, y);
                if (Color.alpha(c) < 128) continue;
                grid[y][x] = nearest.computeIfAbsent(c | 0xff000000, this::beadFor);
            }
        }
        List<ValuePair> usage = count(grid);
        Bitmap pattern = a.renderGrid(grid, a.showColorCodes, Math.max(8, 2080 / longSide), null);
        a.runOnUiThread(() -> {
            a.beadGrid = grid;
            a.colorUsage = usage;
            a.patternBitmap = pattern;
            a.isGenerating = false;
            a.refreshViews();
        });
    }

    private BeadColor beadFor(int c) {
        if (keepColors) {
            String hex = String.format("#%06X", c & 0xffffff);
            return new BeadColor(hex, hex.substring(1), hex);
        }
        BeadColor best = null;
        long bestDistance = Long.MAX_VALUE;
        for (BeadColor bead : palette) {
            int p = Color.parseColor(bead.hex);
            long dr = Color.red(p) - Color.red(c), dg = Color.green(p) - Color.green(c), db = Color.blue(p) - Color.blue(c);
            // Weighted by how strongly the eye tells each channel apart.
            long distance = 3 * dr * dr + 4 * dg * dg + 2 * db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = bead;
            }
        }
        return best;
    }

    /** (colour, number of beads) of a grid, the most used first. */
    public static List<ValuePair> count(BeadColor[][] grid) {
        Map<BeadColor, Integer> counts = new LinkedHashMap<>();
        for (BeadColor[] row : grid) for (BeadColor bead : row) if (bead != null) counts.merge(bead, 1, Integer::sum);
        List<ValuePair> usage = new ArrayList<>();
        for (Map.Entry<BeadColor, Integer> e : counts.entrySet()) usage.add(new ValuePair(e.getKey(), e.getValue()));
        usage.sort((p, q) -> (Integer) q.second - (Integer) p.second);
        return usage;
    }

    /** Redraws the pattern at its cell size with the current options, dimming all but highlightId. */
    public static void redraw(PerlerBeadGeneratorActivity a, String highlightId) {
        if (a.beadGrid == null || a.patternBitmap == null) return;
        a.patternBitmap = a.renderGrid(a.beadGrid, a.showColorCodes, a.patternBitmap.getWidth() / a.beadGrid[0].length, highlightId);
        a.refreshViews();
    }
}
