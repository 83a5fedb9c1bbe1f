package J8;

import java.util.Comparator;
import java.util.List;

public class p_2 {
    public static void q0(List list, Comparator comparator) { ListUtils.sortWith(list, comparator); }
}
