package tasks;

import com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity;

import I8.b_2;
import feeds.Feed;

/** 4: LotteryQueryActivity's draws for selectedType from the stand-in /lottery?type=, then renderBody. */
public final class RecipeLoadTask implements Runnable {
    private final int kind;
    private final Object target;

    public RecipeLoadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        LotteryQueryActivity a = (LotteryQueryActivity) target;
        String type = a.selectedType;
        b_2 data;
        try {
            data = LotteryQueryActivity.parseLotteryData(Feed.get(a.httpClient, "/lottery?type=" + type));
        } catch (Exception e) {
            data = null;
        }
        b_2 result = data;
        a.runOnUiThread(() -> {
            a.loading = false;
            a.history.clear();
            if (result == null) {
                a.errorMessage = "加载失败，请稍后重试";
            } else {
                a.latestResult = (org.json.JSONObject) result.a;
                a.history.addAll((java.util.List) result.b);
            }
            a.renderBody();
        });
    }
}
