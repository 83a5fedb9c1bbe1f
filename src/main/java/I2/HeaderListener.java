package I2;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.friend.GroupManageActivity;

/** GroupManageActivity header dispatcher: 0 back, 1 新建 (empty group dialog). */
public final class HeaderListener implements Function0 {
    private final GroupManageActivity activity;
    private final int kind;

    public HeaderListener(GroupManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) activity.finish();
        else activity.showGroupEditDialog(null);
        return null;
    }
}
