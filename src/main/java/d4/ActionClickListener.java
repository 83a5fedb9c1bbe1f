/*
 * Handles the drinking-dice screen's buttons by working directly on the activity's fields. A roll
 * is guarded by isRolling. It schedules the cup-shake steps on mainHandler 40 ms apart, then one
 * last step that gives each die a random face, scatters the dice and clears isRolling. Choosing
 * the dice count stores it and rebuilds the dice through setDiceCount.
 */
package d4;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity;

import java.util.Random;

/**
 * DrinkingDiceActivity's buttons: 0 back; 1 mute on/off; 2 roll: the lid comes back, the cup
 * shakes through SHAKE_OFFSETS (40 ms a step) with the dice sound, then each die shows a random
 * face (its number kept as the view's tag) and the dice are scattered; 3 the dice count (1-6).
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Shared by every instance in the package.
     */
    static final Random RANDOM = new Random();
    private final DrinkingDiceActivity activity;
    private final int n;

    public ActionClickListener(DrinkingDiceActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        DrinkingDiceActivity a = activity;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                a.muted = !a.muted;
                a.muteButton.setImageBitmap(a.loadBitmap(a.muted ? "suozong.png" : "suo.png"));
                break;
            case 2:
                // Ignored while a roll is still pending or before any face images exist, so taps
                // during the shake do not stack rolls.
                if (a.isRolling || a.faceBitmaps.length == 0) return;
                a.isRolling = true;
                a.resetLid();
                a.playSound("touzisheng", 1f);
                float[] offsets = DrinkingDiceActivity.SHAKE_OFFSETS;
                for (int i = 0; i < offsets.length; i++) {
                    float offset = offsets[i];
                    // Offsets are in dp and are scaled to pixels by density. Step i fires at 40 ×
                    // i ms, so 10 offsets run from 0 to 360 ms.
                    a.mainHandler.postDelayed(() -> a.lidView.setTranslationX(offset * a.getResources().getDisplayMetrics().density), 40L * i);
                }
                // The final step fires at 40 × length ms, for example 400 ms for 10 offsets, after
                // the last shake step.
                a.mainHandler.postDelayed(() -> {
                    for (Object item : a.diceViews) {
                        // face 0–5 picks the face row, and the second index picks one of eight
                        // images of that face. The tag stores the pip count 1–6.
                        int face = RANDOM.nextInt(6);
                        ImageView dice = (ImageView) item;
                        dice.setImageBitmap(a.faceBitmaps[face][RANDOM.nextInt(8)]);
                        dice.setTag(face + 1);
                    }
                    a.scatterDice();
                    a.isRolling = false;
                }, 40L * offsets.length);
                break;
            case 3:
                String[] counts = {"1", "2", "3", "4", "5", "6"};
                new AlertDialog.Builder(a).setTitle("骰子数量")
                        .setSingleChoiceItems(counts, a.diceCount - 1, (dialog, which) -> {
                            a.diceCount = which + 1;
                            a.setDiceCount(a.diceCount);
                            dialog.dismiss();
                        }).show();
                break;
        }
    }
}
