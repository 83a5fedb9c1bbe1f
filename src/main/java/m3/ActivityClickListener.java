/*
 * Dispatches BadmintonFeeActivity's buttons by the n given at construction. Each case works
 * directly on the activity's fields and then calls its render or calculate methods so the screen
 * matches the new state. The history case builds a dialog around views that it stores back on the
 * activity.
 */
package m3;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dialogs.DialogUtils;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import java.util.Calendar;

/**
 * BadmintonFeeActivity clicks: 0 adds a shuttle entry, 1 back, 2 history panel, 3 reset, 4 date picker,
 * 6 expands or folds the advanced section, 7 help for the advanced section.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final BadmintonFeeActivity activity;
    private final int n;

    public ActivityClickListener(BadmintonFeeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        final BadmintonFeeActivity a = activity;
        switch (n) {
            case 0:
                // A new entry starts blank and appears once the cards are rebuilt.
                a.shuttleEntries.add(new TeamEntry());
                a.renderShuttleCards();
                break;
            case 1:
                a.finish();
                break;
            case 2: {
                LinearLayout panel = new LinearLayout(a);
                panel.setOrientation(LinearLayout.VERTICAL);
                panel.setPadding(a.dp(16), a.dp(16), a.dp(16), a.dp(16));
                panel.setBackground(a.cardBackground());
                panel.addView(a.createSectionTitle("历史记录"));
                // The count label and list container are stored on the activity before
                // renderHistoryList runs, so that call fills this dialog's views.
                a.historyCountTv = BadmintonFeeActivity.createTextDefault(a, "", 12.0f, a.secondaryTextColor(), false, 24);
                panel.addView(a.historyCountTv);
                LinearLayout list = new LinearLayout(a);
                list.setOrientation(LinearLayout.VERTICAL);
                a.historyListContainer = list;
                ScrollView scroll = new ScrollView(a);
                scroll.addView(list);
                // The list scrolls inside a fixed 420dp area, so a long history does not grow the
                // dialog.
                panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(420)));
                a.renderHistoryList();
                Dialog dialog = new Dialog(a);
                dialog.setContentView(panel);
                dialog.show();
                break;
            }
            case 3:
                a.shuttleEntries.clear();
                // A reset leaves one blank entry rather than none.
                a.shuttleEntries.add(new TeamEntry());
                a.renderShuttleCards();
                // All three group modes return to 0 before the advanced section is rebuilt, so its
                // chips show the reset mode.
                for (GroupConfig c : new GroupConfig[]{a.pigeonConfig, a.halfConfig, a.midwayConfig}) c.mode = 0;
                a.renderAdvancedSection();
                for (EditText et : new EditText[]{a.courtFeeEt, a.otherFeeEt, a.maleEt, a.femaleEt, a.femaleDiscountEt}) et.setText("");
                // The date goes back to today. The result is recalculated with false, as the
                // debounced task does, unlike the 计算 button, which passes true.
                a.calendar = Calendar.getInstance();
                a.dateTv.setText(a.formatDate());
                a.calculate(false);
                break;
            case 4:
                // Calendar and DatePickerDialog both count months from 0, so month passes through
                // unchanged; March is 2 on both sides.
                new DatePickerDialog(a, (picker, year, month, day) -> {
                    a.calendar.set(year, month, day);
                    a.dateTv.setText(a.formatDate());
                }, a.calendar.get(Calendar.YEAR), a.calendar.get(Calendar.MONTH), a.calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case 6:
                a.advancedExpanded = !a.advancedExpanded;
                // Folding uses GONE, which also frees the section's space, and a recalculation is
                // queued after the toggle.
                a.advancedSection.setVisibility(a.advancedExpanded ? View.VISIBLE : View.GONE);
                a.scheduleCalculate();
                break;
            case 7:
                DialogUtils.showMessage(a, "高级计算说明",
                        "鸽子（报名未到）、半程参与、中途参与的人数算在男生、女生人数之内。"
                                + "他们的费用先从总费用中扣除，其余由正常参与者分摊。\n\n"
                                + "分摊场地费：场地费 ÷ 总人数\n半价计费：人均费用的一半\n"
                                + "固定费用：每人按填写的金额\n优惠金额：人均费用减去填写的金额\n\n"
                                + "这些人员不享受女生优惠。", null, "知道了", null, 0);
                break;
        }
    }
}
