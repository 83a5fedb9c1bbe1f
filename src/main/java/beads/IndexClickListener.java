package beads;

import android.view.View;

import functions.Consumer;

/** 0: a chip hands its index to the row's block. */
public final class IndexClickListener implements View.OnClickListener {
    private final int index;
    private final Consumer onClick;

    public IndexClickListener(int index, int n, Consumer onClick) {
        this.index = index;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        onClick.accept(index);
    }
}
