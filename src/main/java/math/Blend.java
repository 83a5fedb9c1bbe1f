package math;

/** (a - b) * c + d, the linear mix the screens inline. */
public final class Blend {
    private Blend() {
    }

    public static float mix(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
