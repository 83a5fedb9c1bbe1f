package I2;

import com.dorvitra.master.ui.friend.GroupManageActivity;

import dialogs.DialogUtils;
import functions.Callback;

/** GroupManageActivity card actions: 0 重命名 (dialog), 1 删除 after a confirm (POST /friend/groups/delete). */
public final class GroupActionListener implements Callback {
    private final GroupManageActivity activity;
    private final ChoiceHolder group;
    private final int kind;

    public GroupActionListener(GroupManageActivity activity, ChoiceHolder group, int kind) {
        this.activity = activity;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            activity.showGroupEditDialog(group);
        } else {
            DialogUtils.showConfirm(activity, "删除分组", "删除「" + group.name + "」后，组内好友将移到默认组", "取消", null, true, false, "删除", null,
                    () -> GroupSaveListener.send(activity, "/friend/groups/delete", "id", group.id), 0);
        }
        return null;
    }
}
