package g4;

import android.view.View;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import m3.HistoryRecord;
import kotlin.jvm.functions.Function1;

/**
 * Click dispatcher with two values: 28 shows a BadmintonFeeActivity history record; 8 adds an
 * empty quote to an engineering-fee quote list (first), then EngFeeCalcActivity (second) redraws;
 * 17 confirms an ExamActivity multiple-choice pick; 18 hands an option (second) to its callback (first).
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object first;
    private final int n;
    private final Object second;

    public IndexedClickListener(Object first, int n, Object second) {
        this.first = first;
        this.n = n;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 8: {
                ((java.util.List<String>) first).add("");
                com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity a = (com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity) second;
                a.renderContent();
                a.renderResult();
                break;
            }
            case 28:
                ((BadmintonFeeActivity) first).showHistoryDetail((HistoryRecord) second);
                break;
            case 17: // ExamActivity's 确认答案 of a multiple-choice question
                j4.ExamAction.confirm((com.dorvitra.master.ui.tools.exam.ExamActivity) first, (j4.Question) second);
                break;
            case 18: // an option row: hands the option to its callback
                ((Function1) first).invoke(second);
                break;
        }
    }
}
