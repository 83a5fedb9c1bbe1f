package G8;

import android.view.View;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import java.util.List;

/** Remove buttons of list entries by case: 17 an engineering-fee quote is removed, then form and result are redrawn.
 * 5: a prank voice category tab: the selector reopens on that category. */
public final class ModeClickListener implements View.OnClickListener {
    private final List entries;
    private final int index;
    private final EngFeeCalcActivity a;
    private com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity prank;
    private kotlin.jvm.internal.Ref.ObjectRef holder;

    public ModeClickListener(List entries, int index, EngFeeCalcActivity activity, int n) {
        this.entries = entries;
        this.index = index;
        this.a = activity;
    }

    public ModeClickListener(com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity activity, int index, kotlin.jvm.internal.Ref.ObjectRef holder, int n) {
        this((List) null, index, null, n);
        this.prank = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (prank != null) {
            prank.selectedStyleIndex = index;
            prank.selectedVoiceIndex = -1;
            ((dialogs.CloseCallback) holder.element).dismiss();
            prank.buildVoiceSelector();
            return;
        }
        entries.remove(index);
        a.renderContent();
        a.renderResult();
    }
}
