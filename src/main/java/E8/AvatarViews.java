/*
 * Builds a white single-letter label sized from sizeDp, on a rounded square filled with the accent
 * colour as it stands when the view is created.
 */
package E8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import v2.ItemRecord;

/** A tool's icon: the first letter of its title on a rounded accent square of sizeDp. */
public final class AvatarViews {
    private AvatarViews() {
    }

    public static View create(Context context, ItemRecord record, int sizeDp) {
        TextView view = new TextView(context);
        // An empty title gives an empty label instead of failing in substring.
        view.setText(record.title.isEmpty() ? "" : record.title.substring(0, 1));
        view.setTextSize(sizeDp * 0.45f);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ColorUtils.accent);
        // Integer division: sizeDp 42 gives a 10 dp radius, and 40 also gives 10.
        bg.setCornerRadius(DimenUtils.dp(context, sizeDp / 4));
        view.setBackground(bg);
        return view;
    }
}
