/*
 * Forwards a printer-list change to one activity's updatePrinterStatus, the activity type chosen
 * by n.
 */
package H2;

import com.dorvitra.master.ui.files.print.ComposePaperActivity;
import com.dorvitra.master.ui.files.print.LabelActivity;

import java.util.List;

/** Printer-list listener: 0 ComposePaperActivity, 1 LabelActivity status chip. */
public final class ChmBook {
    private final Object target;
    private final int n;

    public ChmBook(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    public void onPrintersChanged(List printers) {
        // target must be of the activity type n names or the cast throws; any other n ignores the
        // change.
        switch (n) {
            case 0:
                ((ComposePaperActivity) target).updatePrinterStatus(printers);
                break;
            case 1:
                ((LabelActivity) target).updatePrinterStatus(printers);
                break;
        }
    }

    /**
     * Alias that takes the same path.
     */
    public void onStatus(List printers) {
        onPrintersChanged(printers);
    }
}
