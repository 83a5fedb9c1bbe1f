package U2;

import android.app.Activity;
import android.widget.ImageView;

import common.ImageLoader;

/** 18: shows an exam question's picture in its view (ImageLoader, started on the UI thread). */
public final class ActionListener2 implements Runnable {
    private final String url;
    private final ImageView view;
    private final Activity activity;

    public ActionListener2(String url, ImageView view, Activity activity, int n) {
        this.url = url;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> ImageLoader.load(view, url));
    }
}
