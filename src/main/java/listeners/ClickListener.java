/*
 * Handles the scoreboard's button clicks and holds three static helpers that ButtonClickListener's
 * bottom bar also calls. The helpers change the team count, show the history and reset the scores.
 * The two that change data then save the history, persist state and refresh, in that order, so the
 * stored and drawn state stay in step. teamNames and teamScores are parallel lists indexed by
 * team.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.scoreboard.ScoreboardActivity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** ScoreboardActivity's clicks: 0 back, 2 switch orientation, 3 team count (2..6), 4 undo. */
public final class ClickListener implements View.OnClickListener {
    private final ScoreboardActivity a;
    private final int n;

    public ClickListener(ScoreboardActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 2:
                a.isHorizontal = !a.isHorizontal;
                a.refresh();
                break;
            case 3:
                // The picked index w runs from 0 to 4, so w + 2 gives 2 to 6 teams; the third
                // item, for example, gives 4.
                new AlertDialog.Builder(a).setTitle("队伍数量")
                        .setItems(new String[]{"2 队", "3 队", "4 队", "5 队", "6 队"}, (d, w) -> setTeamCount(a, w + 2)).show();
                break;
            case 4:
                a.undo();
                break;
        }
    }

    /** Kept teams keep their names and scores; new ones start at 0; history of dropped teams goes. */
    @SuppressWarnings("unchecked")
    static void setTeamCount(ScoreboardActivity a, int count) {
        a.teamCount = count;
        // Both lists grow together, and each new team is named by its 1-based position: going from
        // 2 to 4 teams adds 队伍 3 and 队伍 4 at 0 points.
        while (a.teamNames.size() < count) {
            a.teamNames.add("队伍 " + (a.teamNames.size() + 1));
            a.teamScores.add(0);
        }
        // Removing at index count each time trims from the end, so teams 0 to count-1 keep their
        // names and scores.
        while (a.teamNames.size() > count) {
            a.teamNames.remove(count);
            a.teamScores.remove(count);
        }
        // History entries refer to teams by index, so entries for removed indices are dropped and
        // none point past the lists.
        a.history.removeIf(e -> ((JSONObject) e).optInt("teamIndex") >= count);
        a.saveHistory();
        a.persistState();
        a.refresh();
    }

    /** Newest first: time, team and points of each entry. */
    static void showHistory(ScoreboardActivity a) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        StringBuilder text = new StringBuilder();
        // Walks backwards so the newest entry, last in the list, is shown first.
        for (int i = a.history.size() - 1; i >= 0; i--) {
            JSONObject e = (JSONObject) a.history.get(i);
            int points = e.optInt("points");
            // Positive points get an explicit plus sign, while zero and negatives print as they
            // are: 3 shows +3 and -2 shows -2.
            text.append(format.format(new Date(e.optLong("timestamp")))).append("  ").append(e.optString("teamName"))
                    .append("  ").append(points > 0 ? "+" + points : String.valueOf(points)).append('\n');
        }
        // An empty history shows 暂无记录 instead of a blank message; trim drops the final newline.
        new AlertDialog.Builder(a).setTitle("历史")
                .setMessage(text.length() == 0 ? "暂无记录" : text.toString().trim()).setPositiveButton("关闭", null).show();
    }

    /** All scores back to 0 and the history cleared, both saved. */
    @SuppressWarnings("unchecked")
    static void reset(ScoreboardActivity a) {
        // Only scores are zeroed; the team count and names stay.
        for (int i = 0; i < a.teamScores.size(); i++) a.teamScores.set(i, 0);
        a.history.clear();
        a.saveHistory();
        a.persistState();
        a.refresh();
    }
}
