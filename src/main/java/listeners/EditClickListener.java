/*
 * Opens a rename dialog for one scoreboard team, prefilled with that team's entry in the
 * activity's teamNames list. Saving trims the text and, if anything is left, writes it into the
 * list, then persists state and refreshes the screen in that order.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.scoreboard.ScoreboardActivity;

/** Case 0: ScoreboardActivity's rename dialog for one team; a blank name is ignored. */
public final class EditClickListener implements View.OnClickListener {
    private final ScoreboardActivity a;
    private final int team;
    private final int n;

    public EditClickListener(ScoreboardActivity a, int team, int n) {
        this.a = a;
        this.team = team;
        this.n = n;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Only n 0 opens the dialog; for any other n the click does nothing.
        if (n != 0) return;
        EditText input = new EditText(a);
        input.setText((String) a.teamNames.get(team));
        new AlertDialog.Builder(a).setTitle("编辑队名").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    String name = input.getText().toString().trim();
                    // An empty or all-whitespace name closes the dialog with the team's name
                    // unchanged.
                    if (name.isEmpty()) return;
                    a.teamNames.set(team, name);
                    a.persistState();
                    a.refresh();
                }).show();
    }
}
