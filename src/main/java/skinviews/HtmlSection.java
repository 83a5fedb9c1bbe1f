package skinviews;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import functions.ViewContent;

/** A section body of one HTML text (0 a named section, 1 the design text), styled by parseHtml. */
public final class HtmlSection implements ViewContent {
    private final WzrySkinDetailActivity a;
    private final String html;
    private final int n;

    public HtmlSection(WzrySkinDetailActivity a, String html, int n) {
        this.a = a;
        this.html = html;
        this.n = n;
    }

    @Override
    public void build(LinearLayout body) {
        body.addView(a.parseHtml(html));
    }
}
