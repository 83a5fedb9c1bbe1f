package V5;

import android.view.View;

import dialogs.CloseCallback;
import functions.Callback;

/** Dispatcher: 9 RepaymentPlanActivity's 删除该计划 → close the editor, then the delete action; 6 DecisionDetailActivity's 添加/编辑 → the top option's note; 12 MamboVoiceGenerationActivity's format card → select it. */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object action;

    public ItemClickListener(Object target, int n, Object action) {
        this.target = target;
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                ((CloseCallback[]) target)[0].dismiss();
                ((Callback) action).invoke();
                break;
            case 12:
                ((com.dorvitra.master.ui.tools.mambovoicegeneration.MamboVoiceGenerationActivity) target).selectedFormat = (String) action;
                ((com.dorvitra.master.ui.tools.mambovoicegeneration.MamboVoiceGenerationActivity) target).updateFormatOptions();
                break;
            case 6:
                if (action != null) editNote((com.dorvitra.master.ui.tools.decisionmaker.DecisionDetailActivity) target, (X3.DecisionOption) action);
                break;
        }
    }

    /** The decision detail's note on its top option: saved with the time of the edit, then the screen re-renders. */
    private static void editNote(com.dorvitra.master.ui.tools.decisionmaker.DecisionDetailActivity a, X3.DecisionOption option) {
        android.widget.EditText input = new android.widget.EditText(a);
        input.setText(option.note);
        new android.app.AlertDialog.Builder(a).setTitle("备注").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    option.note = input.getText().toString().trim();
                    option.noteEditedAt = System.currentTimeMillis();
                    drawables.DrawableUtils.saveOptions(a, a.decisionId, a.options);
                    a.renderContent();
                }).show();
    }
}
