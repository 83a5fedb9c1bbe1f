package listeners;

import android.graphics.Bitmap;

import X8.l_2;
import Y8.o_2;

/** Page sink: 23 keeps the first page a résumé render hands over in the ref (the template thumbnail). */
public final class NoteActionListener implements l_2 {
    private final o_2 ref;

    public NoteActionListener(int n, o_2 ref) {
        this.ref = ref;
    }

    @Override
    public Object h(Object page) {
        if (ref.a == null) ref.a = page;
        else ((Bitmap) page).recycle();
        return null;
    }
}
