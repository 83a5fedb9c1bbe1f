package Y8;

public class KotlinIntrinsics extends Intrinsics {
}
