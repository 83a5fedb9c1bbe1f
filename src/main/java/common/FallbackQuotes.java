/*
 * A static table filled once when the class loads. Each key maps to an array that here holds a
 * single line, so a caller picking from it always gets that line.
 */
package common;

import java.util.HashMap;
import java.util.Map;

/** Texts a copywriting card shows when its source can't be reached, by category key. */
public final class FallbackQuotes {
    /**
     * A key that is not in the map gives null from get, so a caller needs its own default for an
     * unknown category.
     */
    public static final Map<String, String[]> BY_CATEGORY = new HashMap<>();

    static {
        BY_CATEGORY.put("random_quote", new String[]{"\u751f\u6d3b\u4e0d\u6b62\u773c\u524d\u7684\u82df\u4e14\uff0c\u8fd8\u6709\u8bd7\u548c\u8fdc\u65b9\u3002"});
        BY_CATEGORY.put("poison_soup", new String[]{"\u52aa\u529b\u4e0d\u4e00\u5b9a\u6210\u529f\uff0c\u4f46\u4e0d\u52aa\u529b\u4e00\u5b9a\u5f88\u8f7b\u677e\u3002"});
        BY_CATEGORY.put("classic_love_words", new String[]{"\u4f60\u662f\u6211\u8fd9\u8f88\u5b50\u6700\u559c\u6b22\u7684\u98ce\u666f\u3002"});
    }

    private FallbackQuotes() {
    }
}
