package toolkit;

import android.content.Context;

/** RecipeDetailActivity's colours: the recipe screens' palette, with the soft accent behind tag chips. */
public final class ThemePalette extends W6.ThemePalette {
    public ThemePalette(Context context) {
        super(context);
    }

    public static int getResolveTextColor(ThemePalette p) {
        return accentSoft(p);
    }
}
