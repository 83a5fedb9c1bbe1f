/*
 * One TextWatcher class serves several tool screens. n picks the branch in afterTextChanged, and
 * target is cast to that screen, or for case 4 to an array holding the name field, the category
 * ref and the search row. convertColor parses hex or an r,g,b triple according to the colour
 * screen's mode, writes the converted text and the current colour, and then has the screen refresh
 * its colours.
 */
package watchers;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;
import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tuples.DateTriple;

/** Text watcher dispatcher: case 4 updates PasswordManagerActivity's name field, case 1 converts the colour typed into HexToRgbActivity, 29 recalculates StepsConverterActivity, 28 refreshes Base64ImageConverterActivity's preview, 8 filters WzryHeroArchiveActivity's heroes. */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * Matches three groups of 1 to 3 digits separated by a comma, a full-width comma or
     * whitespace, with spaces allowed around each group; for example, " 12, 34 ，56" matches.
     * Values up to 999 pass the pattern and are range-checked later.
     */
    private static final Pattern RGB = Pattern.compile("\\s*(\\d{1,3})\\s*[,，\\s]\\s*(\\d{1,3})\\s*[,，\\s]\\s*(\\d{1,3})\\s*");
    private final int n;
    private final Object target;

    public SearchTextWatcher(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    /** Case 4: PasswordManagerActivity's name field (with its category ref and icon search row). */
    public SearchTextWatcher(Object name, Object category, Object searchRow, int n) {
        // Packs the three objects into one array so the shared target field can carry them, and
        // case 4 unpacks them by position.
        this(n, new Object[]{name, category, searchRow});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Case 16 returns early, and the remaining cases form one else-if chain in which at most
        // one branch runs.
        if (n == 16) { // VideoParserActivity's link: with text, the paste button clears it
            ((com.dorvitra.master.ui.tools.video_parser.VideoParserActivity) target).pasteButton.setText(s.length() > 0 ? "清空" : "粘贴");
            return;
        }
        if (n == 1) {
            convertColor((HexToRgbActivity) target, s.toString());
        } else if (n == 29) {
            ((StepsConverterActivity) target).calculate(false);
        } else if (n == 17) {
            ((com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity) target).archiveName = s.toString();
        } else if (n == 8) {
            com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity a = (com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity) target;
            a.query = s.toString();
            a.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            a.refreshList();
        } else if (n == 4) {
            Object[] t = (Object[]) target;
            // The array order must match the four-argument constructor: name, category, then
            // search row.
            fields.FieldHelper.updateSearchRow((android.widget.EditText) t[0], (kotlin.jvm.internal.Ref.ObjectRef<String>) t[1], (android.view.View) t[2]);
        } else if (n == 28) {
            ((com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity) target).updatePreview();
        }
    }

    /** Mode 0: "#RRGGBB" to "r,g,b"; mode 1: "r,g,b" to "#RRGGBB". Other input clears the output. */
    static void convertColor(HexToRgbActivity activity, String text) {
        int[] rgb = null;
        if (activity.mode == 0) {
            // A null from parseHex leaves rgb null, which clears the output below.
            DateTriple triple = activity.parseHex(text);
            if (triple != null) {
                rgb = new int[]{((Number) triple.first).intValue(), ((Number) triple.second).intValue(),
                        ((Number) triple.third).intValue()};
            }
        } else {
            Matcher m = RGB.matcher(text);
            if (m.matches()) {
                rgb = new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
                // A triple such as 300,0,0 matches the pattern but is rejected here.
                if (rgb[0] > 255 || rgb[1] > 255 || rgb[2] > 255) rgb = null;
            }
        }
        // Unreadable input clears the output text and hasColor but leaves currentColor as it was.
        if (rgb == null) {
            activity.outputText.setText("");
            activity.hasColor = false;
        } else {
            // For example, mode 1 with "255, 128, 0" writes "#FF8000", and mode 0 writes the
            // triple as plain "255,128,0".
            activity.outputText.setText(activity.mode == 0 ? rgb[0] + "," + rgb[1] + "," + rgb[2]
                    : String.format(Locale.ROOT, "#%02X%02X%02X", rgb[0], rgb[1], rgb[2]));
            activity.currentColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
            activity.hasColor = true;
        }
        // refreshColors runs in both outcomes, so the screen also redraws after a clear.
        activity.refreshColors();
    }
}
