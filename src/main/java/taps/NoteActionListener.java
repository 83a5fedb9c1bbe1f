/*
 * Turns a tap's coordinates into a bead-grid cell, gives that cell the repair colour, recounts
 * colour usage and redraws the pattern.
 */
package taps;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import kotlin.jvm.functions.Function2;
import beads.BeadColor;
import beads.LoadTask;

/** 1: in repair mode, a tap on PerlerBeadGeneratorActivity's pattern gives the cell under it the chosen colour. */
public final class NoteActionListener implements Function2 {
    private final PerlerBeadGeneratorActivity activity;

    public NoteActionListener(int n, PerlerBeadGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object x, Object y) {
        PerlerBeadGeneratorActivity a = activity;
        BeadColor[][] grid = a.beadGrid;
        if (!a.repairMode || a.repairColor == null || grid == null || a.patternBitmap == null) return null;
        // Cells are square, with a side equal to the bitmap width divided by the column count in
        // integer division; for example, 500 px over 48 columns gives 10 px.
        int cell = a.patternBitmap.getWidth() / grid[0].length;
        int column = (int) ((Float) x / cell), row = (int) ((Float) y / cell);
        // Taps outside the grid are ignored. In the 500 px example, x = 490 gives column 49, which
        // is past the last column, 47.
        if (row < 0 || row >= grid.length || column < 0 || column >= grid[0].length) return null;
        grid[row][column] = a.repairColor;
        a.colorUsage = LoadTask.count(grid);
        LoadTask.redraw(a, null);
        return null;
    }
}
