package G8;

import android.content.Context;

import widget.ToolbarView;

/** The title bar under the name one screen imports it by (the fill-light screen). */
public final class DocTypeSelector extends ToolbarView {
    public DocTypeSelector(Context context) {
        super(context);
    }
}
