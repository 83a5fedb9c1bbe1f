/*
 * Edits the Gitee image host's settings in five labelled single-line fields inside a padded
 * column. onSelected refills the fields from the screen's current config each time the tab is
 * shown. save builds a config from the fields and rejects it unless isValid. A valid config is
 * persisted as JSON, made the config the upload and folder tabs read, and the status badge is
 * hidden. The static column helper is shared with the other two tabs.
 */
package pages;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity;

import config.GiteeConfig;
import giteehost.Page;

/**
 * The Gitee image host's 配置 tab: owner, repository, branch, image folder and private token.
 * 保存配置 keeps a complete config in the screen's preferences (gitee_image_host / config) and
 * hides the 未配置 badge.
 */
public final class MonthData implements Page {
    private final GiteeImageHostActivity screen;
    private final ScrollView view;
    private final EditText owner, repo, branch, path, token;

    public MonthData(GiteeImageHostActivity screen) {
        this.screen = screen;
        LinearLayout column = column(screen);
        owner = field(column, "用户名（仓库所有者）", InputType.TYPE_CLASS_TEXT);
        repo = field(column, "仓库名", InputType.TYPE_CLASS_TEXT);
        branch = field(column, "分支（默认 master）", InputType.TYPE_CLASS_TEXT);
        path = field(column, "图片目录（如 images）", InputType.TYPE_CLASS_TEXT);
        // The password variation masks the token while typing; it takes effect together with the
        // text class bits.
        token = field(column, "私人令牌", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button save = new Button(screen);
        save.setText("保存配置");
        save.setOnClickListener(v -> save());
        column.addView(save);
        view = new ScrollView(screen);
        view.addView(column);
    }

    /** A padded vertical column for a page. */
    public static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to px, e.g. 16 × 3.0 = 48 px on a density-3 screen.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        return column;
    }

    /**
     * Adds a label and then its field to the column and returns the field, so the order of calls
     * sets the order on screen.
     */
    private EditText field(LinearLayout column, String label, int inputType) {
        TextView title = new TextView(screen);
        title.setText(label);
        column.addView(title);
        EditText input = new EditText(screen);
        input.setSingleLine(true);
        input.setInputType(inputType);
        column.addView(input);
        return input;
    }

    private void save() {
        GiteeConfig config = new GiteeConfig(owner.getText().toString(), repo.getText().toString(), branch.getText().toString(),
                path.getText().toString(), token.getText().toString());
        // An invalid config is neither stored nor applied, and the screen keeps its previous one.
        if (!config.isValid()) {
            Toast.makeText(screen, "请填写用户名、仓库名和私人令牌", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored as one JSON string under the key config; apply writes in the background.
        screen.getSharedPreferences("gitee_image_host", 0).edit().putString("config", config.toJson()).apply();
        // The other tabs read screen.config when they act, so they use the new settings from their
        // next action on.
        screen.config = config;
        screen.statusText.setVisibility(View.GONE);
        Toast.makeText(screen, "配置已保存", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onSelected() {
        GiteeConfig config = screen.config;
        // Each time the tab is shown, any unsaved edits in the fields are overwritten with the
        // current config.
        owner.setText(config.owner);
        repo.setText(config.repo);
        branch.setText(config.branch);
        path.setText(config.path);
        token.setText(config.token);
    }
}
