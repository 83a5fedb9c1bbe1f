package icons;

import android.view.View;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import chm.BenefitRow;

/** CHM reader: opens the page (0 the home page button, 1 a row of the all-pages list). */
public final class ItemClickListener implements View.OnClickListener {
    private final ChmReaderActivity activity;
    private final BenefitRow page;

    public ItemClickListener(ChmReaderActivity activity, BenefitRow page, int n) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        activity.openPage(page);
    }
}
