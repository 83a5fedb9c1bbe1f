package common;

import java.util.Locale;

import X8.l_2;
import Y8.o_2;
import chm.BenefitRow;

/** 5: keeps in result the first CHM file whose file name (lower case) is name. */
public final class DocType implements l_2 {
    private final o_2 result;
    private final String name;

    public DocType(o_2 result, int n, String name) {
        this.result = result;
        this.name = name;
    }

    @Override
    public Object h(Object entry) {
        String path = ((BenefitRow) entry).path;
        if (result.a == null && path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT).equals(name)) result.a = entry;
        return null;
    }
}
