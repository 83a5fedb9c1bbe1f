package J8;

// Kotlin's EmptyList under its short name.
public final class t_2 extends EmptyList {
    public static final t_2 a = new t_2();
}
