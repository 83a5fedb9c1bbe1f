package components;

import X8.l_2;

/** Per-item answers of LanTransferActivity's shared list: 18 can drag (yes), 19 thumbnail (none, a type badge shows). */
public final class ClientConfig implements l_2 {
    private final int n;

    public ClientConfig(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        return n == 18 ? Boolean.TRUE : null;
    }
}
