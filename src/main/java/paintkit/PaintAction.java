/*
 * Callback for the paint screen's menu cards and tool buttons, dispatching on kind. Tool buttons
 * set the activity's tool and refresh the toolbar. Canvas actions change the canvas, send a room
 * message and schedule an autosave. Room creation runs DocType.openRoom through BackgroundTasks.
 * The layer panel toggle builds views inside bottomPanel and keeps layerList and opacitySlider on
 * the activity; layersOpen uses these to tell whether the panel is shown.
 */
package paintkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import G8.RangeSeekBar;
import functions.Callback;
import s9.BackgroundTasks;

/**
 * PaintActivity's menu cards and tool buttons: 0 free draft, 1 saved draft, 2 blank room, 3 pick line art;
 * 5-8 tools paint/fill/erase/pick; 9 layer panel; 10 undo; 11 clear; 12 save to the album; 13 invite (the draft
 * becomes a room's picture).
 */
public final class PaintAction implements Callback {
    private final PaintActivity a;
    private final int kind;

    public PaintAction(PaintActivity a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Read once; it is null before a canvas exists, which cases 10 to 13 check.
        SharedPrefsProvider canvas = a.canvas;
        switch (kind) {
            case 0: a.startDraft(false); break;
            case 1: a.startDraft(true); break;
            case 2:
                // Uses the stage's width/height, e.g. 1080x1440 gives 0.75, and falls back to 0.75
                // while the stage has no height yet.
                float ratio = a.stage.getHeight() > 0 ? a.stage.getWidth() / (float) a.stage.getHeight() : 0.75f;
                // The room request runs off the main thread, and the lambda captures ratio.
                BackgroundTasks.launch(31, () -> DocType.openRoom(a, "blank", null, ratio), null);
                break;
            case 3:
                // The picked image comes back to the activity under request code 2001.
                a.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2001);
                break;
            case 5: tool("paint"); break;
            case 6: tool("fill"); break;
            case 7: tool("erase"); break;
            case 8: tool("pick"); break;
            case 9: layers(); break;
            case 10:
                // undo removes this user's latest operation on the canvas; null means there is
                // none left or no canvas.
                String id = canvas == null ? null : canvas.undo();
                if (id == null) {
                    DimenUtils.showToast(a, "没有可撤销的笔画", ToastType.INFO);
                    break;
                }
                JSONObject undo = new JSONObject();
                SharedPrefsProvider.put(undo, "id", id);
                // Sends the removed operation's id, so the other side removes the same operation.
                a.sendRoomMessage("undo", undo);
                a.scheduleAutoSave();
                break;
            case 11:
                if (canvas == null) break;
                // The canvas is cleared here first, then the same event goes to the room.
                canvas.applyEvent("clear", null);
                a.sendRoomMessage("clear", new JSONObject());
                a.scheduleAutoSave();
                break;
            case 12:
                if (canvas == null) break;
                // Saves the flattened canvas as PNG, and the toast reports the boolean result.
                boolean saved = GallerySaver.savePng(a, canvas.composite(), "paint");
                DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
                break;
            case 13:
                if (canvas == null) break;
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // The whole composite is encoded as JPEG at quality 92 on this thread, before the
                // background request starts.
                canvas.composite().compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
                // saveDraft is also called before the room request starts.
                a.saveDraft();
                // The ratio comes from the canvas size, e.g. 720x960 gives 0.75.
                float r = canvas.w / (float) canvas.h;
                // Opens a blank-mode room with the JPEG bytes, so the draft becomes the room's
                // picture.
                BackgroundTasks.launch(31, () -> DocType.openRoom(a, "blank", jpeg.toByteArray(), r), null);
                break;
        }
        return null;
    }

    void tool(String name) {
        // The canvas reads this tool name on each touch.
        a.tool = name;
        a.refreshToolStates();
        a.buildSizeButtons();
    }

    /** Whether the layer panel is shown (a room left with it open keeps the old list, off screen). */
    public static boolean layersOpen(PaintActivity a) {
        // True only when layerList's parent panel is a direct child of bottomPanel.
        return a.layerList != null && a.layerList.getParent() != null && a.layerList.getParent().getParent() == a.bottomPanel;
    }

    /** Shows or hides the layer panel: new layer, opacity of the active layer, the layer list. */
    void layers() {
        SharedPrefsProvider canvas = a.canvas;
        if (canvas == null) return;
        if (layersOpen(a)) {
            // Removes the whole panel (layerList's parent) and clears both fields, so layersOpen
            // then returns false.
            a.bottomPanel.removeView((ViewGroup) a.layerList.getParent());
            a.layerList = null;
            a.opacitySlider = null;
            a.refreshToolStates();
            return;
        }
        LinearLayout panel = new LinearLayout(a);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtils.dp(a, 12);
        panel.setPadding(pad, pad / 2, pad, pad / 2);
        TextView add = new TextView(a);
        add.setText("＋ 新建图层");
        add.setTextColor(a.primaryTextColor());
        add.setOnClickListener(v -> {
            JSONObject j = new JSONObject();
            // The current time becomes the new layer's id; 0 is kept for the base layer.
            long lid = System.currentTimeMillis();
            SharedPrefsProvider.put(j, "action", "add");
            SharedPrefsProvider.put(j, "lid", lid);
            // The name is numbered from the current count, e.g. with 2 layers the new one ends in
            // 3.
            SharedPrefsProvider.put(j, "name", "图层 " + (canvas.getLayers().size() + 1));
            a.sendLayerUpdate(j);
            // setActiveLid ignores an id not yet in layerMap, so the new layer becomes active only
            // if the add has reached the canvas before this posted task runs.
            canvas.renderHandler.post(() -> {
                canvas.setActiveLid(lid);
                a.refreshLayerList();
            });
        });
        panel.addView(add);
        RangeSeekBar slider = new RangeSeekBar(a);
        // The slider works in percent, 0 to 100.
        slider.setRangeMax(100);
        slider.setOnStopChanged(value -> {
            JSONObject j = new JSONObject();
            SharedPrefsProvider.put(j, "action", "alpha");
            // The change goes to whichever layer is active when the slider is released.
            SharedPrefsProvider.put(j, "lid", canvas.getActiveLid());
            // Converts percent to 0..255 with integer division, e.g. 50 gives 127.
            SharedPrefsProvider.put(j, "alpha", ((Integer) value) * 255 / 100);
            a.sendLayerUpdate(j);
            return null;
        });
        panel.addView(slider);
        a.opacitySlider = slider;
        a.layerList = new LinearLayout(a);
        a.layerList.setOrientation(LinearLayout.VERTICAL);
        panel.addView(a.layerList);
        // Index 0 puts the panel before bottomPanel's other children.
        a.bottomPanel.addView(panel, 0);
        a.refreshLayerList();
        a.refreshToolStates();
    }
}
