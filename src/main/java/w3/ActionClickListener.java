/*
 * Click handler for the four buttons of the live-room lookup screen, chosen by n. Case 0 empties
 * the query history and redraws, 1 clears the id field and updates the clear button, 2 starts a
 * query, and 3 closes the screen. Any other number does nothing.
 */
package w3;

import android.view.View;

import com.dorvitra.master.ui.tools.bilibililiveroom.BilibiliLiveRoomActivity;

/** BilibiliLiveRoomActivity: 0 clear history, 1 clear input, 2 query, 3 back. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        BilibiliLiveRoomActivity a = (BilibiliLiveRoomActivity) target;
        switch (n) {
            case 0:
                a.historyList.clear();
                a.refreshContent();
                break;
            case 1:
                a.idEditText.setText("");
                a.updateClearButton();
                break;
            case 2:
                a.startQuery();
                break;
            case 3:
                a.finish();
                break;
        }
    }
}
