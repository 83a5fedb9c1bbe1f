package game;

import android.content.Context;
import android.widget.Toast;

/** A truth-or-dare question: type "truth" or "dare", and its text. Case 2: a toast of text (TicTacToeActivity's messages). */
public final class MonthData implements Runnable {
    public final String type;
    public final String text;
    private final Context context;

    public MonthData(String type, String text) {
        this.type = type;
        this.text = text;
        this.context = null;
    }

    public MonthData(Context context, String text, int n) {
        this.type = null;
        this.text = text;
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
