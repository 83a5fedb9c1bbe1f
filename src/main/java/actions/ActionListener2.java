/*
 * Runs off the UI thread to get a base picture for the paint canvas, then posts it with the event
 * list to the canvas's render handler. A path naming an existing file is decoded from disk; any
 * other non-empty path is fetched over HTTP after ApiClient resolves it. A failed load leaves the
 * picture null and shows a toast, and the canvas still loads the events.
 */
package actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONArray;

import java.io.File;

import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import paintkit.SharedPrefsProvider;

/** 21: loads PaintActivity's picture (a file, or the room's on the server) and replays the room's events on the canvas. */
public final class ActionListener2 implements Runnable {
    private final PaintActivity a;
    private final JSONArray events;
    private final SharedPrefsProvider canvas;

    public ActionListener2(PaintActivity a, JSONArray events, SharedPrefsProvider canvas, int kind) {
        this.a = a;
        this.events = events;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        String path = a.imagePath;
        Bitmap picture = null;
        if (new File(path).isFile()) {
            picture = BitmapFactory.decodeFile(path);
        } else if (!path.isEmpty()) {
            // Blocking network call, so run() must not run on the UI thread; a failing request or
            // missing body ends in the catch.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(ApiClient.resolve(path)).build()).execute()) {
                byte[] bytes = r.body().bytes();
                picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception ignored) {
            }
        }
        Bitmap shown = picture;
        // An empty path means no picture was asked for, so a null result stays silent there.
        if (picture == null && !path.isEmpty()) {
            a.runOnUiThread(() -> Toast.makeText(a, "图片加载失败", Toast.LENGTH_SHORT).show());
        }
        canvas.renderHandler.post(() -> {
            canvas.load(shown, events);
            a.refreshLayerList();
        });
    }
}
