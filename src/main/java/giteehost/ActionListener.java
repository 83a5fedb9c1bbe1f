package giteehost;

import android.view.View;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import X8.a_2;

/** GiteeImageHostActivity's actions by case: 0 opens the config tab, 1 goes back. */
public final class ActionListener implements View.OnClickListener, a_2 {
    private final GiteeImageHostActivity screen;
    private final int kind;

    public ActionListener(GiteeImageHostActivity screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        a();
    }

    @Override
    public Object a() {
        if (kind == 0) screen.selectTab(0, false);
        else screen.finish();
        return null;
    }
}
