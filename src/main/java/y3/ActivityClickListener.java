/*
 * Runs BmiActivity's click actions, chosen by the case number given at construction: closing the
 * screen, resetting the form, or opening a web page through a view intent.
 */
package y3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;

/** BmiActivity clicks: 0 back, 1 reset, 2 open the source page (BmiActivity.TAG, a hidden address). */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // The target has to be a BmiActivity, or the first click throws ClassCastException.
        BmiActivity a = (BmiActivity) target;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                a.heightInput.setText("");
                a.weightInput.setText("");
                a.ageInput.setText("");
                // The reset restores male and activity index 1, then updateGenderToggles and
                // recalculate bring the toggles and result in line with the cleared inputs.
                a.isMale = true;
                a.selectedActivityIndex = 1;
                a.updateGenderToggles();
                a.recalculate();
                break;
            case 2:
                try {
                    a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BmiActivity.TAG)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(a, "无法打开链接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
