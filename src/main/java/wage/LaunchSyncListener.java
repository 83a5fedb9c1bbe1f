package wage;

import android.content.Intent;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.workwage.WorkHomeActivity;
import com.dorvitra.master.ui.tools.workwage.WorkLaunchActivity;

import java.util.function.Consumer;

/** The wage tool's first sync: case 0 opens the home screen when it is done, or shows the error in the hint. */
public final class LaunchSyncListener implements Consumer<String> {
    private final Object target;
    private final int which;
    private final TextView hint;

    public LaunchSyncListener(Object target, int which, TextView hint) {
        this.target = target;
        this.which = which;
        this.hint = hint;
    }

    @Override
    public void accept(String error) {
        switch (which) {
            case 0: {
                WorkLaunchActivity screen = (WorkLaunchActivity) target;
                if (error != null) {
                    hint.setText(error);
                    return;
                }
                screen.startActivity(new Intent(screen, WorkHomeActivity.class));
                screen.finish();
                break;
            }
        }
    }
}
