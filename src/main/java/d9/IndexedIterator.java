package d9;

// The progression iterator under the names hasNext / hasMore that some callers read.
public class IndexedIterator extends b_2 {
    public boolean hasNext;
    public boolean hasMore;

    public IndexedIterator(int first, int last, int step) {
        super(first, last, step);
        hasNext = hasMore = c;
    }

    @Override
    public int nextInt() {
        int value = super.nextInt();
        hasNext = hasMore = c;
        return value;
    }
}
