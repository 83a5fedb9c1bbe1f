package X8;

// Function0 under this name.
public interface Action extends a_2 {
}
