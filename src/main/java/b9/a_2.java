package b9;

import java.util.Random;

// Kotlin's Random: b = nextFloat, d = nextInt(until).
public class a_2 extends Random {
    public final float b() { return nextFloat(); }
    public final int d(int until) { return nextInt(until); }
}
