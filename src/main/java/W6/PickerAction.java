/*
 * Opens one of two list dialogs for the asset editor, chosen by n: 21 for icons, 22 for statuses,
 * and any other n does nothing. A pick writes the chosen value into the activity's icon or status
 * field and then rebinds the view passed in. That view must be a FrameLayout for 21 and a
 * LinearLayout for 22.
 */
package W6;

import android.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.assetmanager.AssetEditActivity;

import X8.Action;

/** AssetEditActivity's pickers: 21 the asset's icon (an emoji), 22 its status (服役中 / 已退役 / 已卖出). */
public final class PickerAction implements Action {
    static final String[] ICONS = {"📦", "📱", "💻", "🎧", "📷", "⌚", "🎮", "🚲", "🚗", "👟", "👜", "🛋️", "📚", "🎸"};
    /**
     * The stored codes are in the same order as the status labels 服役中, 已退役 and 已卖出, so the tapped
     * index picks the matching code.
     */
    static final String[] STATUS = {"active", "retired", "sold"};
    private final AssetEditActivity activity;
    private final int n;
    private final Object view;

    public PickerAction(AssetEditActivity activity, int n, Object view) {
        this.activity = activity;
        this.n = n;
        this.view = view;
    }

    @Override
    public Object invoke() {
        AssetEditActivity a = activity;
        if (n == 21) {
            new AlertDialog.Builder(a).setTitle("选择图标").setItems(ICONS, (d, which) -> {
                a.icon = ICONS[which];
                AssetEditActivity.bindIcon((FrameLayout) view, a);
            }).show();
        } else if (n == 22) {
            new AlertDialog.Builder(a).setTitle("状态").setItems(new String[]{"服役中", "已退役", "已卖出"}, (d, which) -> {
                a.status = STATUS[which];
                AssetEditActivity.bindStatus((LinearLayout) view, a);
            }).show();
        }
        return null;
    }
}
