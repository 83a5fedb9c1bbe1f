package G8;

import android.view.View;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import java.util.List;

/** Remove buttons of list entries by case: 17 an engineering-fee quote is removed, then form and result are redrawn. */
public final class ModeClickListener implements View.OnClickListener {
    private final List entries;
    private final int index;
    private final EngFeeCalcActivity a;

    public ModeClickListener(List entries, int index, EngFeeCalcActivity activity, int n) {
        this.entries = entries;
        this.index = index;
        this.a = activity;
    }

    @Override
    public void onClick(View v) {
        entries.remove(index);
        a.renderContent();
        a.renderResult();
    }
}
