package K7;

/** A food of TodayFoodActivity's custom library. */
public final class FoodItem {
    public final String name;

    public FoodItem(String name) {
        this.name = name;
    }
}
