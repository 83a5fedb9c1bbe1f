package giteehost;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import kotlin.jvm.functions.Function1;

/** GiteeImageHostActivity's helpers by case: 0 converts dp to px (toPx), 1 shows the tab the tab bar reports (invoke). */
public final class DpConverter implements Function1 {
    private final GiteeImageHostActivity screen;

    public DpConverter(GiteeImageHostActivity screen, int kind) {
        this.screen = screen;
    }

    public Object toPx(int dp) {
        return (int) (dp * screen.getResources().getDisplayMetrics().density);
    }

    @Override
    public Object invoke(Object index) {
        screen.selectTab((Integer) index, false);
        return null;
    }
}
