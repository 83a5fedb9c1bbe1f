/*
 * Gives null and lateinit checks in the style of Kotlin's runtime. Each null check throws a
 * NullPointerException whose message names the expression or parameter. The lateinit check throws
 * UninitializedPropertyAccessException. The short-named and alternatively named methods at the end
 * only forward to the full ones, so every name gives the same exception and message.
 */
package Y8;

import kotlin.UninitializedPropertyAccessException;

// Kotlin's null and lateinit checks, as the decompiled code calls them.
public class Intrinsics {

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal. Otherwise a's equals decides, and a null a with a non-null b is
        // unequal.
        return a == null ? b == null : a.equals(b);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        // For example, name "user" gives "lateinit property user has not been initialized".
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        // For example, expression "view" with a null value gives "view must not be null".
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNull(Object value) {
        // Throws with no message, unlike the overload below.
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static boolean b(Object a, Object b) { return areEqual(a, b); }
    public static void c(Object value) { checkNotNull(value); }
    public static void e(String expression, Object value) { checkNotNullExpressionValue(expression, value); }
    public static void f(String name, Object value) { checkNotNullParameter(name, value); }
    public static void j(String name) { throwUninitializedPropertyAccessException(name); }
    public static void throwUninitialized(String name) { throwUninitializedPropertyAccessException(name); }
    public static void throwUninitializedPropertyAccess(String name) { throwUninitializedPropertyAccessException(name); }
    public static void checkNotNullExpression(String expression, Object value) { checkNotNullExpressionValue(expression, value); }
    public static void checkExpressionNotNull(String expression, Object value) { checkNotNullExpressionValue(expression, value); }
    public static void checkNotNullValue(String expression, Object value) { checkNotNullExpressionValue(expression, value); }
}
