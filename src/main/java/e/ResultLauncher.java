package e;

/** What screens call on an activity-result launcher (ActivityResultLauncherImpl is the one implementation). */
public interface ResultLauncher {
    void launch(Object input);
}
