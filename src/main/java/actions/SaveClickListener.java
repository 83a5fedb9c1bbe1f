package actions;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Click dispatcher: 25 a DiaryActivity filter-panel preset chip hands its preset to the panel's function in holder. */
public final class SaveClickListener implements View.OnClickListener {
    private final Ref.ObjectRef holder;
    private final Object preset;
    private final List views;
    private final Object target;
    private final int n;

    public SaveClickListener(Ref.ObjectRef holder, Object preset, List views, Object target, int n) {
        this.holder = holder;
        this.preset = preset;
        this.views = views;
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 25) ((Function1) holder.element).invoke(preset);
    }
}
