package providers;

import X8.a_2;
import http.HttpClientBuilder;

/** Case 24: the lazy HTTP client of SimulatedStockActivity. */
public final class HttpClientSupplier implements a_2 {
    public HttpClientSupplier(int n) {
    }

    @Override
    public Object a() {
        return new HttpClientBuilder().build();
    }
}
