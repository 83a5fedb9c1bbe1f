package s9;

import android.content.Context;

import G8.ActionButton;

import java.util.Arrays;
import java.util.List;

public final class ButtonFactory {
    public static ActionButton create(Context context) {
        return new ActionButton(context);
    }

    public static ActionButton createButton(Context context) {
        return create(context);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }
}
