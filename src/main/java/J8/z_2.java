package J8;

import I8.b_2;

import java.util.Map;

public class z_2 {
    public static Map Q0(b_2 pair) { return MapUtils.mapOf(pair); }
    public static Map R0(b_2... pairs) { return MapUtils.mapOf(pairs); }
}
