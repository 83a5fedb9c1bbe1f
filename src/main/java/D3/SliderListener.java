package D3;

import X8.l_2;
import functions.Consumer;

/** Slider listener by case: 14 hands the slider's value to the given block. */
public final class SliderListener implements l_2 {
    private final Consumer block;
    private final int n;

    public SliderListener(Consumer block, int n) {
        this.block = block;
        this.n = n;
    }

    @Override
    public Object h(Object value) {
        return block.invoke(value);
    }
}
