/*
 * Makes one voice row of PrankVoiceActivity the selected voice and restyles every row to match.
 * The four view lists are indexed in parallel, so each must hold at least as many entries as rows.
 * The selected row takes the activity's accent colour for background, icon, name and check mark;
 * the others use the card, secondary and primary colours passed in.
 */
package L7;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

import java.util.List;

import E8.ColorUtils;
import drawables.DrawableUtils;

/** A voice row of the prank voice selector: chooses the voice and restyles the rows as the selector draws them. */
public final class VoiceSelectListener implements View.OnClickListener {
    private final PrankVoiceActivity act;
    private final int index;
    private final List<LinearLayout> rows;
    private final int cardColor;
    private final List<ImageView> icons;
    private final int secondaryColor;
    private final List<TextView> names;
    private final int primaryColor;
    private final List<TextView> checks;

    public VoiceSelectListener(PrankVoiceActivity act, int index, List<LinearLayout> rows, int cardColor, List<ImageView> icons,
                               int secondaryColor, List<TextView> names, int primaryColor, List<TextView> checks) {
        this.act = act;
        this.index = index;
        this.rows = rows;
        this.cardColor = cardColor;
        this.icons = icons;
        this.secondaryColor = secondaryColor;
        this.names = names;
        this.primaryColor = primaryColor;
        this.checks = checks;
    }

    @Override
    public void onClick(View v) {
        // The index is stored before restyling, and rebuildContent runs only after every row
        // reflects the choice.
        act.selectedVoiceIndex = index;
        for (int i = 0; i < rows.size(); i++) {
            boolean sel = i == index;
            // For the selected row the accent colour is ANDed with fixed ARGB masks for the fill
            // and the last argument; other rows get the card colour and 0.
            rows.get(i).setBackground(DrawableUtils.roundedBackground(rows.get(i), sel ? act.accentColor & ColorUtils.argb(352321535L) : cardColor, 10, 1,
                    sel ? act.accentColor & ColorUtils.argb(1308622847L) : 0));
            icons.get(i).setColorFilter(sel ? act.accentColor : secondaryColor);
            names.get(i).setTypeface(sel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            names.get(i).setTextColor(sel ? act.accentColor : primaryColor);
            checks.get(i).setTextColor(sel ? act.accentColor : ColorUtils.argb(act.isDarkMode ? 4282008144L : 4292337384L));
        }
        act.rebuildContent();
    }
}
