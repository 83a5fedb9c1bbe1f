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
