/*
 * Fills a section body with skill cards placed two to a horizontal row, with a 10 dp gap between
 * the cards of a pair and between rows.
 */
package skinviews;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import org.json.JSONArray;

import functions.ViewContent;

/** The skills section body: skill cards two to a row, 10 dp apart. */
public final class SkillCardBuilder implements ViewContent {
    private final WzrySkinDetailActivity a;
    private final JSONArray skills;
    private final int width;
    private final int height;

    public SkillCardBuilder(WzrySkinDetailActivity a, JSONArray skills, int width, int height) {
        this.a = a;
        this.skills = skills;
        this.width = width;
        this.height = height;
    }

    @Override
    public void build(LinearLayout body) {
        // Steps by two, so with five skills the rows hold 0–1, 2–3 and then 4 alone; an empty
        // array adds nothing.
        for (int i = 0; i < skills.length(); i += 2) {
            LinearLayout row = new LinearLayout(a);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(a.createSkillCard(skills.optJSONObject(i), width, height));
            if (i + 1 < skills.length()) {
                row.addView(a.horizontalSpace(10));
                row.addView(a.createSkillCard(skills.optJSONObject(i + 1), width, height));
            }
            // The gap goes before every row but the first, so the body starts flush with its first
            // row.
            if (i > 0) body.addView(a.verticalSpace(10));
            body.addView(row);
        }
    }
}
