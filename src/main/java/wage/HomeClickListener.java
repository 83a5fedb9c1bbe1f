package wage;

import android.content.Intent;

import com.dorvitra.master.ui.tools.workwage.WorkHomeActivity;
import com.dorvitra.master.ui.tools.workwage.WorkReceiptActivity;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.functions.Function0;

/**
 * The wage home's controls: 0 back; 1 (today icon) the latest receipt; 2 (text icon) has no screen
 * in this app and does nothing; 3 上班 settles today's shift as configured and shows its receipt.
 */
public final class HomeClickListener implements Function0 {
    private final Object target;
    private final int which;

    public HomeClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public Object invoke() {
        WorkHomeActivity screen = (WorkHomeActivity) target;
        switch (which) {
            case 0:
                screen.finish();
                break;
            case 1:
                if (WorkLogStore.records.isEmpty()) {
                    DimenUtils.showToast(screen, "还没有结算记录", ToastType.WARNING);
                } else {
                    openReceipt(screen, WorkLogStore.records.get(WorkLogStore.records.size() - 1).id);
                }
                break;
            case 3:
                WorkLogStore.settleToday(screen, e -> DimenUtils.showToast(screen, e, ToastType.WARNING), id -> openReceipt(screen, id));
                break;
        }
        return null;
    }

    static void openReceipt(WorkHomeActivity screen, long id) {
        screen.startActivity(new Intent(screen, WorkReceiptActivity.class).putExtra("id", id));
    }
}
