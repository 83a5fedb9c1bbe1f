/*
 * Runs background work for PlaygroundActivity by kind, and only kind 5 does anything. It gathers
 * the rooms of each game in RoomInfo.GAMES on the calling thread, then hands the combined list to
 * the UI thread to rebuild the room cards.
 */
package M2;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.playground.PlaygroundActivity;

import E8.DimenUtils;
import O2.RoomInfo;

import java.util.ArrayList;
import java.util.List;

/** Background blocks: 5 loads PlaygroundActivity's rooms of every game (arg: the token) and shows a card for each. */
public final class ClickAction implements Runnable {
    private final Object target;
    private final int kind;
    private final Object arg;

    public ClickAction(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                PlaygroundActivity activity = (PlaygroundActivity) target;
                List<RoomInfo> rooms = new ArrayList<>();
                // Rooms keep the order of GAMES, then the order parseRooms returns them; arg must
                // be the token string.
                for (String game : RoomInfo.GAMES) rooms.addAll(PlaygroundActivity.parseRooms(game, "/playground/rooms?game=" + game, (String) arg));
                activity.runOnUiThread(() -> {
                    // Views are cleared first so a repeated load replaces the cards instead of
                    // appending; each card gets a 12 dp bottom margin.
                    activity.contentLayout.removeAllViews();
                    for (RoomInfo room : rooms) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = DimenUtils.toPx(activity, 12);
                        activity.contentLayout.addView(activity.createRoomCard(room), params);
                    }
                });
                break;
            }
        }
    }
}
