/*
 * Routes a click either to a stored callback or, when built with a sketch activity, to one of that
 * activity's actions chosen by n. The sketch constructor chains to the callback one with a null
 * callback, so a null sketch is what marks plain callback mode. Saving writes the activity's
 * resultBytes to a new JPEG entry in the shared image store. Enlarging shows the clicked view's
 * picture in a full-screen dialog.
 */
package click;

import android.view.View;

import functions.Callback;

/**
 * A click that runs the callback it holds (4: ColorMatchActivity's bottom buttons); with an ImageSketchActivity:
 * 0, 5, 6 pick an image, 1, 3 convert it, 2 save the sketch, 4 show the picture enlarged.
 */
public final class ClickAction implements View.OnClickListener {
    private final Callback callback;
    private com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity sketch;
    /**
     * Only the sketch constructor sets this; the callback constructor leaves it 0 and ignores its
     * own n argument.
     */
    private int n;

    public ClickAction(int n, Callback callback) {
        this.callback = callback;
    }

    public ClickAction(com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity sketch, int n) {
        this(n, null);
        this.sketch = sketch;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (sketch == null) callback.invoke();
        else if (n == 1 || n == 3) sketch.convertImage();
        else if (n == 2) saveSketch();
        else if (n == 4) showLarge(v);
        else sketch.pickImage();
    }

    private void saveSketch() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "sketch_" + System.currentTimeMillis() + ".jpg");
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        android.content.ContentResolver resolver = sketch.getContentResolver();
        try {
            android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
                out.write(sketch.resultBytes);
            } catch (Exception e) {
                // If opening or writing fails, the entry just inserted is deleted before
                // rethrowing. The outer catch then shows the failure toast instead of the success
                // one.
                resolver.delete(uri, null, null);
                throw e;
            }
            widgets.ToastUtils.show(sketch, "已保存到相册", 1500L);
        } catch (Exception e) {
            widgets.ToastUtils.show(sketch, "保存失败", 1500L);
        }
    }

    /**
     * The clicked view must be an ImageView, because its drawable is reused as the enlarged
     * picture.
     */
    private void showLarge(View v) {
        android.widget.ImageView large = new android.widget.ImageView(sketch);
        large.setImageDrawable(((android.widget.ImageView) v).getDrawable());
        android.app.Dialog dialog = new android.app.Dialog(sketch, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Tapping the enlarged image dismisses the dialog.
        large.setOnClickListener(x -> dialog.dismiss());
        dialog.setContentView(large);
        dialog.show();
    }
}
