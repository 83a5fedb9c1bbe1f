package I8;

// A pair with public fields first and second (typed where a caller names the types).
public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() { return first; }

    public B getSecond() { return second; }
}
