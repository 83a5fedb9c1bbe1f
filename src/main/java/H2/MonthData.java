/*
 * Applies one option-row pick to ComposePaperActivity's settings: n selects the field, the picked
 * index selects its value. It copies the settings, changes one field on the copy, stores the copy
 * back on the activity and saves preferences.
 */
package H2;

import com.dorvitra.master.ui.files.print.ComposePaperActivity;

import kotlin.jvm.functions.Function1;

/** ComposePaperActivity option rows: the picked index sets one setting, then the preview and preferences follow. */
public final class MonthData implements Function1 {
    private static final float[] MARGINS = {15f, 20f, 25f, 30f};
    private final ComposePaperActivity a;
    private final int n;

    public MonthData(ComposePaperActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke(Object picked) {
        // The index arrives boxed; one beyond the table or enum used below throws.
        int i = (Integer) picked;
        // Working on a copy means anything still holding the old settings object keeps its old
        // values.
        BenefitRow r = a.darkBackground.copy();
        switch (n) {
            case 0: r.layout = PageLayout.values()[i]; break;
            case 1: r.columns = ComposePaperActivity.lightButtonBackground[i]; break;
            case 2: r.rows = ComposePaperActivity.darkButtonBackground[i]; break;
            // Index 2 picks 25 mm, the same as the constructor's default margin.
            case 3: r.margin = MARGINS[i]; break;
            // For the yes/no rows, index 0 means on and any other index means off.
            case 4: r.showGrid = i == 0; break;
            case 5: r.showHeader = i == 0; break;
            case 6: r.showName = i == 0; break;
            case 7: r.showClass = i == 0; break;
            case 8: r.showId = i == 0; break;
            case 9: r.paper = ButtonStyle.values()[i]; break;
            case 10: r.showScore = i == 0; break;
            case 11: r.lineStyle = LineStyle.values()[i]; break;
        }
        a.darkBackground = r;
        a.savePreferences();
        return null;
    }
}
