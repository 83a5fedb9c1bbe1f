package r6;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import http.HttpClientBuilder;

/** Lazy values by case: 1 WebSourceActivity's HTTP client (15 s connect and read, redirects followed). */
public final class MonthData implements Function0 {
    public MonthData(int n) {
    }

    @Override
    public Object invoke() {
        return new HttpClientBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    }
}
