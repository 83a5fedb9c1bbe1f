package checks;

public class PropertyChecks extends Y8.Intrinsics {
}
