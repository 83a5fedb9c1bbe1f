package H2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function0;

/**
 * The printers the print screens know (paired ones, connected or not) and who listens for changes. The one
 * printer that can be found nearby is the stand-in printer (see InsetsControllerBase).
 */
public final class PrinterRegistry {
    public static final List<ChmBook> listeners = new ArrayList<>();
    public static final List<InsetsControllerBase> printers = new ArrayList<>();
    public static final List<InsetsControllerBase> current = printers;
    public static final InsetsControllerBase standIn = new InsetsControllerBase("模拟打印机");

    private PrinterRegistry() {
    }

    /** A screen starts watching the printers; the stand-in has no service to bind. */
    public static void register(Context context) {
    }

    /** A screen stops watching the printers; the stand-in has nothing to release. */
    public static void unregister(Context context) {
    }

    public static void notifyChanged() {
        for (ChmBook listener : new ArrayList<>(listeners)) listener.onPrintersChanged(printers);
    }

    /** Connects a nearby printer (pairing it) or disconnects a connected one. */
    public static void toggle(InsetsControllerBase printer) {
        if (!printers.contains(printer)) printers.add(printer);
        printer.connected = !printer.connected;
        notifyChanged();
    }

    /** The printer picker: one row per nearby printer, made by row(text, onClick); a tap connects or disconnects. */
    public static void showPicker(Context context, BiFunction<String, Function0, View> row) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, 0, pad, 0);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择打印机").setView(list)
                .setNegativeButton("取消", null).create();
        list.addView(row.apply(standIn.name + (standIn.connected ? "（已连接，点按断开）" : ""), () -> {
            toggle(standIn);
            dialog.dismiss();
            return null;
        }));
        dialog.show();
    }

    /** Renders doc at 203 dpi (8 px/mm) and sends it to the connected printer. */
    public static void print(Context context, PreviewView.Doc doc) {
        InsetsControllerBase printer = null;
        for (InsetsControllerBase p : printers) if (p.isConnected()) printer = p;
        if (printer == null) {
            Toast.makeText(context, "请先连接打印机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            printer.print(PreviewView.render(doc, 8f), new File(context.getFilesDir(), "printed"));
            Toast.makeText(context, "已发送到" + printer.name, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "打印失败", Toast.LENGTH_SHORT).show();
        }
    }
}
