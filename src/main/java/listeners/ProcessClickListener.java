/*
 * Restyles one PaintActivity tool button. It maps the button's label to a tool key and decides
 * whether the button is active. It then gives the button a new rounded background and a matching
 * text colour. Despite its name it is not a click listener: invoke is called directly with the
 * button view.
 */
package listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import E8.ColorUtils;
import E8.DimenUtils;

/** 15: styles a PaintActivity tool button, filled when it is the current tool (or the open layer panel). */
public final class ProcessClickListener {
    private final PaintActivity a;

    public ProcessClickListener(int kind, PaintActivity a) {
        this.a = a;
    }

    public Object invoke(View view) {
        TextView button = (TextView) view;
        String label = button.getText().toString();
        // Labels map to tool keys, so "填色" gives "fill". Any other label gives "", which matches
        // a.tool only if that is empty too.
        String tool = label.equals("画笔") ? "paint" : label.equals("填色") ? "fill" : label.equals("橡皮") ? "erase" : label.equals("吸管") ? "pick" : "";
        // The "图层" button has no tool key; it counts as active while the layer panel is open.
        boolean on = tool.equals(a.tool) || (label.equals("图层") && paintkit.PaintAction.layersOpen(a));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenUtils.dp(a, 15));
        // Inactive buttons get colour 0, which is transparent. Active text uses -1, which is
        // opaque white.
        bg.setColor(on ? ColorUtils.toColor(4280530543L) : 0);
        button.setBackground(bg);
        button.setTextColor(on ? -1 : a.primaryTextColor());
        return null;
    }
}
