/*
 * Builds a notes card whose children are, in order, the inherited title, a paragraph list, and a
 * footnote container that the caller fills directly.
 */
package G8;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Result sheet notes: paragraphs, then a container the caller fills with footnotes. */
public final class NoticeSection extends SectionView {
    private final LinearLayout paragraphs;
    public final LinearLayout footnoteContainer;

    public NoticeSection(Context context) {
        super(context);
        paragraphs = new LinearLayout(context);
        paragraphs.setOrientation(VERTICAL);
        addView(paragraphs);
        footnoteContainer = new LinearLayout(context);
        footnoteContainer.setOrientation(VERTICAL);
        footnoteContainer.setPadding(0, dpToPx(6), 0, 0);
        addView(footnoteContainer);
    }

    public void setItems(List texts) { setParagraphs(texts); }

    public void setParagraphs(List texts) {
        // Only the paragraphs are replaced, so footnotes added to footnoteContainer survive
        // repeated calls. Each item must be a String, and textColor is read at this point, so set
        // it beforehand.
        paragraphs.removeAllViews();
        for (Object text : texts) {
            TextView tv = text(13.0f, textColor);
            tv.setText((String) text);
            tv.setPadding(0, dpToPx(4), 0, 0);
            paragraphs.addView(tv);
        }
    }
}
