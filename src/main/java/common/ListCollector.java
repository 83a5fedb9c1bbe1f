package common;

import java.util.List;

import kotlin.jvm.functions.Function1;
import chm.BenefitRow;

/** 16: collects the HTML pages of a CHM book into the list. */
public final class ListCollector implements Function1 {
    private final List list;

    public ListCollector(int n, List list) {
        this.list = list;
    }

    @Override
    public Object invoke(Object entry) {
        String path = ((BenefitRow) entry).path.toLowerCase(java.util.Locale.ROOT);
        if (path.endsWith(".htm") || path.endsWith(".html")) list.add(entry);
        return null;
    }
}
