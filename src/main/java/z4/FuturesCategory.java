package z4;

import java.util.List;

/** A futures category of FuturesPriceQueryActivity's tabs, with the sub-categories of its filter bar. */
public final class FuturesCategory {
    public final String name;
    public final List<String> subCategories;

    public FuturesCategory(String name, List<String> subCategories) {
        this.name = name;
        this.subCategories = subCategories;
    }
}
