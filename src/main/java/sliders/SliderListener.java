package sliders;

import kotlin.jvm.functions.Function1;

/** 4: a slider's value handed on to the consumer. */
public final class SliderListener implements Function1 {
    private final Function1 consumer;

    public SliderListener(Function1 consumer, int n) {
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object value) {
        return consumer.invoke(value);
    }
}
