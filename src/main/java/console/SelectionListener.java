/*
 * Writes a segmented-control choice into the console activity's form state, choosing the field by
 * kind. It then calls restoreFormInputs so the visible form matches the new state.
 */
package console;

import com.dorvitra.master.ui.messages.OfficialConsoleActivity;

import kotlin.jvm.functions.Function1;

/** OfficialConsoleActivity's segment picks (index): 0 audience, 1 text or card, 2 card target; then the form is rebuilt. */
public final class SelectionListener implements Function1 {
    private static final String[] TARGETS = {"app_update", "url", "tool"};
    private final OfficialConsoleActivity activity;
    private final int kind;

    public SelectionListener(OfficialConsoleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        // The index arrives boxed as the Kotlin function's argument.
        int i = (Integer) index;
        // For kind 1, index 1 selects card mode and 0 selects plain text. For kind 2, the index
        // picks from TARGETS, so 1 gives "url".
        if (kind == 0) activity.audienceType = i;
        else if (kind == 1) activity.cardMode = i == 1;
        else activity.targetType = TARGETS[i];
        activity.restoreFormInputs();
        return null;
    }
}
