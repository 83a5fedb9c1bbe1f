package layout;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 28: a column chip of ImageVerticalStitchActivity's grid sets the number of columns. */
public final class CategoryClickListener implements Function0<Unit> {
    private final ImageVerticalStitchActivity activity;
    private final int value;
    private final int n;

    public CategoryClickListener(ImageVerticalStitchActivity activity, int value, int n) {
        this.activity = activity;
        this.value = value;
        this.n = n;
    }

    @Override
    public Unit invoke() {
        if (n == 28) {
            activity.gridColumns = value;
            activity.updateColumnChips();
            activity.rebuildPreview();
        }
        return Unit.INSTANCE;
    }
}
