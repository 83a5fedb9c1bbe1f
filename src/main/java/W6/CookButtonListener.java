/*
 * Handles the cooking screen's three buttons, chosen by n, by changing the activity's step and
 * timer fields directly and then asking it to render. A step change goes through go, which sets
 * both currentStep and resumeStep and clears the timer flags. The timer button toggles: it cancels
 * a running CountDownTimer and marks it paused, or starts a new one from timerRemainingMillis.
 * Because of that, a resumed countdown carries on from where the pause stopped it.
 */
package W6;

import android.os.CountDownTimer;
import android.view.View;

import com.dorvitra.master.ui.tools.recipe.RecipeCookActivity;

import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/** Buttons of RecipeCookActivity: 0 previous step, 1 finish this step (the last one ends cooking, saved as step = step count), 2 start / pause the step's countdown. */
public final class CookButtonListener implements View.OnClickListener {
    private final RecipeCookActivity a;
    private final int n;

    public CookButtonListener(RecipeCookActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                // Step 0 is the first, so previous does nothing there.
                if (a.currentStep > 0) go(a.currentStep - 1);
                break;
            case 1:
                // With 3 steps, steps 0 and 1 move on, and on step 2 the else branch ends cooking.
                if (a.currentStep < ((List) a.steps).size() - 1) {
                    go(a.currentStep + 1);
                } else {
                    // past the last step: saved as completed, and onPause saves nothing over it
                    a.currentStep = ((List) a.steps).size();
                    // The completed state is saved before finish closes the screen.
                    a.saveProgress(a.currentStep, 0);
                    DimenUtils.showToast(a, "完成下厨", ToastType.SUCCESS);
                    a.finish();
                }
                break;
            case 2:
                toggleTimer();
                break;
        }
    }

    void go(int step) {
        a.currentStep = a.resumeStep = step;
        a.timerActive = a.timerPaused = false;
        a.render();
    }

    void toggleTimer() {
        if (a.timer != null) {
            a.timer.cancel();
            a.timer = null;
            a.timerPaused = true;
            a.timerButton.setText("继续计时");
            return;
        }
        a.timerActive = true;
        a.timerPaused = false;
        a.timerButton.setText("暂停");
        // A 1000 ms interval gives one tick per second, and each tick stores the time left so that
        // a pause can resume from it.
        a.timer = new CountDownTimer(a.timerRemainingMillis, 1000) {
            @Override
            public void onTick(long left) {
                a.timerRemainingMillis = left;
                // timerText may be absent, so a tick only updates the time left in that case.
                if (a.timerText != null) a.timerText.setText(RecipeCookActivity.formatDuration(left));
            }

            @Override
            public void onFinish() {
                a.timer = null;
                a.timerRemainingMillis = 0;
                a.timerActive = false;
                if (a.timerText != null) a.timerText.setText(RecipeCookActivity.formatDuration(0));
                if (a.timerButton != null) a.timerButton.setText("开始计时");
                DimenUtils.showToast(a, "时间到", ToastType.SUCCESS);
            }
        }.start();
    }
}
