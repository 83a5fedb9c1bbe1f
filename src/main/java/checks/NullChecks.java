package checks;

public class NullChecks extends Y8.Intrinsics {
}
