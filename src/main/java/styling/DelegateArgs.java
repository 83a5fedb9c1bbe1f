package styling;

import com.dorvitra.master.ui.invite.WithdrawActivity;

import functions.Callback;

/** Blocks run by click helpers: 9 reopens WithdrawActivity's payee form. */
public final class DelegateArgs implements Callback {
    private final int kind;
    private final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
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
