package stepitems;

/** An exercise of the steps screen with its METs value. */
public final class ExerciseItem {
    public final String name;
    public final double mets;

    public ExerciseItem(String name, double mets) {
        this.name = name;
        this.mets = mets;
    }
}
