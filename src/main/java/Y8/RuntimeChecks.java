package Y8;

public class RuntimeChecks extends Intrinsics {
}
