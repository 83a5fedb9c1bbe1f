package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 10 VideoParseConfigActivity's text buttons run their action; 18, 19 and 20 run a Callback. */
public final class IdClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public IdClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 10:
                ((Function0) target).invoke();
                break;
            case 18: // LolRankActivity's tabs and chips
            case 19: // LolRankActivity's sheet rows
            case 20:
            case 25: // MyAccountBooksActivity's action-sheet rows
                ((functions.Callback) target).invoke();
                break;
        }
    }
}
