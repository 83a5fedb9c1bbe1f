package common;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

/** Action by case: 1 selects WzryHeroVoiceActivity's skin tab i and shows its voices. */
public final class CategoryClickListener implements Runnable {
    private final WzryHeroVoiceActivity a;
    private final int index;
    private final int n;

    public CategoryClickListener(WzryHeroVoiceActivity a, int index, int n) {
        this.a = a;
        this.index = index;
        this.n = n;
    }

    @Override
    public void run() {
        a.selectedSkinIndex = index;
        a.renderContent();
    }
}
