package C2;

import android.view.View;

import kotlin.jvm.internal.Ref;
import dialogs.CloseCallback;

/** 24: closes the sheet held in the holder (the prank voice selector's confirm button). */
public final class HolderClickListener implements View.OnClickListener {
    private final Ref.ObjectRef holder;

    public HolderClickListener(Ref.ObjectRef holder, int n) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((CloseCallback) holder.element).dismiss();
    }
}
