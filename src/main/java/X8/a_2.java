package X8;

// Kotlin's Function0, under the name the membership screen's tab and agreement actions still use.
public interface a_2 {
    Object a();
}
