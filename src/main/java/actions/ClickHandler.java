/*
 * Handles PdfEncryptActivity's two buttons: n 0 opens a dialog to set the open password, any other
 * n encrypts the selected PDF. Encryption runs on a new thread, writing to the cache directory and
 * then saving to Downloads, and posts the outcome back to the UI thread; the encrypting flag
 * blocks a second run meanwhile.
 */
package actions;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.pdf_encrypt.PdfEncryptActivity;

import java.io.File;

import model.SaveResult;

/** Clicks of the PDF encrypt screen: 0 the password dialog, 1 encrypt and save. */
public final class ClickHandler implements View.OnClickListener {
    private final PdfEncryptActivity activity;
    private final int n;

    public ClickHandler(PdfEncryptActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) askPassword();
        else encrypt();
    }

    /**
     * Builds the dialog by hand: two password fields, a hint line and an OK text in one vertical
     * box, where OK gets the same layout params as the confirm field (full width, 44dp high, 10dp
     * top margin).
     */
    private void askPassword() {
        PdfEncryptActivity a = activity;
        EditText first = a.createPasswordField("输入打开密码");
        EditText confirm = a.createPasswordField("再次输入密码");
        TextView hint = new TextView(a);
        TextView ok = new TextView(a);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(a.dp(20), a.dp(8), a.dp(20), a.dp(8));
        box.addView(first, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(44)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(44));
        lp.topMargin = a.dp(10);
        box.addView(confirm, lp);
        box.addView(hint);
        box.addView(ok, lp);
        // Both fields are prefilled with the stored password, so reopening the dialog shows the
        // current value.
        first.setText(a.password);
        confirm.setText(a.password);
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                PdfEncryptActivity.refreshPasswordFields(first, confirm, hint, a, ok);
            }
        };
        first.addTextChangedListener(watcher);
        confirm.addTextChangedListener(watcher);
        // Called once before showing so the hint and OK reflect the prefilled fields, and
        // afterwards on every edit through the watcher.
        PdfEncryptActivity.refreshPasswordFields(first, confirm, hint, a, ok);
        AlertDialog dialog = new AlertDialog.Builder(a).setTitle("设置打开密码").setView(box).show();
        ok.setOnClickListener(x -> {
            String password = first.getText().toString();
            // The password is accepted only when it is non-empty and both fields match; otherwise
            // the dialog stays open.
            if (password.isEmpty() || !password.equals(confirm.getText().toString())) return;
            a.password = password;
            dialog.dismiss();
            a.updateUi();
        });
    }

    private void encrypt() {
        PdfEncryptActivity a = activity;
        // Does nothing while an encryption is running, with no file picked, or with no password
        // set.
        if (a.encrypting || a.selectedUri == null || a.password.isEmpty()) return;
        a.encrypting = true;
        a.updateUi();
        a.progressOverlay.show("正在加密…");
        String name = a.outputName + ".pdf";
        new Thread(() -> {
            File encrypted = new File(a.getCacheDir(), name);
            String error = null;
            SaveResult saved = null;
            try {
                a.encryptPdf(a.selectedUri, a.password, encrypted);
                saved = a.saveToDownloads(encrypted, name);
                // A null save result becomes an error message; any throwable from encrypting or
                // saving is caught and reported with its message.
                if (saved == null) error = "保存失败";
            } catch (Throwable th) {
                error = "加密失败：" + th.getMessage();
            }
            SaveResult result = saved;
            String message = error;
            a.runOnUiThread(() -> {
                a.encrypting = false;
                // The overlay is hidden 300 ms later through hideOverlayTask rather than at once.
                a.progressOverlay.postDelayed(a.hideOverlayTask, 300);
                if (message != null) {
                    Toast.makeText(a, message, Toast.LENGTH_LONG).show();
                } else {
                    a.contentUri = result.uri;
                    a.pdfFile = result.file;
                    // When the save result has no file, the dialog shows a fixed Downloads path
                    // built from the output name.
                    a.showSuccessDialog(result.file != null ? result.file.getAbsolutePath() : "下载/toolbot/办公效率/PDF加密/" + name);
                }
                a.updateUi();
            });
        }).start();
    }
}
