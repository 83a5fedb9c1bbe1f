/*
 * Callback for the colour-match screen's bottom buttons, each acting on the palette at
 * currentIndex. Depending on n, it copies both colour lines to the clipboard, moves to the next
 * palette and rebuilds the UI, edits the two texts in a dialog, or draws a 1080x1920 poster and
 * saves it to the album while busy is set.
 */
package palette;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.colormatch.ColorMatchActivity;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import functions.Callback;

/** ColorMatchActivity's bottom buttons: 0 复制配色, 1 换一组, 2 编辑文字, 3 保存图片. */
public final class ActionClickListener implements Callback {
    private final ColorMatchActivity a;
    private final int n;

    public ActionClickListener(ColorMatchActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Read before the switch, so palettes must be non-empty and currentIndex must be in range
        // for every button.
        ColorPalette p = (ColorPalette) a.palettes.get(a.currentIndex);
        switch (n) {
            case 0: {
                // Two lines joined by a newline, top first, each made of the text, the hex colour
                // and the RGB value.
                String text = line(a.topText, p.topName, p.topColor, p.topRgb) + "\n" + line(a.bottomText, p.bottomName, p.bottomColor, p.bottomRgb);
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("color_match", text));
                DimenUtils.showToast(a, "已复制配色", ToastType.SUCCESS);
                break;
            }
            case 1:
                // Wraps to 0 after the last palette, e.g. index 4 of 5 goes to 0.
                a.currentIndex = (a.currentIndex + 1) % a.palettes.size();
                a.buildUi();
                break;
            case 2: {
                LinearLayout form = new LinearLayout(a);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(a.dp(20), 0, a.dp(20), 0);
                // The dialog's text colour follows dark mode.
                int textColor = E8.ColorUtils.parseColor(theme.ThemeUtils.isDarkMode(a) ? "#E8EAED" : "#1F2329");
                EditText top = ColorMatchActivity.createEditText(a, textColor, p.topName, a.topText);
                EditText bottom = ColorMatchActivity.createEditText(a, textColor, p.bottomName, a.bottomText);
                form.addView(ColorMatchActivity.createLabel(a, "上方文字"));
                form.addView(top);
                form.addView(ColorMatchActivity.createLabel(a, "下方文字"));
                form.addView(bottom);
                new AlertDialog.Builder(a).setTitle("编辑文字").setView(form)
                        .setPositiveButton("确定", (d, w) -> {
                            // Both texts are trimmed; an empty value makes line() fall back to the
                            // palette name.
                            a.topText = top.getText().toString().trim();
                            a.bottomText = bottom.getText().toString().trim();
                            a.refreshViews();
                        })
                        .setNegativeButton("取消", null).show();
                break;
            }
            case 3: {
                // busy is set and the save button updated before drawing, then reset once the save
                // result is known.
                a.busy = true;
                a.updateSaveButton();
                Bitmap poster = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(poster);
                android.graphics.Paint fill = new android.graphics.Paint();
                fill.setColor(p.topColor);
                // The top half (0 to 960) gets the top colour and the bottom half (960 to 1920)
                // the bottom colour.
                canvas.drawRect(0, 0, 1080, 960, fill);
                fill.setColor(p.bottomColor);
                canvas.drawRect(0, 960, 1080, 1920, fill);
                // Each preview panel is drawn at its half's offset, 0 and 960.
                a.drawPreviewPanel(canvas, 0, p, true);
                a.drawPreviewPanel(canvas, 960, p, false);
                ColorMatchActivity.drawCornerStars(canvas, 960, p);
                boolean saved = GallerySaver.savePng(a, poster, "color_match");
                DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
                a.busy = false;
                a.updateSaveButton();
                break;
            }
        }
        return null;
    }

    private static String line(String custom, String name, int color, String rgb) {
        // Empty custom text falls back to the palette name; the colour goes through
        // formatHexColor, and rgb is wrapped as RGB(...).
        return (custom.isEmpty() ? name : custom) + " " + ColorMatchActivity.formatHexColor(color) + " RGB(" + rgb + ")";
    }
}
