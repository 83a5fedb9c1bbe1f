/*
 * Looks up a live room on a worker thread and applies the outcome on the UI thread. The query key
 * comes from the activity's queryType and the value from the constructor. A null parse result or a
 * thrown error becomes the message stored for display.
 */
package v8;

import com.dorvitra.master.ui.tools.bilibililiveroom.BilibiliLiveRoomActivity;

import org.json.JSONObject;

import feeds.Feed;

/** 3: BilibiliLiveRoomActivity's room lookup on the stand-in /bilibili/room?mid=|room_id=, then refreshContent. */
public final class DocType implements Runnable {
    private final Object target;
    private final int n;
    private final String value;

    public DocType(Object target, int n, String value) {
        this.target = target;
        this.n = n;
        this.value = value;
    }

    @Override
    public void run() {
        BilibiliLiveRoomActivity a = (BilibiliLiveRoomActivity) target;
        JSONObject result = null;
        String error = "";
        try {
            result = BilibiliLiveRoomActivity.parseRoomInfo(Feed.get(a.httpClient, "/bilibili/room?" + a.queryType + "=" + value));
            if (result == null) error = "未找到直播间信息";
        } catch (Exception e) {
            error = "查询失败：" + e.getMessage();
        }
        // These are copied to effectively final locals so the UI-thread lambda can capture them.
        JSONObject shown = result;
        String message = error;
        a.runOnUiThread(() -> {
            a.isLoading = false;
            a.resultJson = shown;
            a.resultMessage = message;
            // Removing and then inserting at index 0 moves a repeated value to the top of the
            // history instead of listing it twice.
            a.historyList.remove(value);
            a.historyList.add(0, value);
            a.refreshContent();
        });
    }
}
