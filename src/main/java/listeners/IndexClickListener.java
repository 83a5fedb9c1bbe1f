/*
 * Dispatches a click that carries an integer index to a screen chosen by n. Case 27 stores a video
 * quality and redraws. Case 4 stores a pinyin mode, rebuilds the mode row and converts the current
 * input again. Case 2 either hands the index to a Function1 consumer or opens a searchable city
 * picker for a time-zone slot. The target is cast to the type that n implies, so n and target must
 * agree.
 */
package listeners;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import E8.DimenUtils;

import callbacks.CitySelectionCallback;

import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;
import kotlin.jvm.functions.Function1;

/** Click dispatcher carrying an index: case 2 opens TimeZoneCalculatorActivity's city picker for slot index, or hands index to a consumer; case 4 sets PinyinConverterActivity's mode. */
public final class IndexClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public IndexClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    /** (index, n, consumer): case 2 hands the index to the consumer (OfficialConsoleActivity's segments). */
    public IndexClickListener(int index, int n, Function1 consumer) {
        // The consumer is stored as the target, so case 2's instanceof test sends the index to the
        // consumer instead of opening the city picker.
        this(consumer, index, n);
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 27: { // VideoParserActivity's quality chip
                com.dorvitra.master.ui.tools.video_parser.VideoParserActivity a = (com.dorvitra.master.ui.tools.video_parser.VideoParserActivity) target;
                a.selectedQuality = index;
                a.renderContent();
                break;
            }
            case 2:
                // A Function1 target takes priority; only a non-function target is cast to
                // TimeZoneCalculatorActivity.
                if (target instanceof Function1) {
                    ((Function1) target).invoke(index);
                    break;
                }
                showCityPicker((TimeZoneCalculatorActivity) target, index);
                break;
            case 4:
                com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity p = (com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity) target;
                p.mode = index;
                p.buildModeRow();
                // The current input is converted again at once, so the output follows the new mode
                // without another edit.
                p.convert(p.inputEdit.getText().toString());
                break;
        }
    }

    /**
     * Builds the picker dialog in code: a search field above a scrolling list that
     * populateCityList fills.
     */
    private static void showCityPicker(final TimeZoneCalculatorActivity a, final int slot) {
        final Dialog dialog = new Dialog(a);
        // One callback, bound to the activity and this dialog, serves the first list and every
        // filtered rebuild.
        final CitySelectionCallback callback = new CitySelectionCallback(a, dialog);
        // Slot 0 reads city A's index and any other slot reads city B's; this index is captured
        // once, when the dialog opens.
        final int selected = slot == 0 ? a.cityAIndex : a.cityBIndex;
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(a.createRoundedBackground(a.getCardColor(), 12));
        EditText search = new EditText(a);
        search.setHint("搜索城市 / 国家 / 地区");
        search.setSingleLine(true);
        root.addView(search);
        final LinearLayout list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(list);
        // The scroll area gets a fixed height of 420 dp in pixels, so the dialog keeps its size as
        // filtering shortens or lengthens the list.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(a, 420)));
        // The first fill uses an empty query; later fills use the trimmed search text, so typing "
        // tok " filters with "tok".
        TimeZoneCalculatorActivity.populateCityList(list, a, selected, callback, slot, "");
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                TimeZoneCalculatorActivity.populateCityList(list, a, selected, callback, slot, s.toString().trim());
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
