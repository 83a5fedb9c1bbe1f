/*
 * Handles taps on AssetEditActivity's edit rows, chosen by n: 1 opens a date picker, 2 a numeric
 * use-count dialog, 3 a single-choice category list and 4 a multi-choice tag list. Each confirmed
 * choice writes the activity's field (purchaseDate, useCount, categoryId or selectedTagIds) and
 * then calls the matching static bind method with this row's view to redraw it. Categories and
 * tags are copied out of the activity's lists under their locks before a dialog is built, so the
 * dialog works on a fixed snapshot.
 */
package f3;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.assetmanager.AssetEditActivity;

import java.util.Calendar;
import java.util.Locale;

import E8.DimenUtils;
import E8.ToastType;
import X8.Action;

/** AssetEditActivity's rows: 1 purchase date, 2 use count, 3 category, 4 tags (several). */
public final class FieldClickHandler implements Action {
    private final AssetEditActivity activity;
    private final TextView view;
    private final int n;

    public FieldClickHandler(AssetEditActivity activity, TextView view, int n) {
        this.activity = activity;
        this.view = view;
        this.n = n;
    }

    @Override
    public Object invoke() {
        AssetEditActivity a = activity;
        if (n == 1) {
            Calendar c = Calendar.getInstance();
            // The picker opens on today's date, not on the stored purchaseDate.
            new DatePickerDialog(a, (p, y, m, d) -> {
                // The picker's month is zero-based, hence m + 1; %02d pads single digits, giving a
                // year-month-day text with ROOT locale digits.
                a.purchaseDate = String.format(Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d);
                AssetEditActivity.bindPurchaseDate(view, a);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (n == 2) {
            EditText input = new EditText(a);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Zero shows as an empty field, and confirming an empty field stores 0 again.
            input.setText(a.useCount > 0 ? String.valueOf(a.useCount) : "");
            new AlertDialog.Builder(a).setTitle("使用次数").setView(input).setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        String text = input.getText().toString().trim();
                        try {
                            // A number too large for int throws here, which leaves useCount
                            // unchanged and skips the rebind while the dialog still closes.
                            a.useCount = text.isEmpty() ? 0 : Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        AssetEditActivity.bindUseCount(view, a);
                    }).show();
        } else if (n == 3) {
            Category[] cats;
            synchronized (a.categories) {
                cats = a.categories.toArray(new Category[0]);
            }
            // An empty category list shows a toast instead of an empty dialog.
            if (cats.length == 0) {
                DimenUtils.showToast(a, "暂无分类，请先在设置中添加", ToastType.INFO);
                return null;
            }
            String[] names = new String[cats.length];
            // The label is icon, space, name; trimming drops the leading space when the icon is
            // null.
            for (int i = 0; i < cats.length; i++) names[i] = ((cats[i].icon != null ? cats[i].icon : "") + " " + cats[i].name).trim();
            new AlertDialog.Builder(a).setTitle("选择分类").setItems(names, (d, which) -> {
                a.categoryId = cats[which].id;
                AssetEditActivity.bindCategory(view, a);
            }).show();
        } else if (n == 4) {
            ChoiceHolder[] tags;
            synchronized (a.tags) {
                tags = a.tags.toArray(new ChoiceHolder[0]);
            }
            if (tags.length == 0) {
                DimenUtils.showToast(a, "暂无标签，请先在设置中添加", ToastType.INFO);
                return null;
            }
            String[] names = new String[tags.length];
            boolean[] checked = new boolean[tags.length];
            for (int i = 0; i < tags.length; i++) {
                names[i] = tags[i].name;
                // Tags whose ids are already selected start out ticked.
                checked[i] = a.selectedTagIds.contains(tags[i].id);
            }
            // Ticks only change the local checked array, so cancelling discards them.
            new AlertDialog.Builder(a).setTitle("选择标签").setMultiChoiceItems(names, checked, (d, which, on) -> checked[which] = on)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        // Confirming rebuilds the selection from scratch in list order, so ids no
                        // longer in the tag list are dropped.
                        a.selectedTagIds.clear();
                        for (int i = 0; i < tags.length; i++) if (checked[i]) a.selectedTagIds.add(tags[i].id);
                        AssetEditActivity.bindTags(view, a);
                    }).show();
        }
        return null;
    }
}
