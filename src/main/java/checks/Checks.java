package checks;

public class Checks extends Y8.Intrinsics {
}
