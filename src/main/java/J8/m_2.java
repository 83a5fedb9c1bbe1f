package J8;

import java.util.List;

public class m_2 {
    public static int n0(Iterable items, int fallback) { return ListUtils.collectionSizeOrDefault(items, fallback); }
    public static List o0(Iterable lists) { return ListUtils.flatten(lists); }
}
