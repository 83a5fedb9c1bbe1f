package r3;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;

/** Posted runnables of the batch format converter: 2 returns the rebuilt pager to the current image. */
public final class PostRunnable implements Runnable {
    private final BatchFormatConverterActivity activity;
    private final int n;

    public PostRunnable(BatchFormatConverterActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        BatchFormatConverterActivity a = activity;
        int index = Math.min(a.currentIndex, Math.max(0, a.selectedUris.size() - 1));
        if (a.thumbsScroll != null) a.thumbsScroll.scrollTo(index * a.thumbWidthScreen, 0);
        a.updateSizeInfo(index);
        a.preloadThumbnails(index);
    }
}
