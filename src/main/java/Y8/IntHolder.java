package Y8;

// Kotlin's Ref.IntRef under this name: total (a from Kotlin).
public final class IntHolder {
    public int total;

    public IntHolder(int unused) {
    }

    public int getA() { return total; }
    public void setA(int a) { total = a; }
}
