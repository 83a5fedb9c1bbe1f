package P2;

import android.app.Activity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Background runner, 29 (RecipeActivity): runs task here, then hands done its result, or its failure, on the UI thread. */
public final class MembershipPlan implements Runnable {
    private final Function0 task;
    private final Activity activity;
    private final Function1 done;

    public MembershipPlan(Function0 task, Activity activity, Function1 done, int n) {
        this.task = task;
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = task.invoke();
        } catch (RuntimeException e) {
            result = e;
        }
        Object shown = result;
        activity.runOnUiThread(() -> done.invoke(shown));
    }
}
