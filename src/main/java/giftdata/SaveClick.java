/*
 * Validates the record sheet's inputs and turns them into the JSON body that RecordSaver posts.
 * The body holds name, amount, type mapped to in or out, the chosen relation and occasion, the
 * date from date[0] and a trimmed note. The arrays and holders are shared with the sheet's other
 * controls and are read only at click time, so they carry the latest choices.
 */
package giftdata;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONException;
import org.json.JSONObject;

import Y8.ActionHolder;
import dialogs.CloseCallback;
import widgets.ToastUtils;

/** The record sheet's 保存: a name and an amount above 0 are needed; the sheet closes and the record is saved. */
public final class SaveClick implements View.OnClickListener {
    private final EditText nameInput, amountInput, noteInput;
    private final GiftBookActivity a;
    private final CloseCallback[] sheet;
    private final RecordSaver saver;
    private final String[] type, date;
    private final ActionHolder relation, occasion;

    public SaveClick(EditText nameInput, EditText amountInput, GiftBookActivity a, CloseCallback[] sheet, RecordSaver saver, String[] type,
                     ActionHolder relation, String[] date, ActionHolder occasion, EditText noteInput) {
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.noteInput = noteInput;
        this.a = a;
        this.sheet = sheet;
        this.saver = saver;
        this.type = type;
        this.date = date;
        this.relation = relation;
        this.occasion = occasion;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        double amount;
        try {
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or unparseable amount text becomes 0, so it fails the same check as zero or a
            // negative number.
            amount = 0;
        }
        if (name.isEmpty() || amount <= 0) {
            // The name is checked first, so with both fields missing only the name message is
            // shown.
            ToastUtils.show(a, name.isEmpty() ? "请输入对方姓名" : "请输入金额");
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("name", name).put("amount", amount).put("type", type[0].equals("receive") ? "in" : "out")
                    .put("relation", relation.value).put("date", date[0]).put("occasion", occasion.value)
                    .put("note", noteInput.getText().toString().trim());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The sheet closes before the request is sent; the outcome is later reported by toast
        // through RecordSaver.
        sheet[0].dismiss();
        saver.save(record);
    }
}
