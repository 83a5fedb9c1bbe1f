/*
 * Handles TodayFoodActivity's buttons by a code fixed at construction: copying the current pick,
 * closing, showing help, or editing the custom food list. The editor reads the stored list through
 * FoodRepository. On save it writes both the list and the use-custom flag to preferences, then
 * recreates the activity so the screen starts again from the saved values.
 */
package K7;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.todayfood.TodayFoodActivity;

import org.json.JSONArray;

import prefs.PrefsStore;

/** TodayFoodActivity's clicks: 0 copy the pick, 1 back, 2 help, 3 manage the custom library. */
public final class TodayFoodClickListener implements View.OnClickListener {
    private final TodayFoodActivity a;
    private final int n;

    public TodayFoodClickListener(TodayFoodActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                // With nothing picked yet there is nothing to copy, and the field access below
                // would throw.
                if (a.currentFood == null) return;
                ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed prefix followed by the first element of the current pick.
                cm.setPrimaryClip(ClipData.newPlainText("food", "今天吃：" + a.currentFood.first));
                Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                a.finish();
                break;
            case 2:
                new AlertDialog.Builder(a).setTitle("使用说明")
                        .setMessage("点击「换一种」随机推荐一种美食，最近推荐过的10种不会重复出现。右上角可管理自定义美食库。")
                        .setPositiveButton("知道了", null).show();
                break;
            case 3:
                manage();
                break;
        }
    }

    /** One food per line; the check box sets flutter.use_custom_foods. The screen is rebuilt to read both. */
    private void manage() {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(a);
        input.setHint("每行一种美食");
        StringBuilder text = new StringBuilder();
        for (FoodItem food : FoodRepository.loadCustomFoods(a)) text.append(food.name).append('\n');
        // Every name is followed by a newline; trim drops the last one so the box ends without an
        // empty line.
        input.setText(text.toString().trim());
        CheckBox use = new CheckBox(a);
        use.setText("使用自定义美食库");
        use.setChecked(a.useCustomFoods);
        box.addView(input);
        box.addView(use);
        new AlertDialog.Builder(a).setTitle("自定义美食库").setView(box).setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    JSONArray names = new JSONArray();
                    // Blank lines are skipped and the rest trimmed, so "a\n\n b " saves as
                    // ["a","b"]; duplicates are kept.
                    for (String line : input.getText().toString().split("\n")) {
                        if (!line.trim().isEmpty()) names.put(line.trim());
                    }
                    PrefsStore.prefs(a).edit().putString(FoodRepository.CUSTOM_KEY, names.toString())
                            .putBoolean("flutter.use_custom_foods", use.isChecked()).apply();
                    // Both values go out in one apply before recreate, so the rebuilt screen reads
                    // the new list and flag; Cancel writes nothing.
                    a.recreate();
                }).show();
    }
}
