/*
 * Drags DrinkingDiceActivity's lid with the finger. A down touch is refused while the dice roll;
 * otherwise it records the raw screen point and starts a drag. Each move offsets the view by its
 * distance from that point. Lifting or cancelling ends the drag, calls resetLid and plays the
 * click sound. The activity's isLidDragging flag ties the three phases together.
 */
package A2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity;

/**
 * 11: DrinkingDiceActivity's lid follows the finger to reveal the dice (not while rolling); let go,
 * it clicks back over them.
 */
public final class LidTouchListener implements View.OnTouchListener {
    private final DrinkingDiceActivity activity;

    public LidTouchListener(int n, DrinkingDiceActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DrinkingDiceActivity a = activity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning here leaves isLidDragging unset, so the move and up cases below ignore
                // the rest of this gesture.
                if (a.isRolling) return false;
                a.touchDownX = event.getRawX();
                a.touchDownY = event.getRawY();
                a.isLidDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!a.isLidDragging) return false;
                a.lidClosed = false;
                // Raw coordinates are screen-based, so they don't shift as the lid itself moves:
                // down at x=300 and a move to x=340 give translationX 40.
                v.setTranslationX(event.getRawX() - a.touchDownX);
                v.setTranslationY(event.getRawY() - a.touchDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!a.isLidDragging) return false;
                a.isLidDragging = false;
                a.resetLid();
                a.playSound("dice_click", 1f);
                return true;
        }
        return false;
    }
}
