/*
 * Saves a memorial from the sheet. It requires a non-empty trimmed name and builds a JSON body of
 * label, date and yearly flag. The sheet is then closed and the body sent to /calendar/memorials,
 * with the existing id appended when editing. Date and yearly come from shared refs read at click
 * time, so the sheet's latest choices apply.
 */
package listeners;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import org.json.JSONException;
import org.json.JSONObject;

import E8.ToastType;
import calendar.CalendarTask;
import calendar.MemorialDay;
import common.ToastUtil;
import dialogs.CloseCallback;
import kotlin.jvm.internal.Ref;

/** The memorial sheet's 保存: a label is needed; a new memorial is added, an existing one changed; the sheet closes. */
public final class SubmitClickListener implements View.OnClickListener {
    private final EditText label;
    private final CustomCalendarActivity a;
    private final Ref.ObjectRef<Object> dialog;
    private final MemorialDay existing;
    private final Ref.ObjectRef<String> date;
    private final Ref.BooleanRef yearly;

    public SubmitClickListener(EditText label, CustomCalendarActivity a, Ref.ObjectRef<Object> dialog, MemorialDay existing, Ref.ObjectRef<String> date, Ref.BooleanRef yearly) {
        this.label = label;
        this.a = a;
        this.dialog = dialog;
        this.existing = existing;
        this.date = date;
        this.yearly = yearly;
    }

    @Override
    public void onClick(View v) {
        String text = label.getText().toString().trim();
        // With an empty name, a warning shows and the sheet stays open.
        if (text.isEmpty()) {
            ToastUtil.show(a, "请输入纪念日名称", ToastType.WARNING);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("label", text).put("date", date.element).put("yearly", yearly.element);
        } catch (JSONException e) {
            // The values are strings and a boolean, which put accepts, so the checked exception is
            // rethrown unchecked rather than handled.
            throw new IllegalStateException(e);
        }
        ((CloseCallback) dialog.element).dismiss();
        // A new memorial posts to "/calendar/memorials"; editing one with id 42 targets
        // "/calendar/memorials/42".
        CalendarTask.send(a, "/calendar/memorials" + (existing == null ? "" : "/" + existing.id), body);
    }
}
