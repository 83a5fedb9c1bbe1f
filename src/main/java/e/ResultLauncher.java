package e;

/** What screens call on an activity-result launcher (h_2 is the one implementation). */
public interface ResultLauncher {
    void launch(Object input);

    void a(Object input);
}
