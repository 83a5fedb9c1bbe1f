/*
 * Dispatches a click that carries an item object, chosen by kind. Kind 2 opens the tier edit
 * dialog for a commission rule, and 21 opens a holding's stock. Kind 22 fills a trade field with
 * the whole position, and 29 shares a paint room number. For 22 the roles are swapped: target is
 * the holding and item is the EditText. Any other kind is ignored.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import commission.CommissionRule;

/** Clicks carrying an item: 2 edits CommissionRuleActivity's plan rule. */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object target, item;
    private final int kind;

    public IndexedClickListener(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                ((CommissionRuleActivity) target).showTierEditDialog(null, null, (CommissionRule) item);
                break;
            case 21: // SimulatedStockActivity: open the holding's stock
                stocks.ScreenAction.open((com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity) target, (stocks.StockRef) item);
                break;
            case 22: // SimulatedStockActivity's trade dialog: sell all shares of the holding
                ((android.widget.EditText) item).setText(String.valueOf(((stocks.Holding) target).shares));
                break;
            case 29: {
                // PaintActivity's waiting room: share the room number with a friend.
                android.app.Activity a = (android.app.Activity) target;
                // The plain-text ACTION_SEND is wrapped in a chooser, so the user picks the
                // receiving app on every share.
                android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, "来「绘遇」和我一起画画吧，房间号 " + ((paintkit.EmptyListHolder) item).id);
                a.startActivity(android.content.Intent.createChooser(send, "邀请好友"));
                break;
            }
        }
    }
}
