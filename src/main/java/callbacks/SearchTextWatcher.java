/*
 * Recomputes all statistics after every edit. count scans the whole text, and afterTextChanged
 * copies the results into the activity's statValues and shows each one in the matching countViews
 * entry.
 */
package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text watcher dispatcher: case 1 recounts the text of WordCountActivity. */
public final class SearchTextWatcher implements TextWatcher {
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");
    private final int n;
    private final Object target;

    public SearchTextWatcher(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (n == 1) {
            WordCountActivity activity = (WordCountActivity) target;
            int[] values = count(s.toString());
            // Copies into the existing array, so statValues needs at least ten slots and
            // countViews at least ten views.
            System.arraycopy(values, 0, activity.statValues, 0, values.length);
            for (int i = 0; i < values.length; i++) {
                activity.countViews.get(i).setText(String.valueOf(values[i]));
            }
        }
    }

    /** The ten counts in the order of WordCountActivity.statLabels. */
    static int[] count(String text) {
        int noSpace = 0, chinese = 0, letters = 0, digits = 0, punctuation = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) noSpace++;
            // This else-if chain puts each character into at most one of the four counts.
            // Whitespace and symbols outside \p{P} land in none of them.
            if (c >= '\u4e00' && c <= '\u9fa5') chinese++;
            else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) letters++;
            else if (c >= '0' && c <= '9') digits++;
            else if (String.valueOf(c).matches("\\p{P}")) punctuation++;
        }
        int words = 0;
        // A word is a run of ASCII letters, so "don't" counts as two and Chinese text adds none.
        for (Matcher m = WORD.matcher(text); m.find(); ) words++;
        // The -1 limit keeps trailing empty parts, so "a\n" gives 2 lines. Empty text is
        // special-cased to 0 because splitting it yields one element.
        int lines = text.isEmpty() ? 0 : text.split("\n", -1).length;
        int paragraphs = 0;
        // Without a limit, trailing empty parts are dropped, and blank lines are skipped, so
        // "a\n\nb" counts 2 paragraphs.
        for (String line : text.split("\n")) if (!line.trim().isEmpty()) paragraphs++;
        int sentences = 0;
        // A run of end marks counts once, so "Hi!! Ok." gives 2 sentences. Non-blank text without
        // any terminator still counts as 1.
        for (String part : text.split("[。！？!?.]+")) if (!part.trim().isEmpty()) sentences++;
        return new int[]{text.length(), noSpace, chinese, words, letters, digits, punctuation, lines,
                paragraphs, sentences};
    }
}
