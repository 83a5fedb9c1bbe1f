package books;

import functions.Consumer;
import refs.BooleanHolder;

/** 1 / 2 / 3: a permission toggle of the book editor keeps its new state in the holder. */
public final class ToggleCallback implements Consumer {
    private final BooleanHolder holder;

    public ToggleCallback(BooleanHolder holder, int n) {
        this.holder = holder;
    }

    @Override
    public Object accept(Object value) {
        holder.value = (Boolean) value;
        return null;
    }
}
