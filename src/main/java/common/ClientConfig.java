package common;

import kotlin.jvm.functions.Function0;

/**
 * Lazy values: 27 the AES key of PreMarketValuationActivity's quote tokens. The key sat in the
 * missing class and is hidden; none is put in place, so a token cannot be decoded.
 */
public final class ClientConfig implements Function0<Object> {
    private final int n;

    public ClientConfig(int n) {
        this.n = n;
    }

    @Override
    public Object invoke() {
        return new byte[0];
    }
}
