package resumekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Lays a résumé out on A4 pages (595×842 pt, 40 pt margins) in a template's look and hands each
 * page, drawn into a Bitmap of scale pixels per point, to pageCallback in order. The header holds
 * the name, the job title, the contacts and (when shown) the photo; then each visible section with
 * entries: its title over an accent rule, and per entry the title with the period on the right,
 * the sub line and the wrapped description. An entry that does not fit starts a new page.
 */
public final class PdfRenderer {
    static final float W = 595, H = 842, M = 40;

    private final float scale;
    private final Function1 pageCallback;
    private Bitmap page;
    private Canvas canvas;
    private float y;

    private PdfRenderer(float scale, Function1 pageCallback) {
        this.scale = scale;
        this.pageCallback = pageCallback;
    }

    public static void render(Resume resume, ResumeTemplate template, float scale, Function1 pageCallback) {
        List sections = new ArrayList();
        for (Object o : resume.sections) {
            ResumeSection s = (ResumeSection) o;
            if (s.visible && !s.items.isEmpty()) sections.add(s);
        }
        if (resume.name.trim().isEmpty() && sections.isEmpty()) throw new RenderException("简历内容为空，请先填写信息");
        PdfRenderer r = new PdfRenderer(scale, pageCallback);
        r.newPage();
        r.header(resume, template);
        for (Object o : sections) r.section((ResumeSection) o, template.accent);
        pageCallback.invoke(r.page);
    }

    private void newPage() {
        if (page != null) pageCallback.invoke(page);
        page = Bitmap.createBitmap(Math.round(W * scale), Math.round(H * scale), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(page);
        canvas.scale(scale, scale);
        canvas.drawColor(0xFFFFFFFF);
        y = M;
    }

    private static TextPaint paint(float size, int color, boolean bold) {
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(size);
        p.setColor(color);
        if (bold) p.setTypeface(Typeface.DEFAULT_BOLD);
        return p;
    }

    private static StaticLayout wrap(String text, TextPaint p, float width, Layout.Alignment align) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), p, (int) width).setAlignment(align).build();
    }

    /** Draws the layout at (x, y) and moves y below it. */
    private void draw(StaticLayout layout, float x) {
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        y += layout.getHeight();
    }

    private void header(Resume r, ResumeTemplate t) {
        boolean band = "band".equals(t.header);
        boolean center = "center".equals(t.header);
        Bitmap photo = r.showPhoto && !r.photoPath.isEmpty() ? BitmapFactory.decodeFile(r.photoPath) : null;
        float photoW = photo != null ? 72 : 0, textW = W - 2 * M - (photo != null ? photoW + 16 : 0);
        int ink = band ? 0xFFFFFFFF : 0xFF1F2329, muted = band ? 0xE6FFFFFF : 0xFF646A73;
        Layout.Alignment align = center ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
        StringBuilder contacts = new StringBuilder();
        for (String s : new String[]{r.phone, r.email, r.city}) {
            if (s.trim().isEmpty()) continue;
            if (contacts.length() > 0) contacts.append("  |  ");
            contacts.append(s.trim());
        }
        StaticLayout name = wrap(r.name, paint(22, band ? ink : t.accent, true), textW, align);
        StaticLayout title = wrap(r.title, paint(12, ink, false), textW, align);
        StaticLayout contact = wrap(contacts.toString(), paint(10, muted, false), textW, align);
        float height = Math.max(name.getHeight() + 6 + title.getHeight() + 6 + contact.getHeight(), photo != null ? photoW * 4 / 3 : 0);
        if (band) {
            Paint fill = new Paint();
            fill.setColor(t.accent);
            canvas.drawRect(0, 0, W, M + height + 18, fill);
        }
        if (photo != null) {
            canvas.drawBitmap(photo, null, new RectF(W - M - photoW, y, W - M, y + photoW * 4 / 3), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        float top = y;
        draw(name, M);
        y += 6;
        draw(title, M);
        y += 6;
        draw(contact, M);
        y = top + height + (band ? 34 : 16);
    }

    private void section(ResumeSection s, int accent) {
        StaticLayout heading = wrap(s.title, paint(13, accent, true), W - 2 * M, Layout.Alignment.ALIGN_NORMAL);
        if (y + heading.getHeight() + 40 > H - M) newPage();
        y += 8;
        draw(heading, M);
        Paint rule = new Paint();
        rule.setColor(accent);
        rule.setStrokeWidth(0.8f);
        canvas.drawLine(M, y + 3, W - M, y + 3, rule);
        y += 10;
        for (Object o : s.items) {
            ResumeItem it = (ResumeItem) o;
            TextPaint when = paint(10, 0xFF8F959E, false);
            float whenW = it.left.isEmpty() ? 0 : when.measureText(it.left) + 12;
            StaticLayout title = wrap(it.title, paint(11, 0xFF1F2329, true), W - 2 * M - whenW, Layout.Alignment.ALIGN_NORMAL);
            StaticLayout sub = wrap(it.sub, paint(10, 0xFF646A73, false), W - 2 * M, Layout.Alignment.ALIGN_NORMAL);
            StaticLayout desc = wrap(it.desc, paint(10, 0xFF373C43, false), W - 2 * M, Layout.Alignment.ALIGN_NORMAL);
            float height = (it.title.isEmpty() ? 0 : title.getHeight() + 2) + (it.sub.isEmpty() ? 0 : sub.getHeight() + 2) + desc.getHeight() + 8;
            if (y + height > H - M) newPage();
            if (!it.left.isEmpty()) canvas.drawText(it.left, W - M - whenW + 12, y - when.ascent(), when);
            if (!it.title.isEmpty()) {
                draw(title, M);
                y += 2;
            }
            if (!it.sub.isEmpty()) {
                draw(sub, M);
                y += 2;
            }
            draw(desc, M);
            y += 8;
        }
    }
}
