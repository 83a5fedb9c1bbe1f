package s9;

import java.util.List;

public final class l_2 {
    public static <T> List<T> G(T item) { return J8.l_2.i0(item); }
    public static G8.ActionButton H(android.content.Context context) { return new G8.ActionButton(context); }
}
