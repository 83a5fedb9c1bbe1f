package paintkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * The paint screen's canvas: a picture (line art or a saved draft) under layers, each drawn from the list of
 * operations on it, so undo (and a partner's undo) replays the rest. Operations are JSON: {id, by, lid, op:"stroke",
 * color, size, erase, pts:[x,y,...]} or {id, by, lid, op:"fill", x, y, color}, in bitmap pixels (720 wide).
 * Touches follow the screen's tool: "paint"/"erase" draw a stroke, "fill" floods the touched area (bounded by what
 * is shown) on the active layer, "pick" takes the shown colour.
 */
public final class SharedPrefsProvider extends View {
    public final Handler renderHandler = new Handler(Looper.getMainLooper());
    public final LinkedHashMap<Long, Layer> layerMap = new LinkedHashMap<>();
    final List<Layer> layers = new ArrayList<>();
    final List<JSONObject> ops = new ArrayList<>();
    final PaintActivity activity;
    public final int w, h;
    public Bitmap picture;
    long activeLid;
    JSONObject current;
    final Paint plain = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SharedPrefsProvider(Context context, PaintActivity activity, float ratio) {
        super(context);
        this.activity = activity;
        w = 720;
        h = Math.max(1, Math.round(720 / ratio));
        add(0, "图层 1");
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public long getActiveLid() {
        return activeLid;
    }

    public void setActiveLid(long id) {
        if (layerMap.containsKey(id)) activeLid = id;
    }

    void add(long id, String name) {
        Layer layer = new Layer(id, name, w, h);
        layers.add(layer);
        layerMap.put(id, layer);
    }

    /** Puts the picture under the layers and replays the room's recorded events. */
    public void load(Bitmap picture, JSONArray events) {
        this.picture = picture;
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            if (e == null) continue;
            if (e.optString("kind").equals("layer")) applyLayer(e.optJSONObject("data"));
            else applyEvent(e.optString("kind"), e.optJSONObject("data"));
        }
        redraw();
    }

    /** Applies a room event: "op" adds an operation, "undo" {id} removes one, "clear" removes all. */
    public void applyEvent(String kind, JSONObject data) {
        if (kind.equals("op") && data != null) {
            ops.add(data);
            apply(data);
            invalidate();
        } else if (kind.equals("undo") && data != null) {
            String id = data.optString("id");
            ops.removeIf(op -> op.optString("id").equals(id));
            redraw();
        } else if (kind.equals("clear")) {
            ops.clear();
            redraw();
        }
    }

    /** Removes this user's last operation; its id, or null when there is none. */
    public String undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            if (ops.get(i).optLong("by") == activity.userId) {
                String id = ops.remove(i).optString("id");
                redraw();
                return id;
            }
        }
        return null;
    }

    /**
     * Applies a layer change {action, lid, ...}: "add" {name}, "visible" {visible}, "lock" {locked}, "alpha" {alpha},
     * "up"/"down" (one place in the stack), "merge" (its operations go to the layer below), "delete".
     */
    public void applyLayer(JSONObject j) {
        if (j == null) return;
        long lid = j.optLong("lid");
        String action = j.optString("action");
        if (action.equals("add")) {
            if (!layerMap.containsKey(lid)) add(lid, j.optString("name"));
            return;
        }
        Layer layer = layerMap.get(lid);
        if (layer == null) return;
        int at = layers.indexOf(layer);
        switch (action) {
            case "visible": layer.visible = j.optBoolean("visible"); break;
            case "lock": layer.locked = j.optBoolean("locked"); break;
            case "alpha": layer.alpha = j.optInt("alpha", 255); break;
            case "up":
            case "down":
                int to = action.equals("up") ? at + 1 : at - 1;
                // The base layer stays at the bottom.
                if (at >= 1 && to >= 1 && to < layers.size()) layers.add(to, layers.remove(at));
                break;
            case "merge":
            case "delete":
                if (lid == 0) return;
                long below = layers.get(at - 1).id;
                for (int i = ops.size() - 1; i >= 0; i--) {
                    if (ops.get(i).optLong("lid") != lid) continue;
                    if (action.equals("delete")) ops.remove(i);
                    else put(ops.get(i), "lid", below);
                }
                layers.remove(at);
                layerMap.remove(lid);
                if (activeLid == lid) activeLid = below;
                redraw();
                break;
        }
        invalidate();
    }

    /** Clears every layer and replays the operations. */
    public void redraw() {
        for (Layer layer : layers) layer.bitmap.eraseColor(0);
        for (JSONObject op : ops) apply(op);
        invalidate();
    }

    void apply(JSONObject op) {
        Layer layer = layerMap.get(op.optLong("lid"));
        if (layer == null) return;
        if (op.optString("op").equals("fill")) {
            fill(layer, op.optInt("x"), op.optInt("y"), op.optInt("color"));
            return;
        }
        JSONArray pts = op.optJSONArray("pts");
        Path path = new Path();
        path.moveTo((float) pts.optDouble(0), (float) pts.optDouble(1));
        // A single touch still leaves a dot.
        path.lineTo((float) pts.optDouble(0) + 0.1f, (float) pts.optDouble(1));
        for (int i = 2; i + 1 < pts.length(); i += 2) path.lineTo((float) pts.optDouble(i), (float) pts.optDouble(i + 1));
        new Canvas(layer.bitmap).drawPath(path, brush(op));
    }

    static Paint brush(JSONObject op) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(op.optInt("size", 8));
        p.setColor(op.optInt("color"));
        if (op.optBoolean("erase")) p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return p;
    }

    /** Floods the area of like colour around (x, y), as shown, into the layer. */
    void fill(Layer layer, int x, int y, int color) {
        if (x < 0 || y < 0 || x >= w || y >= h) return;
        int[] shown = new int[w * h];
        composite().getPixels(shown, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        layer.bitmap.getPixels(out, 0, w, 0, 0, w, h);
        int seed = shown[y * w + x];
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            out[i] = color;
            int px = i % w;
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n < 0 || n >= w * h || seen[n] || !near(shown[n], seed)) continue;
                seen[n] = true;
                stack[top++] = n;
            }
        }
        layer.bitmap.setPixels(out, 0, w, 0, 0, w, h);
    }

    static boolean near(int a, int b) {
        int d = 0;
        for (int s = 0; s < 32; s += 8) d += Math.abs(((a >>> s) & 255) - ((b >>> s) & 255));
        return d <= 96;
    }

    /** What the canvas shows: white, the picture, then the shown layers at their opacity. */
    public Bitmap composite() {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(out), new Matrix());
        return out;
    }

    void draw(Canvas c, Matrix m) {
        c.save();
        c.concat(m);
        plain.setAlpha(255);
        c.drawColor(-1);
        if (picture != null) c.drawBitmap(picture, null, new RectF(0, 0, w, h), plain);
        for (Layer layer : layers) {
            if (!layer.visible) continue;
            plain.setAlpha(layer.alpha);
            c.drawBitmap(layer.bitmap, 0, 0, plain);
        }
        c.restore();
    }

    /** Bitmap to view: the canvas fitted in the middle of the view. */
    Matrix fit() {
        Matrix m = new Matrix();
        float scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        m.setScale(scale, scale);
        m.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, fit());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix back = new Matrix();
        fit().invert(back);
        float[] p = {event.getX(), event.getY()};
        back.mapPoints(p);
        int action = event.getActionMasked();
        String tool = activity.tool;
        if (tool.equals("pick")) {
            if (action == MotionEvent.ACTION_DOWN && p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h) {
                activity.selectedColor = composite().getPixel((int) p[0], (int) p[1]) | 0xFF000000;
                activity.refreshColorSwatches();
            }
            return true;
        }
        Layer layer = layerMap.get(activeLid);
        if (action == MotionEvent.ACTION_DOWN) {
            if (layer == null || layer.locked || !layer.visible) {
                E8.DimenUtils.showToast(getContext(), "当前图层已锁定或隐藏", E8.ToastType.WARNING);
                return false;
            }
            current = new JSONObject();
            put(current, "op", tool.equals("fill") ? "fill" : "stroke");
            put(current, "color", activity.selectedColor);
            if (tool.equals("fill")) {
                put(current, "x", (int) p[0]);
                put(current, "y", (int) p[1]);
                commit();
                return true;
            }
            put(current, "size", activity.brushSize);
            put(current, "erase", tool.equals("erase"));
            put(current, "pts", new JSONArray());
        }
        if (current == null) return true;
        JSONArray pts = current.optJSONArray("pts");
        pts.put(Double.valueOf(p[0])).put(Double.valueOf(p[1]));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            commit();
        } else {
            // The stroke shows as it is drawn: the last segment goes onto the layer now.
            int n = pts.length();
            Path seg = new Path();
            seg.moveTo((float) pts.optDouble(Math.max(0, n - 4)), (float) pts.optDouble(Math.max(1, n - 3)));
            seg.lineTo(p[0] + 0.1f, p[1]);
            new Canvas(layer.bitmap).drawPath(seg, brush(current));
            invalidate();
        }
        return true;
    }

    void commit() {
        JSONObject op = current;
        current = null;
        put(op, "id", UUID.randomUUID().toString());
        put(op, "by", activity.userId);
        put(op, "lid", activeLid);
        ops.add(op);
        apply(op);
        invalidate();
        activity.sendRoomMessage("op", op);
        activity.scheduleAutoSave();
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
