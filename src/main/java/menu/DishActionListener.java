/*
 * Closes DishDetailActivity from either button through finishWithResult, passing an action word,
 * the dish, the selected spec ids and the stepper's quantity; n 0 gives "cart" and any other n
 * gives "order".
 */
package menu;

import android.view.View;

import com.dorvitra.master.ui.tools.electronicmenu.DishDetailActivity;

import widget.QuantityStepper;

/** DishDetailActivity's buttons: 0 加入购物车 ("cart"), 1 立即下单 ("order"), each returning the dish, chosen specs and quantity. */
public final class DishActionListener implements View.OnClickListener {
    private final DishDetailActivity a;
    private final MenuItem item;
    private final QuantityStepper stepper;
    private final int n;

    public DishActionListener(DishDetailActivity a, MenuItem item, QuantityStepper stepper, int n) {
        this.a = a;
        this.item = item;
        this.stepper = stepper;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // The quantity is read at click time, so the last value shown on the stepper is used.
        a.finishWithResult(n == 0 ? "cart" : "order", item, a.selectedSpecIds, stepper.getValue());
    }
}
