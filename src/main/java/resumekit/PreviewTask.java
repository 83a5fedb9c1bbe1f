/*
 * Renders every page of a résumé with its template at the activity's export scale, then shows the
 * page bitmaps stacked in a scrolling full-screen dialog. run() does the rendering on the thread
 * that calls it. All view work is posted to the UI thread through runOnUiThread. The dialog owns
 * the bitmaps: they are recycled when it is dismissed, and the dialog is kept in the activity's
 * dialog field.
 */
package resumekit;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity;

import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/** Renders the résumé's pages (at the export scale) and shows them one under another in a full-screen dialog. */
public final class PreviewTask implements Runnable {
    private final Resume resume;
    private final ResumeTemplate template;
    private final ResumeMakerActivity a;

    public PreviewTask(Resume resume, ResumeTemplate template, ResumeMakerActivity a) {
        this.resume = resume;
        this.template = template;
        this.a = a;
    }

    @Override
    public void run() {
        List<Bitmap> pages = new ArrayList<>();
        try {
            // Each page the renderer hands back is cast to Bitmap and appended, so the list keeps
            // the pages in order.
            PdfRenderer.render(resume, template, a.exportScale, page -> pages.add((Bitmap) page));
        } catch (RuntimeException e) {
            a.runOnUiThread(() -> DimenUtils.toast(a, e.getMessage(), ToastType.ERROR));
            return;
        }
        a.runOnUiThread(() -> {
            LinearLayout column = new LinearLayout(a);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(a.dp(12), a.dp(12), a.dp(12), a.dp(12));
            for (Bitmap page : pages) {
                ImageView image = new ImageView(a);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(page);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = a.dp(12);
                column.addView(image, lp);
            }
            ScrollView scroll = new ScrollView(a);
            scroll.setBackgroundColor(ResumeMakerActivity.COLOR_BACKGROUND);
            scroll.addView(column);
            Dialog dialog = new Dialog(a, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
            dialog.setContentView(scroll);
            // The bitmaps are recycled only after dismissal, so they stay alive as long as the
            // ImageViews draw them.
            dialog.setOnDismissListener(d -> {
                for (Bitmap page : pages) page.recycle();
            });
            a.dialog = dialog;
            dialog.show();
        });
    }
}
