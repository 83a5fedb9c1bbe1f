package resumekit;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity;

/** A tab page of the résumé maker: a scrolling column that refresh() fills; bottomPadding keeps it clear of the tab bar. */
public abstract class ResumePage {
    protected final ResumeMakerActivity a;
    public final View root;
    public final ScrollView scroll;
    public int bottomPadding;
    protected final LinearLayout content;

    protected ResumePage(ResumeMakerActivity a) {
        this.a = a;
        scroll = new ScrollView(a);
        content = new LinearLayout(a);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(a.dp(16), a.dp(12), a.dp(16), a.dp(12));
        scroll.addView(content);
        root = scroll;
    }

    /** A white card (or chip) background with rounded corners. */
    protected GradientDrawable rounded(int color, int radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(a.dp(radiusDp));
        return bg;
    }

    public abstract void refresh();
}
