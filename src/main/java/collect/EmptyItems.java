package collect;

/** The shared empty list under this name: J8.EmptyList. */
public final class EmptyItems extends J8.EmptyList {
    public static final EmptyItems INSTANCE = new EmptyItems();
}
