/*
 * Runs one of three toolbar actions on PhotoColorsActivity, chosen by the n fixed at construction:
 * launch the image picker, save the card, or open a dialog with two sliders. The sliders write the
 * title and subtitle sizes straight back to the activity's fields and text views, so the card
 * changes while the dialog is still open.
 */
package photocard;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

import kotlin.jvm.functions.Function0;

/** PhotoColorsActivity's toolbar icons: 0 the text-size dialog, 1 pick a photo, 2 save the card. */
public final class ActionClickListener implements Function0 {
    private final PhotoColorsActivity activity;
    private final int n;

    public ActionClickListener(PhotoColorsActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        PhotoColorsActivity a = activity;
        if (n == 1) {
            a.pickImageLauncher.launch("image/*");
        } else if (n == 2) {
            a.saveCard();
        } else if (n == 0) {
            Dialog dialog = new Dialog(a);
            LinearLayout box = new LinearLayout(a);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(a.dp(24), a.dp(20), a.dp(24), a.dp(20));
            box.setBackgroundColor(a.darkenBaseColor());
            TextView title = new TextView(a);
            TextView subtitle = new TextView(a);
            // The (int) cast truncates the stored size for the label, so 18.5 shows as 18sp.
            title.setText((int) a.titleSize + "sp");
            subtitle.setText((int) a.subtitleSize + "sp");
            box.addView(a.createLabeledRow(title, "标题字号"));
            // The title slider runs from 14 to 40 and starts at the current size; its callback
            // gets the new value boxed as an Integer.
            box.addView(a.createSlider(14, 40, (int) a.titleSize, v -> {
                a.titleSize = (Integer) v;
                title.setText(v + "sp");
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is applied in dp.
                a.titleView.setTextSize(1, a.titleSize);
                // Letter spacing is measured in ems, so 6/size keeps the gap at 6 units of the
                // text size; at 24 that is 0.25em.
                a.titleView.setLetterSpacing(6.0f / a.titleSize);
                return null;
            }));
            box.addView(a.createLabeledRow(subtitle, "副标题字号"));
            box.addView(a.createSlider(8, 24, (int) a.subtitleSize, v -> {
                a.subtitleSize = (Integer) v;
                subtitle.setText(v + "sp");
                a.subtitleView.setTextSize(1, a.subtitleSize);
                // The same rule with 3: at 12 the spacing is 0.25em, about 3 units.
                a.subtitleView.setLetterSpacing(3.0f / a.subtitleSize);
                return null;
            }));
            dialog.setContentView(box);
            dialog.show();
        }
        // Returns null because Function0 must return an Object; any n other than 0, 1 or 2 does
        // nothing.
        return null;
    }
}
