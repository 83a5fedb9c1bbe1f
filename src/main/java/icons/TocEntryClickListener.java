/*
 * Decides what a tap on a CHM contents row's control does, from two flags fixed when the row was
 * built.
 */
package icons;

import android.view.View;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import kotlin.jvm.functions.Function1;
import chm.SharedPrefsProvider;
import toc.TocClickListener;

/** The expand control of a CHM contents row: expands or folds an entry with sub-entries, else opens its page. */
public final class TocEntryClickListener implements View.OnClickListener {
    private final boolean hasChildren;
    private final ChmReaderActivity activity;
    private final SharedPrefsProvider node;
    private final boolean hasPage;
    private final Function1 toggle;

    public TocEntryClickListener(boolean hasChildren, ChmReaderActivity activity, SharedPrefsProvider node, boolean hasPage, Function1 toggle) {
        this.hasChildren = hasChildren;
        this.activity = activity;
        this.node = node;
        this.hasPage = hasPage;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // Sub-entries take precedence: an entry with children is only toggled, even if it also has
        // a page. Without children, its page opens through TocClickListener.open when there is
        // one, and an entry with neither does nothing.
        if (hasChildren) toggle.invoke(node);
        else if (hasPage) TocClickListener.open(activity, node);
    }
}
