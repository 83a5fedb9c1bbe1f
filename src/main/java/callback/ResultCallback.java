/*
 * Dispatches by n whether entered as a Function1 or through onResult, which forwards to invoke,
 * always returning null. Case 0 fills TimeTableEditActivity from a loaded response, 10 inspects
 * A4ToA3Activity's pick on a new thread and posts the results back, and 27 reads a picked video on
 * the calling thread; other values do nothing. As an insets listener only 28 acts.
 */
package callback;

import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.timetable.TimeTableEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import I8.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Callback dispatcher: 0 TimeTableEditActivity's loaded timetable {name, periods:[{start, end}]}
 * (null when the load failed) -> its periods in a scrolling list column; 10 A4ToA3Activity's picked file;
 * 27 VideoToLiveActivity's picked video.
 */
public final class ResultCallback implements Function1, e.ResultListener, android.view.View.OnApplyWindowInsetsListener {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onResult(Object value) {
        invoke(value);
    }

    @Override
    public Object invoke(Object value) {
        switch (n) {
            case 10:
                pickedA4ToA3Source((com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity) target, (android.net.Uri) value);
                break;
            case 27:
                pickedVideo((com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity) target, (android.net.Uri) value);
                break;
            case 0:
                TimeTableEditActivity a = (TimeTableEditActivity) target;
                JSONObject res = (JSONObject) value;
                // A null response or one without a data object toasts the message, or the default,
                // and adds nothing.
                JSONObject data = res == null ? null : res.optJSONObject("data");
                if (data == null) {
                    Toast.makeText(a, res == null ? "加载失败" : res.optString("message", "加载失败"), Toast.LENGTH_SHORT).show();
                    break;
                }
                a.darkBackground = data.optString("name");
                JSONArray periods = data.optJSONArray("periods");
                // Periods are appended to what the list already holds; a missing array adds none,
                // and absent fields become empty strings.
                for (int i = 0; periods != null && i < periods.length(); i++) {
                    JSONObject p = periods.optJSONObject(i);
                    a.createRoundedPanel.add(new Pair<>(p.optString("start"), p.optString("end")));
                }
                // A new vertical column in a ScrollView takes the card's leftover height (0 with
                // weight 1) before refreshColumns runs.
                a.horizontalSpacer = new LinearLayout(a);
                a.horizontalSpacer.setOrientation(LinearLayout.VERTICAL);
                a.horizontalSpacer.setPadding(a.toPx(16), 0, a.toPx(16), a.toPx(16));
                ScrollView scroll = new ScrollView(a);
                scroll.addView(a.horizontalSpacer);
                a.darkCard.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                a.refreshColumns();
                break;
        }
        return null;
    }

    /**
     * A4ToA3Activity's picked file, read in the background: a PDF (by its %PDF header) gives its page
     * count and how many pages are A4 (either way round, within 12 pt), an image its size; the file
     * list then shows it alone. Anything else is refused.
     */
    static void pickedA4ToA3Source(com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity a, android.net.Uri uri) {
        // A null Uri returns without starting the thread.
        if (uri == null) return;
        new Thread(() -> {
            int pages = 0, a4 = 0;
            byte[] bytes;
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (java.io.InputStream in = a.getContentResolver().openInputStream(uri)) {
                // The whole file is read into memory; its length later becomes totalBytes.
                bytes = in.readAllBytes();
                // Files under four bytes give a shorter string and so never count as PDF.
                if (new String(bytes, 0, Math.min(4, bytes.length), java.nio.charset.StandardCharsets.ISO_8859_1).equals("%PDF")) {
                    try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(bytes)) {
                        for (org.apache.pdfbox.pdmodel.PDPage page : doc.getPages()) {
                            pages++;
                            float w = page.getMediaBox().getWidth(), h = page.getMediaBox().getHeight();
                            // A4 is about 595.3 by 841.9 pt; comparing short and long sides
                            // accepts either orientation, while a 612-pt short side misses by 16.7
                            // and is not counted.
                            if (Math.abs(Math.min(w, h) - 595.3f) <= 12 && Math.abs(Math.max(w, h) - 841.9f) <= 12) a4++;
                        }
                    }
                } else {
                    // Only the bounds are decoded, not the pixels; a non-image leaves outWidth
                    // non-positive and is thrown into the catch.
                    android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                    if (bounds.outWidth <= 0) throw new java.io.IOException("not an image");
                }
            } catch (Exception e) {
                // Any read, parse or decode failure toasts and leaves the activity unchanged.
                a.runOnUiThread(() -> Toast.makeText(a, "无法读取该文件，请选择 PDF 或图片", Toast.LENGTH_SHORT).show());
                return;
            }
            // The PDF branch never decodes bounds, so a non-positive width marks a PDF; an image
            // that got here has a positive width.
            boolean pdf = bounds.outWidth <= 0;
            int pageCount = pages, a4Count = a4;
            String name = B2.MembershipStore.displayName(a, uri);
            a.runOnUiThread(() -> {
                a.cachedUri = uri;
                a.inputType = pdf ? options.BenefitRow.PDF : options.BenefitRow.IMAGE;
                // An image counts as one source page; outputPages is the A4 count, 0 for an image.
                a.sourcePages = pdf ? pageCount : 1;
                a.outputPages = a4Count;
                a.totalBytes = bytes.length;
                a.sourceName = name;
                a.imageWidth = bounds.outWidth;
                a.imageHeight = bounds.outHeight;
                a.selectedFiles.clear();
                // The file list shows one entry: the name with page count for a PDF, else
                // width×height.
                a.selectedFiles.add(new kotlin.Pair(name, pdf ? pageCount + " 页" : bounds.outWidth + "×" + bounds.outHeight));
                a.fileListView.refresh();
                a.updateUi();
            });
        }).start();
    }

    /** VideoToLiveActivity's picked video: its length is read, the export panel replaces the picker and the first frame loads. */
    static void pickedVideo(com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity a, android.net.Uri uri) {
        if (uri == null) return;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(a, uri);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata means 0 ms; a non-numeric value throws
            // NumberFormatException and takes the toast path.
            a.videoDurationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Toast.makeText(a, "无法读取该视频", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Release runs after success and failure alike; its IOException is ignored.
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        // Only a readable video switches the picker to the export panel and shows the frame at 0.
        a.videoUri = uri;
        a.pickLayout.setVisibility(android.view.View.GONE);
        a.exportLayout.setVisibility(android.view.View.VISIBLE);
        a.seekBar.setValue(0);
        a.showFrameAt(0);
    }

    /** As an insets listener, 28: DishDetailActivity's root keeps its bottom bar above the navigation bar. */
    @Override
    public android.view.WindowInsets onApplyWindowInsets(android.view.View v, android.view.WindowInsets insets) {
        // Only the bottom inset is kept as padding, with the other sides set to 0; the insets are
        // returned unchanged.
        if (n == 28) v.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        return insets;
    }
}
