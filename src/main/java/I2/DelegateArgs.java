package I2;

import kotlin.jvm.functions.Function0;

/** Callback dispatcher of the friend screens: title-bar back of 0 AddFriendActivity, 1 FriendQRActivity, 3 IntimacyActivity;
 * 11 TodayFoodActivity's next pick; 20 PptToImageActivity's quality choice; 29 makes the recently-used store. */
public final class DelegateArgs implements Function0 {
    public final int kind;
    public final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            case 1:
            case 3:
                ((android.app.Activity) target).finish();
                break;
            case 20: { // PptToImageActivity's quality chip
                com.dorvitra.master.ui.tools.ppttoimage.PptToImageActivity a = (com.dorvitra.master.ui.tools.ppttoimage.PptToImageActivity) target;
                a.chooseOption("画质", a.qualityLabels, a.dpiLabels, a.qualityIndex, i -> {
                    a.qualityIndex = i;
                    a.getResultContainer().removeAllViews();
                    a.showQualityPicker();
                });
                break;
            }
            case 11:
                ((com.dorvitra.master.ui.tools.todayfood.TodayFoodActivity) target).refreshResult();
                break;
            case 29:
                return new B2.InsetsControllerBase((android.content.Context) target);
        }
        return null;
    }
}
