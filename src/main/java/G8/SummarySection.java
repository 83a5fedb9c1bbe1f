/*
 * Extends the inherited section layout with a headline: it shows the inherited title, adds a row
 * with a large bold amount followed by a smaller unit, and below it a vertical list of label/value
 * rows that setItems rebuilds from kotlin.Pair entries.
 */
package G8;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Result sheet headline: title, big amount with its unit, then label/value items (Pairs). */
public final class SummarySection extends SectionView {
    public final TextView amountView;
    public final TextView unitView;
    /** The headline title (the title under the name EngFeeCalcActivity uses). */
    public final TextView totalView;
    public int accentColor;
    private final LinearLayout items;

    public SummarySection(Context context) {
        super(context);
        title.setVisibility(VISIBLE);
        // An alias of the inherited title view, not a separate view.
        totalView = title;
        LinearLayout amountRow = new LinearLayout(context);
        amountView = text(28.0f, 0xFF1D2129);
        amountView.setTypeface(Typeface.DEFAULT_BOLD);
        amountRow.addView(amountView);
        unitView = text(13.0f, textColor);
        // Left padding keeps the unit a few dp from the amount it follows in the same horizontal
        // row.
        unitView.setPadding(dpToPx(4), 0, 0, 0);
        amountRow.addView(unitView);
        addView(amountRow);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(items);
    }

    public void setAmount(String amount, String unit) {
        amountView.setText(amount);
        unitView.setText(unit);
    }

    public void setSummary(String amount, String unit) { setAmount(amount, unit); }

    public void setItems(List pairs) {
        items.removeAllViews();
        for (Object o : pairs) {
            // Each entry must be a kotlin.Pair of two Strings; anything else fails the cast.
            items.addView(row((String) ((kotlin.Pair) o).getFirst(), (String) ((kotlin.Pair) o).getSecond()));
        }
    }

    /** The same rows, given as kotlin.Pair pairs. */
    public void setRows(List pairs) { setItems(pairs); }
}
