/*
 * Builds, once at class load, a static lookup from copywriting keys to CategoryInfo values, and
 * find reads from it. The map is filled only in the static initializer.
 */
package categories;

import java.util.HashMap;
import java.util.Map;

import model.CategoryInfo;

/** Shown names of the copywriting categories by key. */
public final class CategoryRegistry {
    private static final Map<String, CategoryInfo> BY_KEY = new HashMap<>();

    static {
        // Keys and shown names alternate: each even index holds a key and the next odd index holds
        // its name. The array length must stay even, or pairs[i + 1] runs past the end.
        String[] pairs = {"random_quote", "\u968f\u673a\u4e00\u8a00", "funny_joke", "\u641e\u7b11\u6bb5\u5b50", "poison_soup", "\u6bd2\u9e21\u6c64",
                "kfc_copywriting", "\u75af\u72c2\u661f\u671f\u56db", "classic_love_words", "\u7ecf\u5178\u60c5\u8bdd", "bizarre_dialogue", "\u5947\u8469\u5bf9\u8bdd",
                "tiangou_diary", "\u8214\u72d7\u65e5\u8bb0", "zhanan_quote", "\u6e23\u7537\u8bed\u5f55"};
        for (int i = 0; i < pairs.length; i += 2) BY_KEY.put(pairs[i], new CategoryInfo(pairs[i + 1]));
    }

    public static CategoryInfo find(String key) {
        // Returns null for any key that is not in the table.
        return BY_KEY.get(key);
    }
}
