package r6;

import java.util.concurrent.TimeUnit;

import X8.a_2;
import http.HttpClientBuilder;

/** Lazy values by case: 1 WebSourceActivity's HTTP client (15 s connect and read, redirects followed). */
public final class MonthData implements a_2 {
    public MonthData(int n) {
    }

    @Override
    public Object a() {
        return new HttpClientBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    }
}
