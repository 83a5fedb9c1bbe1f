/*
 * Callback that stores value into a field chosen by case n on the target activity and then
 * refreshes that screen; n also decides the type the target is cast to. Cases other than 14, 15,
 * 19 and 23 do nothing, and invoke always returns null.
 */
package A2;

import com.dorvitra.master.ui.tools.imagefocuscutout.ImageFocusCutoutActivity;

import functions.Callback;

/** Callback by case: 14 ExamActivity's subject card; 15 ImageFocusCutoutActivity's mode button → filterMode; 19 a rounded-corners preset; 23 BatchFormatConverterActivity's format chip. */
public final class CategoryClickListener implements Callback {
    private final Object target;
    /**
     * The value written to the target's field: radiusPercent, selectedFormat, subject or
     * filterMode, by case.
     */
    private final int value;
    private final int n;

    public CategoryClickListener(Object target, int value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 19: { // ImageRoundedCornersActivity's preset chip → radiusPercent
                com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity a = (com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity) target;
                // The field and its label are updated first, so the preset, badge and preview
                // refreshes that follow run with the new radius in place.
                a.radiusPercent = value;
                a.radiusLabel.setText("圆角半径 " + value + "%");
                a.updatePresetSelection();
                a.updateInfoBadge();
                a.renderPreview();
                break;
            }
            case 23: {
                com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity a = (com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity) target;
                // The field is set first and then refreshFormatChips runs; case 23 changes nothing
                // else.
                a.selectedFormat = value;
                a.refreshFormatChips();
                break;
            }
            case 14: { // ExamActivity's subject card → subject
                com.dorvitra.master.ui.tools.exam.ExamActivity a = (com.dorvitra.master.ui.tools.exam.ExamActivity) target;
                a.subject = value;
                a.showHome();
                break;
            }
            case 15: {
                ImageFocusCutoutActivity a = (ImageFocusCutoutActivity) target;
                // The new mode is stored before rebuildContent runs.
                a.filterMode = value;
                a.rebuildContent();
                break;
            }
        }
        return null;
    }
}
