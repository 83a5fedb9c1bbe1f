package Z3;

import android.view.View;

import Y8.ActionHolder;
import dialogs.CloseCallback;

/** Click by case: 17 closes the sheet kept in the holder (TextToSpeechVipActivity's voice picker 确定). */
public final class DocType implements View.OnClickListener {
    private final ActionHolder sheet;
    private final int n;

    public DocType(ActionHolder sheet, int n) {
        this.sheet = sheet;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ((CloseCallback) sheet.value).dismiss();
    }
}
