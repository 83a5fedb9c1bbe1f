package providers;

import kotlin.jvm.functions.Function0;
import http.HttpClientBuilder;

/** Case 24: the lazy HTTP client of SimulatedStockActivity. */
public final class HttpClientSupplier implements Function0 {
    public HttpClientSupplier(int n) {
    }

    @Override
    public Object invoke() {
        return new HttpClientBuilder().build();
    }
}
