package task;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

/** Posted work by case: 21 lays out CopywritingHubActivity's carousel again once it is measured. */
public final class BackgroundTask implements Runnable {
    private final int n;
    private final Object target;

    public BackgroundTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 21:
                ((CopywritingHubActivity) target).resetCarousel();
                break;
        }
    }
}
