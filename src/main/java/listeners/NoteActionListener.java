package listeners;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Page sink: 23 keeps the first page a résumé render hands over in the ref (the template thumbnail). */
public final class NoteActionListener implements Function1 {
    private final Ref.ObjectRef ref;

    public NoteActionListener(int n, Ref.ObjectRef ref) {
        this.ref = ref;
    }

    @Override
    public Object invoke(Object page) {
        if (ref.element == null) ref.element = page;
        else ((Bitmap) page).recycle();
        return null;
    }
}
