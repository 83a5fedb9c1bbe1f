package Y8;

// Kotlin's Ref.IntRef.
public final class m_2 {
    public int a;

    public m_2(int unused) {
    }
}
