package i4;

import kotlin.jvm.functions.Function1;
import s6.SelectedPdf;

/** Row texts of the PDF merge list: 16 the file name, 17 the subtitle (none); 29 a Word merge row's file name; 12 the PDF compress file name, 13 its subtitle (none). */
public final class ItemMapper implements Function1 {
    private final int n;

    public ItemMapper(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        switch (n) {
            case 16:
                return ((SelectedPdf) item).name;
            case 29:
                return ((O3.FileItem) item).name;
            case 12:
                return item;
            default:
                return null;
        }
    }
}
