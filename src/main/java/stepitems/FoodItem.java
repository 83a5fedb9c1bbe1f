package stepitems;

/** A food of the steps screen: kcal per unit, name, unit. */
public final class FoodItem {
    public final double kcal;
    public final String name;
    public final String unit;

    public FoodItem(double kcal, String name, String unit) {
        this.kcal = kcal;
        this.name = name;
        this.unit = unit;
    }
}
