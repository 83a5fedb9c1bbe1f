/*
 * onBindViewHolder shows whatever pageCache holds for the row's key. On a miss it claims the key
 * in activeKeys and queues draw on the executor. The result is cached, and the whole list is
 * rebound on the UI thread, which then finds it in the cache. Image uris are downsampled by powers
 * of two; PDF pages are scaled and rendered under a lock on the shared PdfRenderer.
 */
package C3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.master.ui.tools.pdfpreview.PdfPreviewActivity;

import java.io.InputStream;

/**
 * Case 7: the PDF preview's pages, one full-width image each. A page (a PDF page index or an image
 * uri) is drawn on the screen's executor, at most 1440 px wide, kept in pageCache, and the list
 * redrawn; activeKeys holds the pages being drawn so none is drawn twice.
 */
public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {
    private final PdfPreviewActivity activity;

    public PreviewAdapter(int kind, PdfPreviewActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setAdjustViewBounds(true);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(6));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object page = activity.pages.get(position);
        Bitmap bitmap = (Bitmap) activity.pageCache.get(page);
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        // A cached bitmap ends the bind, and so does a failed add, meaning another bind already
        // queued this page; the null bitmap set above clears a recycled row meanwhile.
        if (bitmap != null || !activity.activeKeys.add(page)) return;
        activity.executor.execute(() -> {
            Bitmap drawn = draw(page);
            // The key is released before the null check, so a page that failed to draw is tried
            // again on a later bind.
            activity.activeKeys.remove(page);
            if (drawn == null) return;
            activity.pageCache.put(page, drawn);
            // Rebinding must happen on the UI thread; every row is rebound, and this page now hits
            // the cache.
            activity.runOnUiThread(this::notifyDataSetChanged);
        });
    }

    private Bitmap draw(Object page) {
        try {
            if (page instanceof Uri) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = activity.getContentResolver().openInputStream((Uri) page)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (options.outWidth / options.inSampleSize > 1440) options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                try (InputStream in = activity.getContentResolver().openInputStream((Uri) page)) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            }
            PdfRenderer renderer = activity.pdfRenderer;
            // A PdfRenderer allows one open page at a time, and draws run on the executor, so
            // opening and rendering are serialised on it.
            synchronized (renderer) {
                try (PdfRenderer.Page p = renderer.openPage((Integer) page)) {
                    // The scale fits 1440 px of width but never exceeds 2: a 612×792-point page
                    // gets 2 (1224×1584 px), a 1000-point-wide page 1.44.
                    float scale = Math.min(1440f / p.getWidth(), 2f);
                    Bitmap bitmap = Bitmap.createBitmap((int) (p.getWidth() * scale), (int) (p.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return activity.pages.size();
    }
}
