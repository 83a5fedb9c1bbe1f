/*
 * Acts as a Kotlin one-argument function that writes a switch's new on/off state into one of three
 * BarcodeExcelActivity flags, chosen by n.
 */
package actions;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;
import kotlin.jvm.functions.Function1;

/** BarcodeExcelActivity's toggles: 0 显示序号列, 1 只显示条形码列, 2 条码下方显示编号 take the new state. */
public final class ToggleConsumer implements Function1 {
    private final BarcodeExcelActivity activity;
    private final int n;

    public ToggleConsumer(BarcodeExcelActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object on) {
        // The argument must be a Boolean, or the cast fails; any n other than 0 or 1 writes
        // showNumberBelow, and null is returned because callers get no value back.
        boolean value = (Boolean) on;
        if (n == 0) activity.showSerialColumn = value;
        else if (n == 1) activity.barcodeOnly = value;
        else activity.showNumberBelow = value;
        return null;
    }
}
