package g9;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// Kotlin's Charsets: a = UTF-8.
public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
