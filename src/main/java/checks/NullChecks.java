package checks;

public class NullChecks extends Y8.Intrinsics {
    public static void checkNotNull(String expression, android.net.Uri value) { checkNotNullExpressionValue(expression, value); }
}
