package D3;

import kotlin.jvm.functions.Function1;
import functions.Consumer;

/** Slider listener by case: 14 hands the slider's value to the given block. */
public final class SliderListener implements Function1 {
    private final Consumer block;
    private final int n;

    public SliderListener(Consumer block, int n) {
        this.block = block;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        return block.invoke(value);
    }
}
