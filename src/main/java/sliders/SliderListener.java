package sliders;

import X8.l_2;

/** 4: a slider's value handed on to the consumer. */
public final class SliderListener implements l_2 {
    private final l_2 consumer;

    public SliderListener(l_2 consumer, int n) {
        this.consumer = consumer;
    }

    @Override
    public Object h(Object value) {
        return consumer.h(value);
    }
}
