/*
 * Runs SimulatedStockActivity's stock search with the field, activity and results layout given at
 * construction, for any editor action id, not only the search key.
 */
package widgets;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

/** SimulatedStockActivity's search field: the keyboard's search key searches. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final EditText input;
    private final SimulatedStockActivity act;
    private final LinearLayout results;

    public EditorActionListener(EditText input, SimulatedStockActivity act, LinearLayout results) {
        this.input = input;
        this.act = act;
        this.results = results;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SimulatedStockActivity.searchStocks(input, act, results);
        // Returning true consumes every editor action, so the keyboard's default handling for it
        // does not run.
        return true;
    }
}
