/*
 * Serves as both a click listener and a Kotlin Function0, so the same action can be attached to a
 * view or passed as a callback. onClick just calls invoke, where kind 0 calls selectTab(0, false)
 * and any other kind finishes the activity.
 */
package giteehost;

import android.view.View;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import kotlin.jvm.functions.Function0;

/** GiteeImageHostActivity's actions by case: 0 opens the config tab, 1 goes back. */
public final class ActionListener implements View.OnClickListener, Function0 {
    private final GiteeImageHostActivity screen;
    private final int kind;

    public ActionListener(GiteeImageHostActivity screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        if (kind == 0) screen.selectTab(0, false);
        else screen.finish();
        return null;
    }
}
