package r8;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.websource.WebSourceActivity;

import functions.Callback;

/** WebSourceActivity's source actions: 0 copy, 1 share. */
public final class ResultCallback implements Callback {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        WebSourceActivity a = (WebSourceActivity) target;
        if (a.sourceText == null) return null;
        if (n == 0) {
            ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("source", a.sourceText));
            Toast.makeText(a, "已复制源码", Toast.LENGTH_SHORT).show();
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.sourceText);
            a.startActivity(Intent.createChooser(send, "分享源码"));
        }
        return null;
    }
}
