/*
 * Builds the upload tab's column: a pick button, a status line and a list of uploaded links. The
 * picker is launched from the screen, which later hands its result to upload. upload reads and
 * sends the image on a background thread and posts the outcome back to the UI thread. copyRow is
 * also used by the folder tab for its file rows.
 */
package pages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import config.GiteeConfig;
import giteehost.GiteeApi;
import giteehost.Page;

/**
 * The Gitee image host's 上传 tab: 选择图片 opens the picker (the screen's launcher); the picked
 * image is uploaded into the configured folder under a time-stamped name, and its link joins the
 * list below (a tap copies it as Markdown).
 */
public final class Category implements Page {
    private final GiteeImageHostActivity screen;
    private final ScrollView view;
    private final TextView status;
    private final LinearLayout uploaded;

    public Category(GiteeImageHostActivity screen) {
        this.screen = screen;
        LinearLayout column = MonthData.column(screen);
        status = new TextView(screen);
        Button pick = new Button(screen);
        pick.setText("选择图片");
        pick.setOnClickListener(v -> {
            // The config is checked at click time, so a config saved later on the settings tab
            // takes effect without rebuilding this page.
            if (screen.config.isValid()) screen.launcher.launch("image/*");
            else status.setText("请先在配置页完成 Gitee 仓库设置");
        });
        column.addView(pick);
        column.addView(status);
        uploaded = new LinearLayout(screen);
        uploaded.setOrientation(LinearLayout.VERTICAL);
        column.addView(uploaded);
        view = new ScrollView(screen);
        view.addView(column);
    }

    /** Uploads the picked image (null = picking was cancelled). */
    public void upload(Uri uri) {
        if (uri == null) return;
        // Captured before the thread starts, so this upload keeps using the config of the moment
        // even if the screen's config is replaced meanwhile.
        GiteeConfig config = screen.config;
        status.setText("上传中…");
        new Thread(() -> {
            String message;
            String link = null;
            try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                // The extension follows the MIME type the content resolver reports, for example
                // image/jpeg gives jpg; when it is unknown, the name ends in png.
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(screen.getContentResolver().getType(uri));
                // Millisecond precision in the name keeps two uploads within the same second
                // apart.
                String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date()) + "." + (ext == null ? "png" : ext);
                // The whole image is read into memory before sending; the returned JSON supplies
                // the name, download_url and path used below.
                JSONObject file = GiteeApi.upload(config, name, in.readAllBytes());
                // Markdown image syntax, ![name](url); it is both the row's text and what a tap
                // copies.
                link = "![" + file.getString("name") + "](" + file.getString("download_url") + ")";
                message = "上传成功：" + file.getString("path");
            } catch (Exception e) {
                message = "上传失败：" + e.getMessage();
            }
            // Effectively final copies are needed because message and link are reassigned and so
            // cannot be captured by the lambda.
            String shown = message, markdown = link;
            screen.runOnUiThread(() -> {
                status.setText(shown);
                // Index 0 puts the newest upload at the top; a failed upload adds no row.
                if (markdown != null) uploaded.addView(copyRow(screen, markdown, markdown), 0);
            });
        }).start();
    }

    /** A row showing text that copies copied when tapped. */
    public static TextView copyRow(Context context, String text, String copied) {
        TextView row = new TextView(context);
        row.setText(text);
        // 10 dp converted to px with the display density, e.g. 10 × 2.75 = 27 px after truncation.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setOnClickListener(v -> {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", copied));
            Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
        });
        return row;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onSelected() {
        // A valid config leaves the last status message as it is.
        if (!screen.config.isValid()) status.setText("请先在配置页完成 Gitee 仓库设置");
    }
}
