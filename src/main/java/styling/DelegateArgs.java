package styling;

import com.dorvitra.master.ui.invite.WithdrawActivity;

import functions.Callback;

/** Blocks run by click helpers: 9 reopens WithdrawActivity's payee form; 4 (a click) is ChmReaderActivity's back. */
public final class DelegateArgs implements Callback, android.view.View.OnClickListener {
    private final int kind;
    private final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 14: // TodoActivity's 未归类 row (target: its ListPanel) shows the open tasks without a list
                ((todo.ListPanel) target).openList(0, "未归类");
                break;
            case 4:
                ((com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity) target).onBackPressed();
                break;
            case 9: {
                WithdrawActivity a = (WithdrawActivity) target;
                a.bindingSaved = true;
                a.buildPage();
                break;
            }
        }
        return null;
    }
}
