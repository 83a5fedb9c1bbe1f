package C2;

import android.view.View;

import Y8.o_2;
import dialogs.CloseCallback;

/** 24: closes the sheet held in the holder (the prank voice selector's confirm button). */
public final class HolderClickListener implements View.OnClickListener {
    private final o_2 holder;

    public HolderClickListener(o_2 holder, int n) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((CloseCallback) holder.a).dismiss();
    }
}
