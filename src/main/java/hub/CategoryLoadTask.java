package hub;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import J8.ListUtils;

import android.widget.TextView;

/** Case 1: fetches one source's text (or a fallback quote) off the UI thread and puts it on its card. */
public final class CategoryLoadTask implements Runnable {
    private final CopywritingHubActivity a;
    private final BenefitRow source;
    private final int index;

    public CategoryLoadTask(CopywritingHubActivity a, BenefitRow source, int startIndex, int i, int n) {
        this.a = a;
        this.source = source;
        this.index = startIndex + i;
    }

    @Override
    public void run() {
        String fetched = a.fetchContent(source);
        String quote = fetched != null ? fetched : CopywritingHubActivity.randomFallbackQuote(source.key);
        String text = quote == null ? "" : quote;
        a.runOnUiThread(() -> {
            ((CardItem) a.cardItems.get(index)).text = text;
            TextView body = (TextView) ListUtils.getOrNull(index, a.cardBodyBlocks);
            if (body != null) body.setText(text);
            // the batch is done: let the carousel load more when it nears the end
            if (a.pending.decrementAndGet() == 0) a.populated = false;
        });
    }
}
