package clicks;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.PersonalizationActivity;

import E8.ColorUtils;

/** 6: a theme-colour swatch of PersonalizationActivity; the 自定义 one (null) asks for a #RRGGBB colour. */
public final class ChipClickListener implements View.OnClickListener {
    private final Integer color;
    private final PersonalizationActivity activity;

    public ChipClickListener(Integer color, int n, PersonalizationActivity activity) {
        this.color = color;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (color != null) {
            activity.setThemeColor(color);
            return;
        }
        EditText input = new EditText(activity);
        input.setText(String.format("#%06X", ColorUtils.accent & 0xFFFFFF));
        new AlertDialog.Builder(activity).setTitle("自定义主题色").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    try {
                        activity.setThemeColor(Color.parseColor(input.getText().toString().trim()) | 0xFF000000);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(activity, "颜色格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
