package actions;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;

/**
 * Background load, case 19: one page of DiaryActivity's list. The address is the screen's query after its hidden
 * base, put after the plain path /diary/list?page= of the server stand-in; page 1 replaces the list.
 */
public final class DiaryLoader implements Runnable {
    private final DiaryActivity a;
    private final int page;
    private final String token;

    public DiaryLoader(DiaryActivity a, int page, String token, int n) {
        this.a = a;
        this.page = page;
        this.token = token;
    }

    @Override
    public void run() {
        JSONObject res;
        try {
            res = ApiClient.request(0, "/diary/list?page=" + a.buildQueryUrl(page), token);
        } catch (RuntimeException e) {
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            a.isLoading = false;
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code") != 200 || data == null) {
                DimenUtils.showToast(a, answer.optString("message", "加载失败"), ToastType.ERROR);
                return;
            }
            if (page == 1) a.diaryList.clear();
            JSONArray list = data.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) a.diaryList.add(list.optJSONObject(i));
            a.pageNumber = data.optInt("current_page", page);
            a.lastPage = data.optInt("last_page", 1);
            if (a.viewMode == 0) a.refreshContent();
        });
    }
}
