package g9;

public class p_2 {
    public static Double O(String s) { return StringUtils.toDoubleOrNull(s); }
}
