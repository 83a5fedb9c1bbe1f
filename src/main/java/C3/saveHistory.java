/*
 * Handles DocResultActivity's two buttons: 0 closes the screen, and 1 opens a dialog prefilled
 * with the first file's name. Confirming passes the trimmed text to rename, which updates docPaths
 * and docNames index for index, then redraws with refreshFileList.
 */
package C3;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.camerascanner.DocResultActivity;

import java.io.File;

/** Click dispatcher for DocResultActivity: 0 back closes it; 1 "重命名文件" asks a new name and renames the files. */
public final class saveHistory implements View.OnClickListener {
    private final DocResultActivity a;
    private final int n;

    public saveHistory(DocResultActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
            return;
        }
        EditText input = new EditText(a);
        String first = (String) a.docNames.get(0);
        // Only the last dot is cut: report.v2.pdf is prefilled as report.v2.
        input.setText(first.contains(".") ? first.substring(0, first.lastIndexOf('.')) : first);
        new AlertDialog.Builder(a).setTitle("重命名文件").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> rename(input.getText().toString().trim())).show();
    }

    /** Renames each file to base (base_2, base_3, ... after the first), keeping its extension. */
    void rename(String base) {
        if (base.isEmpty()) {
            SaveListener.toast(a, "文件名不能为空");
            return;
        }
        for (int i = 0; i < a.docPaths.size(); i++) {
            File file = new File((String) a.docPaths.get(i));
            String name = file.getName();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            // With base "scan", files a.pdf, b.jpg, c.pdf become scan.pdf, scan_2.jpg, scan_3.pdf.
            File to = new File(file.getParentFile(), base + (i > 0 ? "_" + (i + 1) : "") + ext);
            // A file stays as it was when the target is itself or already exists, or when renameTo
            // fails; its list entries then keep the old name.
            if (!to.equals(file) && !to.exists() && file.renameTo(to)) {
                a.docPaths.set(i, to.getPath());
                a.docNames.set(i, to.getName());
            }
        }
        a.refreshFileList();
    }
}
