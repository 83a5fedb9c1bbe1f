/*
 * Handles a tap on a voice-category chip. It selects the first voice of that category, closes the
 * open sheet, and rebuilds the result area and the voice picker.
 */
package l3;

import android.view.View;

import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

import Y8.ActionHolder;
import dialogs.CloseCallback;
import y7.ChmBook;

/** Chip by case: 28 jumps TextToSpeechVipActivity's voice to the first of that category and shows the picker again. */
public final class CategoryClickListener implements View.OnClickListener {
    private final TextToSpeechVipActivity a;
    private final ActionHolder sheet;
    private final String category;
    private final int n;

    public CategoryClickListener(TextToSpeechVipActivity a, ActionHolder sheet, String category, int n) {
        this.a = a;
        this.sheet = sheet;
        this.category = category;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // The scan runs in list order, so the earliest voice of the category wins. When none
        // matches, selectedVoiceIndex keeps its old value.
        for (int i = 0; i < a.voices.size(); i++) {
            if (((ChmBook) a.voices.get(i)).category.equals(category)) {
                a.selectedVoiceIndex = i;
                break;
            }
        }
        ((CloseCallback) sheet.value).dismiss();
        // Both are refreshed after the sheet is dismissed, so the rebuilt picker reflects the
        // newly chosen voice.
        a.updateResultArea();
        a.buildVoicePicker();
    }
}
