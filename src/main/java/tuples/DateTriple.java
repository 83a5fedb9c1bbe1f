package tuples;

// A triple with public fields first, second and third.
public final class DateTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public DateTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
