/*
 * Handles two kinds of click on the playground screen. Kind 0 closes it. Any other kind builds a
 * dialog with one coloured button per game, and clicking a button closes the dialog and enters a
 * room of that game.
 */
package O2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.playground.PlaygroundActivity;

import E8.DimenUtils;

/** PlaygroundActivity's clicks: 0 the header icon closes it, 1 the create button offers a room of each game. */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * These arrays are indexed in step with RoomInfo.GAMES, so LABELS and COLORS need at least as
     * many entries as GAMES.
     */
    private static final String[] LABELS = {"五子棋", "象棋"};
    private static final int[] COLORS = {-15042305, 0xFFFF6A33};
    private final PlaygroundActivity activity;
    private final int kind;

    public ActivityClickListener(PlaygroundActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // The dialog is created first so that each button's callback can capture it and dismiss
        // it.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtils.toPx(activity, 20);
        // The bottom padding is half the others because each button already adds a half-pad bottom
        // margin.
        column.setPadding(pad, pad, pad, pad / 2);
        for (int i = 0; i < RoomInfo.GAMES.length; i++) {
            String game = RoomInfo.GAMES[i];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = pad / 2;
            column.addView(activity.createButton(COLORS[i], () -> {
                dialog.dismiss();
                activity.enterRoom(game);
                return null;
            }, LABELS[i]), params);
        }
        dialog.setView(column);
        dialog.show();
    }
}
