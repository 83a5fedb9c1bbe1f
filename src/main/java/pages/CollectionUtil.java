/*
 * Lists the configured Gitee folder's files on a background thread each time onSelected runs,
 * whether from tab selection or the refresh button. A load counter ties each result to its request
 * so that only the latest request's result is shown. That result is rendered on the UI thread
 * using rows from Category.copyRow.
 */
package pages;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import O3.ToolActivity;
import config.GiteeConfig;
import giteehost.GiteeApi;
import giteehost.Page;

/**
 * The Gitee image host's 目录 tab: the files of the configured folder (name and size), loaded each
 * time the tab is shown or 刷新 is tapped; a tap copies the file's link.
 */
public final class CollectionUtil implements Page {
    private final GiteeImageHostActivity screen;
    private final ScrollView view;
    private final TextView status;
    private final LinearLayout files;
    /**
     * Number of loads started; each load captures its own number, and a result whose number no
     * longer matches is dropped.
     */
    private int loads;

    public CollectionUtil(GiteeImageHostActivity screen) {
        this.screen = screen;
        LinearLayout column = MonthData.column(screen);
        Button refresh = new Button(screen);
        refresh.setText("刷新");
        refresh.setOnClickListener(v -> onSelected());
        column.addView(refresh);
        status = new TextView(screen);
        column.addView(status);
        files = new LinearLayout(screen);
        files.setOrientation(LinearLayout.VERTICAL);
        column.addView(files);
        view = new ScrollView(screen);
        view.addView(column);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onSelected() {
        GiteeConfig config = screen.config;
        // Incremented even when the config is invalid, so an earlier load still in flight is
        // discarded in that case too.
        int load = ++loads;
        // Rows are cleared at once, so stale entries never mix with a new result or an error.
        files.removeAllViews();
        if (!config.isValid()) {
            status.setText("请先在配置页完成 Gitee 仓库设置");
            return;
        }
        status.setText("加载中…");
        new Thread(() -> {
            JSONArray entries = null;
            String error = null;
            try {
                entries = GiteeApi.list(config);
            } catch (Exception e) {
                error = "加载失败：" + e.getMessage();
            }
            // Final copies for the lambda, since entries and error are assigned inside try/catch.
            JSONArray shown = entries;
            String failed = error;
            screen.runOnUiThread(() -> {
                if (load == loads) show(config, shown, failed);
            });
        }).start();
    }

    private void show(GiteeConfig config, JSONArray entries, String error) {
        // Null entries means the request threw, and error holds its message.
        if (entries == null) {
            status.setText(error);
            return;
        }
        int count = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // Only entries of type file are listed and counted; folders and any other types are
            // skipped.
            if (!"file".equals(entry.optString("type"))) continue;
            count++;
            files.addView(Category.copyRow(screen, entry.optString("name") + "  " + ToolActivity.formatSize(entry.optLong("size")),
                    entry.optString("download_url")));
        }
        // For example, path images with 3 files shows "/images · 共 3 个文件".
        status.setText(count == 0 ? "目录 /" + config.path + " 下还没有图片" : "/" + config.path + " · 共 " + count + " 个文件");
    }
}
