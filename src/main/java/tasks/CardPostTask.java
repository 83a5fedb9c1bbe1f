/*
 * Fits the card inside its wrapper at the activity's canvas aspect ratio. It is meant to run after
 * layout: while the wrapper still has a zero width or height it returns without changing anything.
 */
package tasks;

import android.view.View;
import android.widget.FrameLayout;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

/** 3: sizes PhotoColorsActivity's card to the largest 1080:1800 box that fits its wrapper, once laid out. */
public final class CardPostTask implements Runnable {
    private final PhotoColorsActivity activity;
    private final View card;

    public CardPostTask(PhotoColorsActivity activity, int n, View card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void run() {
        int w = activity.cardWrap.getWidth(), h = activity.cardWrap.getHeight();
        if (w == 0 || h == 0) return;
        // Width is the smaller of the wrapper width and the width its height allows, with integer
        // division. A 1000×1200 wrapper with a 1080×1800 canvas gives min(1000, 1200×1080/1800 =
        // 720) = 720, and the height below is then 720×1800/1080 = 1200.
        int cardW = Math.min(w, h * activity.canvasWidth / activity.canvasHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
        params.width = cardW;
        params.height = cardW * activity.canvasHeight / activity.canvasWidth;
        card.setLayoutParams(params);
    }
}
