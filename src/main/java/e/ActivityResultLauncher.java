package e;

/** Another name screens give the launcher type. */
public interface ActivityResultLauncher extends ResultLauncher {
}
