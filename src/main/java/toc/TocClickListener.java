package toc;

import android.view.View;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import kotlin.jvm.functions.Function1;
import chm.BenefitRow;
import chm.SharedPrefsProvider;

/** A CHM contents row: opens the entry's page, or expands/folds an entry without one. */
public final class TocClickListener implements View.OnClickListener {
    private final boolean hasPage;
    private final ChmReaderActivity activity;
    private final SharedPrefsProvider node;
    private final Function1 toggle;

    public TocClickListener(boolean hasPage, ChmReaderActivity activity, SharedPrefsProvider node, Function1 toggle, int n) {
        this.hasPage = hasPage;
        this.activity = activity;
        this.node = node;
        this.toggle = toggle;
    }

    /** Opens the page an entry names, when the book has it. */
    public static void open(ChmReaderActivity activity, SharedPrefsProvider node) {
        BenefitRow page = activity.findPage(node.path);
        if (page != null) activity.openPage(page);
    }

    @Override
    public void onClick(View v) {
        if (hasPage) open(activity, node);
        else toggle.invoke(node);
    }
}
