package actions;

import com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity;

/** WordMergeActivity's progress tick: while merging, the overlay text gains a dot every 600 ms (up to three). */
public final class TickTask implements Runnable {
    private final WordMergeActivity activity;
    private int ticks;

    public TickTask(WordMergeActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.merging) return;
        ticks++;
        activity.progressOverlay.show("正在合并 Word 文档" + ".".repeat(ticks % 4));
        activity.body.postDelayed(this, 600L);
    }
}
