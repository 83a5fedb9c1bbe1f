/*
 * Routes a tap on SignalDetectorActivity by its fixed code n, working both as a Kotlin callback
 * and as a view click listener: 0 closes the screen, and any other code switches tabs.
 */
package signal;

import android.view.View;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

import kotlin.jvm.functions.Function0;

/** SignalDetectorActivity: 0 back, 1 the phone tab, 2 the Wi-Fi tab. */
public final class TabClickListener implements Function0, View.OnClickListener {
    private final SignalDetectorActivity a;
    private final int n;

    public TabClickListener(SignalDetectorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // switchTab gets true only for code 2, so code 1 selects the phone tab.
        if (n == 0) a.finish();
        else a.switchTab(n == 2);
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
