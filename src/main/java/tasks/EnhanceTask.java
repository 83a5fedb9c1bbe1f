package tasks;

import java.util.List;

import O3.FileItem;

/** Case 7: sends the certificate tool's first image to the server to be enhanced. */
public final class EnhanceTask implements Runnable {
    private final Object target;
    private final FileItem item;
    private final String token;
    private final int n;

    public EnhanceTask(Object target, FileItem item, String token, int n) {
        this.target = target;
        this.item = item;
        this.token = token;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 7) ((O3.ToolActivity) target).convert(null, "/scan/certificate/enhance", List.of(item), token);
    }
}
