package j3;

import android.view.View;

/** A click handed on to another listener (case 4: ImageFocusCutoutActivity's preview). */
public final class ChoiceHolder implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ChoiceHolder(int n, View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
