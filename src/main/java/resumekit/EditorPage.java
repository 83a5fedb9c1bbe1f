package resumekit;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The résumé maker's "选择模板" tab: one row per template with a thumbnail of the current résumé in
 * it (rendered in the background, kept in cache by template id) and its name; a tap chooses the
 * template and stores it as template_id. version tells thumbnails of an earlier document apart.
 */
public final class EditorPage extends ResumePage {
    public final Map cache = new HashMap();
    public int version;

    public EditorPage(ResumeMakerActivity a) {
        super(a);
    }

    @Override
    public void refresh() {
        content.removeAllViews();
        List templates = (List) a.templates;
        if (templates.isEmpty()) templates = java.util.Collections.singletonList(a.template);
        for (Object o : templates) {
            ResumeTemplate t = (ResumeTemplate) o;
            boolean chosen = t.id.equals(a.template.id);
            LinearLayout row = new LinearLayout(a);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(a.dp(12), a.dp(12), a.dp(12), a.dp(12));
            GradientDrawable bg = rounded(ResumeMakerActivity.COLOR_WHITE, 12);
            if (chosen) bg.setStroke(a.dp(2), ResumeMakerActivity.COLOR_ACCENT);
            row.setBackground(bg);
            ImageView thumb = new ImageView(a);
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            thumb.setBackgroundColor(ResumeMakerActivity.COLOR_DIVIDER);
            row.addView(thumb, new LinearLayout.LayoutParams(a.dp(105), a.dp(148)));
            TextView name = new TextView(a);
            name.setText(chosen ? t.name + "（使用中）" : t.name);
            name.setTextSize(15);
            name.setTextColor(chosen ? ResumeMakerActivity.COLOR_ACCENT : ResumeMakerActivity.COLOR_TEXT);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setPadding(a.dp(16), 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(v -> {
                a.template = t;
                a.getSharedPreferences("resume_maker", 0).edit().putString("template_id", t.id).apply();
                refresh();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = a.dp(12);
            content.addView(row, lp);
            Bitmap cached = (Bitmap) cache.get(t.id);
            if (cached != null || root.getParent() == null) {
                // Thumbnails are only rendered for the page on screen.
                thumb.setImageBitmap(cached);
                continue;
            }
            int forVersion = version;
            Resume resume = a.resume;
            new Thread(() -> {
                Bitmap full = a.renderThumbnail(resume, t);
                if (full == null) return;
                Bitmap small = Bitmap.createScaledBitmap(full, 420, Math.round(420f * full.getHeight() / full.getWidth()), true);
                full.recycle();
                a.runOnUiThread(() -> {
                    if (forVersion != version) return;
                    cache.put(t.id, small);
                    thumb.setImageBitmap(small);
                });
            }).start();
        }
    }
}
