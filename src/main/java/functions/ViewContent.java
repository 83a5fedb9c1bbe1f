package functions;

import android.widget.LinearLayout;

/** Fills a section's body layout (WzrySkinDetailActivity.createSection). */
public interface ViewContent {
    void build(LinearLayout body);
}
