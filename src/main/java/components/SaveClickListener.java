/*
 * Validates the template form when Save is tapped and sends it through MenuApi.send. On success,
 * the dialog held in the Ref is dismissed and TemplateLoader reloads the list on a background
 * thread.
 */
package components;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.electronicmenu.SpecTemplateActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.internal.Ref;
import dialogs.CloseCallback;
import menu.MenuApi;

/** Save of SpecTemplateActivity's form: checks the name and options, adds or changes the template, closes the form and reloads. */
public final class SaveClickListener implements View.OnClickListener {
    private final EditText nameInput, descInput;
    private final SpecTemplateActivity a;
    private final List<EditText> optionInputs;
    private final boolean isEdit;
    private final JSONObject template;
    /**
     * Read only inside the success callback, so the holder may be filled after this listener is
     * created.
     */
    private final Ref.ObjectRef dialog;

    public SaveClickListener(EditText nameInput, SpecTemplateActivity a, List<EditText> optionInputs, EditText descInput,
                             boolean isEdit, JSONObject template, Ref.ObjectRef dialog) {
        this.nameInput = nameInput;
        this.a = a;
        this.optionInputs = optionInputs;
        this.descInput = descInput;
        this.isEdit = isEdit;
        this.template = template;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        JSONArray options = new JSONArray();
        try {
            for (EditText input : optionInputs) {
                String option = input.getText().toString().trim();
                // Blank option fields are skipped, so filling fields one and three gives a
                // two-item array.
                if (!option.isEmpty()) options.put(new JSONObject().put("option_name", option));
            }
            if (name.isEmpty() || options.length() == 0) {
                // A missing name is reported before missing options, so only one warning shows at
                // a time.
                DimenUtils.showToast(a, name.isEmpty() ? "请输入模板名称" : "请至少填写一个选项", ToastType.WARNING);
                return;
            }
            JSONObject body = new JSONObject().put("name", name).put("description", descInput.getText().toString().trim()).put("options", options);
            // When not editing, 0 goes in place of an id; in edit mode the template's own id is
            // sent.
            MenuApi.send(a, "/menu/spec-templates", isEdit ? template.optLong("id") : 0, body, () -> {
                ((CloseCallback) dialog.element).dismiss();
                TemplateLoader.reload(a);
            });
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException; it is rethrown unchecked, so such
            // a failure surfaces instead of being ignored.
            throw new IllegalStateException(e);
        }
    }
}
