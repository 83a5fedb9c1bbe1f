package checks;

public class LateinitChecks extends Y8.Intrinsics {
}
