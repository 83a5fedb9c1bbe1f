/*
 * Serves two MomentsCopywritingActivity buttons by kind: 0 copies the card's text to the clipboard
 * and toasts, 1 advances to the next theme and runs RecipeLoadTask case 24 on the activity; any
 * other kind does nothing.
 */
package c6;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.momentscopywriting.MomentsCopywritingActivity;

import widgets.ToastUtils;

/** MomentsCopywritingActivity's buttons: 0 copies the card's text, 1 moves to the next theme and asks for its copy. */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MomentsCopywritingActivity a = (MomentsCopywritingActivity) target;
        switch (kind) {
            case 0:
                if (a.copyTextView == null || a.copyTextView.length() == 0) return;
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("moments", a.copyTextView.getText()));
                ToastUtils.show(a, "已复制");
                break;
            case 1:
                // Ignored while a request is pending or no themes exist; the empty check also
                // keeps the modulo below from dividing by zero.
                if (a.items.isEmpty() || a.isRequesting) return;
                // Wraps around: with 3 themes, index 2 goes to 0.
                a.currentIndex = (a.currentIndex + 1) % a.items.size();
                new U2.RecipeLoadTask(24, a).run();
                break;
        }
    }
}
