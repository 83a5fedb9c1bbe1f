/*
 * Each holder's click behaviour is fixed when it is created. Binding shows a cached bitmap at
 * once; otherwise it renders on screen.executor, stores the result in bitmapCache and posts it
 * back through mainHandler. Selection toggles change selectedPages and redraw the whole grid.
 * bitmapOf and decode are static and take the screen as an argument, so they can be called with
 * other sizes or a pixel cap.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.master.ui.tools.pdfeditor.PdfEditorSplitActivity;

import java.io.InputStream;

import pagegrid.PrinterRegistry;
import pagegrid.ThumbnailHolder;

/**
 * Adapters by case: 6 the page grid of PdfEditorSplitActivity, in pageOrder. A tap selects or
 * deselects a page (not in sort mode); thumbnails are drawn on the screen's executor (the page's
 * replacement image when it has one, else renderPage), turned by the page's rotation and kept in
 * bitmapCache.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
    private final PdfEditorSplitActivity screen;

    /**
     * kind is not stored; target must be a PdfEditorSplitActivity.
     */
    public ThumbnailAdapter(int kind, Object target) {
        this.screen = (PdfEditorSplitActivity) target;
    }

    @Override
    public int getItemCount() {
        // Rows follow pageOrder, so position i shows page pageOrder.get(i), which can differ from
        // i after reordering.
        return screen.pageOrder.size();
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThumbnailHolder.Binding b = new ThumbnailHolder.Binding();
        FrameLayout cell = new FrameLayout(screen);
        b.image = new ImageView(screen);
        b.image.setBackgroundColor(Color.WHITE);
        b.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(b.image, new FrameLayout.LayoutParams(screen.thumbWidth, screen.thumbHeight));
        b.numberLabel = new TextView(screen);
        b.numberLabel.setTextColor(Color.WHITE);
        // Translucent black behind the page number keeps white text readable on a light page.
        b.numberLabel.setBackgroundColor(0x99000000);
        b.numberLabel.setPadding(screen.dpToPx(8), screen.dpToPx(2), screen.dpToPx(8), screen.dpToPx(2));
        cell.addView(b.numberLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        b.check = new TextView(screen);
        b.check.setText("✓");
        b.check.setTextColor(Color.WHITE);
        b.check.setGravity(Gravity.CENTER);
        cell.addView(b.check, new FrameLayout.LayoutParams(screen.dpToPx(26), screen.dpToPx(26), Gravity.TOP | Gravity.END));
        ThumbnailHolder holder = new ThumbnailHolder(cell, b);
        // splitMode is read once per holder, so holders created in sort mode get no click
        // listener. The listener reads holder.binding.page at click time, so it follows rebinding.
        if (!"sort".equals(screen.splitMode)) {
            cell.setOnClickListener(v -> toggle(holder.binding.page));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        ThumbnailHolder.Binding b = holder.binding;
        int page = screen.pageOrder.get(position);
        b.page = page;
        // The label is the 1-based position, not the page index: page 5 placed third reads "3".
        b.numberLabel.setText(String.valueOf(position + 1));
        boolean selected = screen.selectedPages.contains(page);
        b.check.setVisibility("sort".equals(screen.splitMode) ? View.GONE : View.VISIBLE);
        // Selected pages get a solid check and full opacity; unselected ones are dimmed to 0.85
        // except in sort mode.
        b.check.setBackgroundColor(selected ? 0xFF2F80FF : 0x66000000);
        b.image.setAlpha(selected || "sort".equals(screen.splitMode) ? 1f : 0.85f);
        Bitmap cached = screen.bitmapCache.get(page);
        // Setting the cached value first, even when it is null, clears a recycled holder's old
        // image before any render starts.
        b.image.setImageBitmap(cached);
        if (cached != null) return;
        // Rendering uses the thumbnail width with no pixel cap (0); a null result leaves the cell
        // blank.
        screen.executor.execute(() -> {
            Bitmap bitmap = bitmapOf(screen, page, screen.thumbWidth, 0);
            if (bitmap == null) return;
            screen.bitmapCache.put(page, bitmap);
            screen.mainHandler.post(() -> {
                // While this page rendered, the holder may have been rebound to another page, so
                // the image is set only if b.page still matches.
                if (b.page == page) b.image.setImageBitmap(bitmap);
            });
        });
    }

    private void toggle(int page) {
        // Ignored while the screen is busy. remove reports whether the page was selected; if it
        // was not, the page is added.
        if (screen.busy) return;
        if (!screen.selectedPages.remove(page)) screen.selectedPages.add(page);
        screen.updateSelectAllLabel();
        // Redrawing every row refreshes all check marks.
        notifyDataSetChanged();
    }

    /** Page i of the screen at the given width (maxPixels > 0 caps the area), turned by its rotation; null when it can't be drawn. */
    public static Bitmap bitmapOf(PdfEditorSplitActivity screen, int page, int width, int maxPixels) {
        // pages and replaceUris are looked up by page index, not by grid position.
        PrinterRegistry ref = screen.pages.get(page);
        Uri replacement = screen.replaceUris.get(page);
        Bitmap bitmap = replacement != null ? decode(screen, replacement, width) : screen.renderPage(ref, width, maxPixels);
        // A rotation that is a multiple of 360, including 0, returns the bitmap unchanged. E.g. 90
        // builds a turned copy whose width and height are swapped.
        if (bitmap == null || ref.rotation % 360 == 0) return bitmap;
        Matrix turn = new Matrix();
        turn.postRotate(ref.rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
    }

    private static Bitmap decode(PdfEditorSplitActivity screen, Uri uri, int width) {
        try {
            // The first pass reads only the image size without decoding pixels. The stream is
            // reopened for the real decode because the first one is consumed.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= width) options.inSampleSize *= 2;
            try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any exception yields null, which bitmapOf passes on unchanged.
            return null;
        }
    }
}
