/*
 * Copies a fixed string to the system clipboard as plain text and confirms with a short toast.
 * Only n 6 has an action, and for it the target must be a Context.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Click dispatcher: 6 TextExtractResultActivity's "复制文字" copies the extracted text. */
public final class FriendActionListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final String text;

    public FriendActionListener(Object target, int n, String text) {
        this.target = target;
        this.n = n;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Any n other than 6 falls through the switch, so the click is ignored.
        switch (n) {
            case 6:
                Context c = (Context) target;
                ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(c, "已复制", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
