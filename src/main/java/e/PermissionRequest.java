package e;

/** Another name screens give the launcher type (permission launchers). */
public interface PermissionRequest extends ResultLauncher {
}
