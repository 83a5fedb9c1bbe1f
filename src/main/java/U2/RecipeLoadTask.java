package U2;

import com.dorvitra.master.ui.tools.momentscopywriting.MomentsCopywritingActivity;

/** 24: MomentsCopywritingActivity builds its card (once laid out) and asks for the theme's copy. */
public final class RecipeLoadTask implements Runnable {
    private final int kind;
    private final Object target;

    public RecipeLoadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MomentsCopywritingActivity a = (MomentsCopywritingActivity) target;
        a.buildCard();
        a.startGeneration();
    }
}
