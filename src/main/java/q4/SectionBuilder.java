/*
 * Fills a card LinearLayout for one section of FillLightActivity, chosen by kind. Controls write
 * the activity's fields directly and persist them with saveSettings. Presets and the soft toggle
 * rebuild the whole screen through buildContent, while sliders only call updatePreview, which
 * finds the preview, status and value labels by their tags. Every hand-made change sets preset to
 * -1 so that no preset chip stays highlighted.
 */
package q4;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.filllight.FillLightActivity;
import com.dorvitra.master.ui.tools.filllight.FillLightFullScreenActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Card bodies of the fill-light screen: 0 使用说明, 2 功能介绍, 3 实时预览, 4 场景预设, 5 色温, 6 亮度,
 * 7 灯光效果, 8 悬浮窗补光.
 */
public final class SectionBuilder implements Function1 {
    private final FillLightActivity a;
    private final int kind;

    public SectionBuilder(FillLightActivity activity, int kind) {
        this.a = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        LinearLayout card = (LinearLayout) value;
        // Kinds without a case, such as 1, leave the card empty.
        switch (kind) {
            case 0:
                a.addInfoRow(card, "1. 选择场景或调节参数", "改动立即保存，预览同步变化");
                a.addInfoRow(card, "2. 全屏补光", "点击预览下方的按钮，屏幕以最高亮度发出补光，点击屏幕退出");
                a.addInfoRow(card, "3. 悬浮补光", "授予悬浮窗权限后，补光灯可显示在相机等应用上方");
                break;
            case 2:
                a.addInfoRow(card, "屏幕补光", "用手机屏幕作为拍照、视频和直播的补光灯");
                a.addInfoRow(card, "专业参数", "色温 2000K–8000K、亮度、色调与柔光可调");
                break;
            case 3: {
                LightPreviewView preview = new LightPreviewView(a);
                // These tags are how the preview view and status line are found again later, so
                // renaming them breaks that lookup.
                preview.setTag("preview_light");
                preview.setLightColor(FillLightConfig.toLightColor(a.kelvin, a.brightness, a.tint));
                preview.setSoft(a.isSoft);
                card.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dpToPx(120)));
                TextView status = new TextView(a);
                status.setTag("preview_status");
                status.setText(FillLightConfig.describe(a.kelvin, a.brightness, a.tint, a.isSoft));
                status.setTextSize(13.0f);
                status.setTextColor(a.getSecondaryTextColor());
                status.setPadding(0, a.dpToPx(8), 0, a.dpToPx(8));
                card.addView(status);
                card.addView(a.createChip("全屏补光", true, () -> {
                    a.startActivity(new Intent(a, FillLightFullScreenActivity.class));
                    return null;
                }));
                break;
            }
            case 4: {
                LinearLayout row = null;
                // Chips go three per row, with a new row at index 0, 3 and so on, so the six
                // presets give two rows.
                for (int i = 0; i < FillLightConfig.PRESETS.size(); i++) {
                    if (i % 3 == 0) {
                        row = new LinearLayout(a);
                        card.addView(row);
                    }
                    FillLightConfig.Preset p = FillLightConfig.PRESETS.get(i);
                    // index copies i because the lambda can capture only effectively final locals.
                    int index = i;
                    // A chip shows as selected when the saved preset index equals its position.
                    TextView chip = a.createChip(p.name, a.preset == i, () -> {
                        a.kelvin = p.kelvin;
                        a.brightness = p.brightness;
                        a.tint = p.tint;
                        a.isSoft = p.soft;
                        a.preset = index;
                        a.saveSettings();
                        // The whole content is rebuilt because a preset changes every slider, the
                        // tint and the soft chip at once.
                        a.buildContent();
                        return null;
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    params.setMargins(a.dpToPx(4), a.dpToPx(4), a.dpToPx(4), a.dpToPx(4));
                    // Zero width with equal weight splits each row evenly. row is never null here,
                    // because index 0 always creates one first.
                    row.addView(chip, params);
                }
                break;
            }
            case 5:
                // Kelvin is limited to 2000–8000 and brightness to 10–100, so the preview never
                // goes fully dark from brightness alone.
                slider(card, "kelvin_value", a.kelvin + "K", a.kelvin, 2000, 8000, 0);
                break;
            case 6:
                slider(card, "brightness_value", a.brightness + "%", a.brightness, 10, 100, 1);
                break;
            case 7:
                card.addView(a.createChip(a.isSoft ? "柔光：开" : "柔光：关", a.isSoft, () -> {
                    a.isSoft = !a.isSoft;
                    // Toggling soft by hand breaks any preset match, so the preset is cleared
                    // before saving and rebuilding.
                    a.preset = -1;
                    a.saveSettings();
                    a.buildContent();
                    return null;
                }));
                // The tint label gets a null tag, so it keeps its fixed text while the slider
                // moves.
                slider(card, null, "色调（绿 ← → 品红）", a.tint, -50, 50, 2);
                break;
            case 8: {
                TextView state = new TextView(a);
                state.setText(a.isFloatingShowing ? "悬浮补光灯正在显示" : "悬浮补光灯未开启");
                state.setTextColor(a.getSecondaryTextColor());
                state.setPadding(0, 0, 0, a.dpToPx(8));
                card.addView(state);
                // The chip's selected look mirrors whether the floating light is showing.
                card.addView(a.createChip(a.isFloatingShowing ? "关闭悬浮补光" : "开启悬浮补光", a.isFloatingShowing, this::requestToggle));
                break;
            }
        }
        return null;
    }

    /** A label (tagged so updatePreview can rewrite it) over a slider; field 0 kelvin, 1 brightness, 2 tint. */
    private void slider(LinearLayout card, String tag, String label, int value, int min, int max, int field) {
        TextView text = new TextView(a);
        text.setTag(tag);
        text.setText(label);
        text.setTextColor(a.getPrimaryTextColor());
        card.addView(text);
        // Each slider move writes one field, clears the preset, refreshes the preview in place and
        // saves, without calling buildContent.
        card.addView(a.createSlider(value, min, max, (progress, bar) -> {
            // Progress arrives as a boxed Integer; a value of any other type fails this cast.
            int v = (Integer) progress;
            if (field == 0) a.kelvin = v;
            else if (field == 1) a.brightness = v;
            else a.tint = v;
            a.preset = -1;
            a.updatePreview();
            a.saveSettings();
            return null;
        }));
    }

    /** Asks for the overlay permission first; the screen's onResume then runs the toggle. */
    private Object requestToggle() {
        // Hiding never needs the overlay permission, so the check applies only when the light is
        // off.
        if (!a.isFloatingShowing && !Settings.canDrawOverlays(a)) {
            a.pendingOverlayPermission = true;
            a.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())));
            return null;
        }
        Function0 toggle = new ActivityAction(a, 1);
        // From API 33, turning on also needs the notification permission. Any result other than 0
        // (PERMISSION_GRANTED) stores the toggle as pendingAction and asks first.
        if (!a.isFloatingShowing && Build.VERSION.SDK_INT >= 33 && a.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            a.pendingAction = toggle;
            a.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return null;
        }
        // With the permissions in place the toggle runs at once, and its null result is returned.
        return toggle.invoke();
    }
}
