package J8;

import kotlin.Pair;

import java.util.Map;

public class z_2 {
    public static Map Q0(Pair pair) { return MapUtils.mapOf(pair); }
    public static Map R0(Pair... pairs) { return MapUtils.mapOf(pairs); }
}
