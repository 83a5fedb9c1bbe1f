package K;

import com.dorvitra.master.ui.tools.poetrysaying.PoetrySayingActivity;

import calls.HttpCall;
import common.StringDecoder;
import k9.Response;
import r1.HttpRequestBuilder;

/** Background work by case: 29 runs AccountBookSearchActivity's delayed search; 15, 18 load the PPT tools' picked file; 5 fetches PoetrySayingActivity's poem (its address is hidden) and redraws the card. */
public final class BackgroundTask implements Runnable {
    private final int n;
    private final Object target;

    public BackgroundTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 29) {
            ((com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity) target).performSearch();
            return;
        }
        if (n == 15 || n == 18) { // the PPT tools' picked file
            ((O3.ToolActivity) target).loadPicked();
            return;
        }
        PoetrySayingActivity a = (PoetrySayingActivity) target;
        try (Response response = HttpCall.execute(a.executor, a.executor, new HttpRequestBuilder().url(StringDecoder.decode("")).build(), false)) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
            a.poemText = response.body.string().trim();
        } catch (Exception e) {
            a.errorText = "获取失败：" + e.getMessage();
        }
        a.loading = false;
        a.runOnUiThread(a::refreshContent);
    }
}
