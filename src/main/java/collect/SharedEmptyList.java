package collect;

/** The shared empty list under this name: J8.EmptyList. */
public final class SharedEmptyList extends J8.EmptyList {
    public static final SharedEmptyList INSTANCE = new SharedEmptyList();
}
