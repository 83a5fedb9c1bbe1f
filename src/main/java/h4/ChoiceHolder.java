/*
 * Handles EngFeeCalcActivity's buttons as both a click listener and a Callback; onClick forwards
 * to invoke, which switches on n. Case 2 copies the keys in MonthData.DRAFT_KEYS from state.values
 * and builds a row from the chosen config. It passes the row through MonthData.calculateRow, and
 * only when that does not throw does it append a SurveyRow and redraw.
 */
package h4;

import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import functions.Callback;

/**
 * EngFeeCalcActivity's buttons by case: 0 back; 2 "添加到工程量清单" — the chosen survey item and
 * the draft's values become a bill row (refused with the reason when its fee cannot be worked out).
 */
public final class ChoiceHolder implements View.OnClickListener, Callback {
    private final EngFeeCalcActivity a;
    private final int n;

    public ChoiceHolder(EngFeeCalcActivity activity, int n) {
        this.a = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 2: {
                DarkModeChecker state = a.state;
                if (state.config == null) {
                    Toast.makeText(a, "请先选择勘察项目", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    JSONObject values = new JSONObject();
                    // Only listed keys with a non-null value are copied, so unset draft fields are
                    // left out of the row.
                    for (String key : MonthData.DRAFT_KEYS) {
                        Object v = state.values.get(key);
                        if (v != null) values.put(key, v);
                    }
                    JSONObject row = new JSONObject().put("path", state.config.optJSONArray("path") == null ? new JSONArray() : state.config.optJSONArray("path"))
                            .put("unit", state.config.optString("unit")).put("config", state.config).put("values", values);
                    // calculateRow runs before the add, so if it throws, the row never reaches
                    // state.rows and the exception's message becomes the toast.
                    MonthData.calculateRow(state, row, state.configIndex);
                    state.rows.add(new SurveyRow(row, state.configIndex));
                } catch (Exception e) {
                    Toast.makeText(a, e.getMessage() == null ? "无法添加" : e.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                }
                a.renderContent();
                a.renderResult();
                break;
            }
        }
        return null;
    }
}
