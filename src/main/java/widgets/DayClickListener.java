/*
 * Runs when the milestone dialog is confirmed. It checks that a title and a date are filled,
 * builds a Milestone from the fields and the shared date and published refs, passes it to
 * saveMilestone and closes the dialog held in the dialog ref.
 */
package widgets;

import android.widget.EditText;
import android.widget.Toast;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import kotlin.jvm.functions.Function0;
import dialogs.CloseCallback;
import kotlin.jvm.internal.Ref;
import milestones.Milestone;

/** MilestoneManageActivity's 发布/保存: builds the milestone from the dialog, saves it, closes the dialog. */
public final class DayClickListener implements Function0 {
    private final EditText titleEt, contentEt;
    private final MilestoneManageActivity activity;
    private final Milestone old;
    private final Ref.ObjectRef date, dialog;
    private final Ref.BooleanRef published;

    public DayClickListener(EditText titleEt, MilestoneManageActivity activity, Milestone old, EditText contentEt, Ref.ObjectRef date, Ref.BooleanRef published, Ref.ObjectRef dialog) {
        this.titleEt = titleEt;
        this.activity = activity;
        this.old = old;
        this.contentEt = contentEt;
        this.date = date;
        this.published = published;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        String title = titleEt.getText().toString().trim();
        // date.element must be a String (empty when no date is set). Failing either check shows a
        // toast and keeps the dialog open.
        if (title.isEmpty() || ((String) date.element).isEmpty()) {
            Toast.makeText(activity, "请填写日期和标题", Toast.LENGTH_SHORT).show();
            return null;
        }
        // A new milestone is given id 0, while an edit keeps old's id. The dialog is dismissed
        // only after saveMilestone returns.
        activity.saveMilestone(new Milestone(old == null ? 0 : old.id, title, contentEt.getText().toString().trim(), (String) date.element, published.element));
        ((CloseCallback) dialog.element).dismiss();
        return null;
    }
}
