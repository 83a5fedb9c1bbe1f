package listeners;

import android.graphics.Bitmap;

import X8.l_2;
import kotlin.jvm.internal.Ref;

/** Page sink: 23 keeps the first page a résumé render hands over in the ref (the template thumbnail). */
public final class NoteActionListener implements l_2 {
    private final Ref.ObjectRef ref;

    public NoteActionListener(int n, Ref.ObjectRef ref) {
        this.ref = ref;
    }

    @Override
    public Object h(Object page) {
        if (ref.element == null) ref.element = page;
        else ((Bitmap) page).recycle();
        return null;
    }
}
