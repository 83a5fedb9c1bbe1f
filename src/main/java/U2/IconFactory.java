package U2;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import I2.UiFactory;

/** Category icons: the first character of the category name on the accent colour. */
public final class IconFactory {
    private IconFactory() {
    }

    public static TextView a(Context ctx, int sizeDp, String name) {
        TextView icon = UiFactory.text(ctx, name.isEmpty() ? "" : name.substring(0, 1), sizeDp * 0.7f, UiFactory.accentColor, true, Gravity.CENTER, 0);
        icon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(UiFactory.dp(ctx, sizeDp), UiFactory.dp(ctx, sizeDp)));
        return icon;
    }
}
