/*
 * Holds the eight colour ints of the tic-tac-toe screen, fixed at construction from
 * ThemeUtils.isDark. Primary and danger are the same in both themes, onSurface repeats text, and
 * border is 0.
 */
package game;

import android.content.Context;

import theme.ThemeUtils;

/** TicTacToeActivity's colours, light or dark with the app's theme. */
public final class Category {
    public final int background, text, subText, primary, surface, danger, onSurface, border;

    Category(boolean dark) {
        background = dark ? 0xFF121212 : 0xFFF5F6FA;
        text = dark ? 0xFFFFFFFF : 0xFF1F2329;
        subText = dark ? 0xFF9AA0A6 : 0xFF8A8F99;
        primary = 0xFF3B82F6;
        surface = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        danger = 0xFFF04438;
        onSurface = text;
        border = 0;
    }

    public static Category of(Context context) {
        return new Category(ThemeUtils.isDark(context));
    }
}
