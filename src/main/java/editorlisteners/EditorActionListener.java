package editorlisteners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

/** Keyboard action dispatcher: case 10 parses on IdCardParserActivity's GO key. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final int n;
    private final Object target;

    public EditorActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (n == 10 && actionId == 2) {
            ((IdCardParserActivity) target).parseIdCard();
            return true;
        }
        return false;
    }
}
