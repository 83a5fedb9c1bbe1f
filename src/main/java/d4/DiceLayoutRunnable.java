/*
 * Each run calls scatterDice on the DrinkingDiceActivity given to the constructor. Being a
 * Runnable, it can be posted to run later.
 */
package d4;

import com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity;

/** 1: DrinkingDiceActivity's new dice, once added, are scattered. */
public final class DiceLayoutRunnable implements Runnable {
    private final DrinkingDiceActivity activity;

    public DiceLayoutRunnable(DrinkingDiceActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scatterDice();
    }
}
