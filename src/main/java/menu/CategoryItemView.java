package menu;

import android.content.Context;

/** One CategoryItem icon drawn in the colour and size given. */
public final class CategoryItemView extends icons.IconView {
    public CategoryItemView(Context context, CategoryItem item, int color, int sizeDp) {
        super(context, item.name().toLowerCase(java.util.Locale.ROOT), color, sizeDp);
    }
}
