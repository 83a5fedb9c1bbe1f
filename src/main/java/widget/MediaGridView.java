/*
 * Lays its children out in a grid of three equal square columns separated by a density-scaled gap,
 * so its height grows by one row for every three children. onMeasure and onLayout both derive the
 * cell size from the width through cell(), so measured and placed sizes agree. Cells are added by
 * the owner; nothing here creates them from items.
 */
package widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;

/**
 * Square cells, three a row with 6dp gaps, which the owner adds (one per item). In selectable mode a cell tap
 * toggles its index in selected and runs onItemToggled.
 */
public final class MediaGridView extends ViewGroup {
    public List<MediaItem> items = new ArrayList<>();
    public Map headers;
    public boolean selectable;
    public HashSet<Integer> selected;
    public final ArrayList<View> cells = new ArrayList<>();
    public final boolean darkMode;
    public final float cornerRadius;
    public Function0 onItemToggled;
    private final int gap;

    public MediaGridView(Context context, boolean darkMode) {
        super(context);
        this.darkMode = darkMode;
        float d = context.getResources().getDisplayMetrics().density;
        cornerRadius = 8 * d;
        // Gap is 6dp truncated to whole pixels; at density 3 it is 18px.
        gap = (int) (6 * d);
    }

    public void setOnItemToggled(Function0 onItemToggled) {
        this.onItemToggled = onItemToggled;
    }

    /**
     * Three columns share the width left after two gaps: a 1080px width with an 18px gap gives
     * (1080 - 36) / 3 = 348. max() keeps the size at 0 when the width is narrower than two gaps.
     */
    private int cell(int width) {
        return Math.max(0, (width - 2 * gap) / 3);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only the width's size is used, not its mode, and the height spec is ignored. (count + 2)
        // / 3 rounds up: 7 children give 3 rows.
        int width = MeasureSpec.getSize(widthSpec), size = cell(width), rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Rows stack with gaps only between them, e.g. 3 * 348 + 2 * 18 = 1080; an empty grid is 0
        // high instead of minus one gap.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * size + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index i sits at column i % 3 and row i / 3; child 4 at size 348 and gap 18 lands at
            // x = 366, y = 366.
            int x = (i % 3) * (size + gap), y = (i / 3) * (size + gap);
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
