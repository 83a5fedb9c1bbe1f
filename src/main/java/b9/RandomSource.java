package b9;

public final class RandomSource extends a_2 {
}
