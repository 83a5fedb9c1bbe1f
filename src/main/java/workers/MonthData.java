package workers;

import java.util.List;

import O3.FileItem;

/** Case 17: sends the background remover's image to the server (the result is a PNG with a clear background). */
public final class MonthData implements Runnable {
    private final Object target;
    private final FileItem item;
    private final String token;
    private final int n;

    public MonthData(Object target, FileItem item, String token, int n) {
        this.target = target;
        this.item = item;
        this.token = token;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 17) ((O3.ToolActivity) target).convert(null, "/scan/background", List.of(item), token);
    }
}
