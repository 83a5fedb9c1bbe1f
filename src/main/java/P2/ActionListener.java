/*
 * Dispatches on kind alone: an unlisted kind does nothing, and target must have the type its case
 * casts to. invoke lets the same object serve as a no-argument callback and returns null.
 */
package P2;

import android.app.Activity;
import android.view.View;
import kotlin.jvm.functions.Function0;

/**
 * Click dispatcher (also as a Function0): 5 saves LightSalaryPayslipActivity's payslip card to the
 * gallery; 3, 14, 24 and 10 close the screen (PrankVoiceActivity's, RecipeCookActivity's, MomentsCopywritingActivity's and AccountBookSearchActivity's back).
 */
public final class ActionListener implements View.OnClickListener, Function0 {
    private final int kind;
    private final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                savePayslip((com.dorvitra.master.ui.tools.lightsalary.LightSalaryPayslipActivity) target);
                break;
            case 3:
            case 14:
            case 24:
            case 10:
                ((Activity) target).finish();
                break;
        }
    }

    @Override
    public Object invoke() {
        // Passing null causes no trouble because onClick never reads the view.
        onClick(null);
        return null;
    }

    static void savePayslip(com.dorvitra.master.ui.tools.lightsalary.LightSalaryPayslipActivity a) {
        View card = a.contentHost.getChildAt(0);
        // The bitmap is at least 1×1 because createBitmap rejects a size of zero, for example
        // before the card has been laid out.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        // Filled with the screen's background first, so transparent parts of the card are not
        // transparent in the saved PNG.
        bitmap.eraseColor(a.lightBackground.backgroundColor);
        card.draw(new android.graphics.Canvas(bitmap));
        // The file name is built from the payslip's year and month.
        boolean saved = E8.GallerySaver.savePng(a, bitmap, "payslip_" + a.getYear() + "_" + a.getMonth());
        E8.DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? E8.ToastType.SUCCESS : E8.ToastType.ERROR);
    }
}
