package components;

import kotlin.jvm.functions.Function1;

/** Per-item answers of LanTransferActivity's shared list: 18 can drag (yes), 19 thumbnail (none, a type badge shows). */
public final class ClientConfig implements Function1 {
    private final int n;

    public ClientConfig(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        return n == 18 ? Boolean.TRUE : null;
    }
}
