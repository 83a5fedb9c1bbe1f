package g9;

public class q_2 {
    public static Integer R(String s) { return StringUtils.toIntOrNull(s); }
    public static Long T(String s) { return StringUtils.toLongOrNull(s); }
}
