package common;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import chm.BenefitRow;

/** 5: keeps in result the first CHM file whose file name (lower case) is name. */
public final class DocType implements Function1 {
    private final Ref.ObjectRef result;
    private final String name;

    public DocType(Ref.ObjectRef result, int n, String name) {
        this.result = result;
        this.name = name;
    }

    @Override
    public Object invoke(Object entry) {
        String path = ((BenefitRow) entry).path;
        if (result.element == null && path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT).equals(name)) result.element = entry;
        return null;
    }
}
