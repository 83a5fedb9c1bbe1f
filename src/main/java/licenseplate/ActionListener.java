package licenseplate;

import android.view.View;

import com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity;

import kotlin.jvm.functions.Function0;

/** LicensePlateQueryActivity: 0 back, 1 the keyboard's search key and 2 the search button query, 3 loads the table again. */
public final class ActionListener implements Function0, View.OnClickListener {
    private final LicensePlateQueryActivity a;
    private final int n;

    public ActionListener(LicensePlateQueryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            a.finish();
        } else if (n == 3) {
            a.showPlaceholder = true;
            a.showMessage = false;
            a.refreshList();
            new Thread(new tasks.BackgroundTask(14, a)).start();
        } else {
            a.submitQuery();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
