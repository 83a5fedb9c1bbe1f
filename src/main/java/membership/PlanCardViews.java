/*
 * Holds the card, ring, check mark, name and price views of one membership plan card, so that a
 * change of selection can restyle them without looking them up again. prices is a raw List, so the
 * code does not fix its element type.
 */
package membership;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/** The views of one plan card that its selection restyles. */
public final class PlanCardViews {
    public final View card;
    public final View ring;
    public final View check;
    public final TextView name;
    public final List prices;

    public PlanCardViews(View card, View ring, View check, TextView name, List prices) {
        this.card = card;
        this.ring = ring;
        this.check = check;
        this.name = name;
        this.prices = prices;
    }
}
