package beads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The bead colour cards. A plain stand-in card of 24 basic colours (codes A01 to A24) and its 12-colour subset:
 * the app's own cards were not in its files.
 */
public final class PaletteLoader {
    private static final String[] BASIC = {"#FFFFFF", "#000000", "#8A8A8A", "#C8C8C8", "#E0252B", "#F2707A", "#F5862C", "#FFD23F",
            "#FFF3A0", "#8BC34A", "#2E8B3A", "#1F9E89", "#7FD3E8", "#2E7DE0", "#1B3A8C", "#7B4FC9", "#C9A0E8", "#E85AA8",
            "#8B5A2B", "#C8945A", "#F2D2B0", "#5C3A21", "#FFB6C1", "#556B2F"};

    private PaletteLoader() {
    }

    public static List<Palette> load(Context context) {
        List<BeadColor> all = new ArrayList<>();
        for (int i = 0; i < BASIC.length; i++) {
            String code = String.format("A%02d", i + 1);
            all.add(new BeadColor(code, code, BASIC[i]));
        }
        List<Palette> palettes = new ArrayList<>();
        palettes.add(new Palette("基础色", all));
        palettes.add(new Palette("精简色", all.subList(0, 12)));
        return palettes;
    }
}
