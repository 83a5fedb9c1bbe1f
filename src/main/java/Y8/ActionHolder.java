package Y8;

// Kotlin's Ref.ObjectRef under this name: value (a from Kotlin).
public final class ActionHolder {
    public Object value;

    public ActionHolder(int unused) {
    }

    public Object getA() { return value; }
    public void setA(Object a) { value = a; }
}
