package A2;

import android.view.View;

/** Delayed view changes by case: 4 fades out the hint of the full-screen fill light; 1 asks for the insets again. */
public final class ViewRunnable implements Runnable {
    private final View view;
    private final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                view.animate().alpha(0f).setDuration(500L).start();
                break;
            case 1: // ExamActivity's footer asks for the insets its listener pads by
                view.requestApplyInsets();
                break;
        }
    }
}
