/*
 * Handles clicks for several controls of the live-room screen: the int given at construction picks
 * the branch in onClick, and the string is the ID or query type that branch acts on. target is
 * cast to the activity on every click, so it must be that activity.
 */
package w3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.bilibililiveroom.BilibiliLiveRoomActivity;

import widgets.ToastUtils;

/** BilibiliLiveRoomActivity: 0 history chip (query it), 1 query type, 2 copy the value. */
public final class RoomClickListener implements View.OnClickListener {
    private final Object target;
    private final String value;
    private final int n;

    public RoomClickListener(Object target, String value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        BilibiliLiveRoomActivity a = (BilibiliLiveRoomActivity) target;
        // Any n other than 0, 1 or 2 makes the click do nothing.
        switch (n) {
            case 0:
                a.idEditText.setText(value);
                a.startQuery();
                break;
            case 1:
                a.queryType = value;
                // Only the value "mid" gets the user-ID hint, and any other query type gets the
                // room-ID hint.
                a.idEditText.setHint("mid".equals(value) ? "请输入主播用户ID" : "请输入直播间ID");
                a.updateTypeSelection();
                break;
            case 2:
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("id", value));
                ToastUtils.show(a, "已复制");
                break;
        }
    }
}
