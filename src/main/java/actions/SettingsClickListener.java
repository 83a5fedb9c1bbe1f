package actions;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.auth.LoginActivity;
import com.dorvitra.master.ui.settings.SwitchAccountActivity;

/** Click dispatcher of SwitchAccountActivity: 0 back, 1 add an account (sign in with another one). */
public final class SettingsClickListener implements View.OnClickListener {
    private final SwitchAccountActivity a;
    private final int n;

    public SettingsClickListener(SwitchAccountActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.finish();
        else a.startActivity(new Intent(a, LoginActivity.class));
    }
}
