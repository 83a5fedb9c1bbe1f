/*
 * Handles the truth-or-dare buttons by case number against TruthDareActivity's state. A draw
 * builds a fresh pool on every tap and picks a random entry. It then raises totalCount and renders
 * the question. Reset clears the question and the count. Both then store the count and refresh the
 * stats.
 */
package game;

import android.view.View;

import com.dorvitra.master.ui.tools.truthdare.TruthDareActivity;

import java.util.ArrayList;
import java.util.List;

import b9.RandomHolder;

/** TruthDareActivity's buttons: 0 draws a question of the selected mode, 1 resets, 2 goes back. */
public final class ClickListener implements View.OnClickListener {
    private final TruthDareActivity a;
    private final int n;

    public ClickListener(TruthDareActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: {
                List<MonthData> pool = new ArrayList<>();
                // selectedMode 0 means truths only, 1 dares only and 2 both. Built-in truths join
                // unless the mode is 1, and dares unless it is 0. Custom questions join when their
                // type matches, or always in mode 2.
                if (a.selectedMode != 1) for (String q : Questions.TRUTHS) pool.add(new MonthData("truth", q));
                if (a.selectedMode != 0) for (String q : Questions.DARES) pool.add(new MonthData("dare", q));
                for (MonthData q : a.customQuestions) {
                    if (a.selectedMode == 2 || q.type.equals(a.selectedMode == 0 ? "truth" : "dare")) pool.add(q);
                }
                // An index drawn uniformly from the pool, so every entry, built-in or custom, is
                // equally likely.
                MonthData pick = pool.get(RandomHolder.source.nextInt(pool.size()));
                a.currentText = pick.text;
                a.currentType = pick.type;
                a.totalCount++;
                a.renderQuestion();
                a.nextButton.setText("下一题");
                save();
                break;
            }
            case 1:
                a.currentText = "";
                a.currentType = "";
                a.totalCount = 0;
                a.renderQuestion();
                save();
                break;
            case 2:
                a.finish();
                break;
        }
    }

    /** The count is stored as a string, as onCreate reads it. */
    private void save() {
        a.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.truth_dare_total_count", String.valueOf(a.totalCount)).apply();
        a.updateStats();
    }
}
