/*
 * Makes one row of TextToSpeechVipActivity's voice picker the chosen voice and restyles all rows.
 * The three raw lists are indexed in parallel and their elements cast per row, so rows must hold
 * Views and names and marks TextViews, each at least as long as rows.
 */
package N2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

import java.util.List;

import E8.ColorUtils;
import s9.ViewHelpers;

/** A voice row of TextToSpeechVipActivity's picker: it becomes the chosen voice and the rows are restyled. */
public final class VoiceItemClickListener implements View.OnClickListener {
    private final TextToSpeechVipActivity a;
    private final int index;
    private final List rows;
    private final int cardColor;
    private final List names;
    private final int titleColor;
    private final List marks;

    public VoiceItemClickListener(TextToSpeechVipActivity a, int index, List rows, int cardColor, List names, int titleColor, List marks) {
        this.a = a;
        this.index = index;
        this.rows = rows;
        this.cardColor = cardColor;
        this.names = names;
        this.titleColor = titleColor;
        this.marks = marks;
    }

    @Override
    public void onClick(View v) {
        // The index is saved before the loop, and updateResultArea runs only after every row shows
        // the new choice.
        a.selectedVoiceIndex = index;
        for (int i = 0; i < rows.size(); i++) {
            boolean sel = i == index;
            View row = (View) rows.get(i);
            // The chosen row's fill and last argument are the accent colour ANDed with fixed ARGB
            // masks; other rows get cardColor and 0.
            row.setBackground(ViewHelpers.roundedBackground(row, sel ? (a.accentColor & ColorUtils.fromArgb(352321535L)) : cardColor, 10, 1, sel ? (a.accentColor & ColorUtils.fromArgb(1308622847L)) : 0));
            TextView name = (TextView) names.get(i);
            name.setTypeface(sel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            name.setTextColor(sel ? a.accentColor : titleColor);
            ((TextView) marks.get(i)).setTextColor(sel ? a.accentColor : ColorUtils.fromArgb(a.isDarkTheme ? 4282008144L : 4292337384L));
        }
        a.updateResultArea();
    }
}
