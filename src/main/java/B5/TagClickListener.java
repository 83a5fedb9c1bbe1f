/*
 * Handles two clicks chosen by n. Case 6 opens a dialog that adds a reason with importance 1 to 10
 * to a decision option, saves the options and redraws. Case 11 downloads one separated track on a
 * background thread, marking it as saving until a toast reports the outcome.
 */
package B5;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorvitra.master.ui.tools.decisionmaker.DecisionDetailActivity;

import X3.DecisionOption;
import X3.Reason;
import drawables.DrawableUtils;

/**
 * Dispatcher: 6 DecisionDetailActivity's "+" → a dialog for a pro (flag) or con with its importance;
 * 11 VocalSeparationActivity's save: the vocal (flag) or accompaniment track is downloaded into the app's music folder.
 */
public final class TagClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;
    private final Object item;
    private final boolean flag;

    public TagClickListener(int n, Object target, Object item, boolean flag) {
        this.n = n;
        this.target = target;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 6:
                addReason((DecisionDetailActivity) target, (DecisionOption) item);
                break;
            case 11:
                saveTrack((com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity) target);
                break;
        }
    }

    private void saveTrack(com.dorvitra.master.ui.tools.vocalseparation.VocalSeparationActivity a) {
        // flag picks the path, the format and the saving flag used throughout, so one listener
        // instance serves only one track.
        String url = flag ? a.vocalPath : a.accompPath;
        // The name is the source name with its last extension removed, then "_", item and the
        // format; e.g. "song.v1.mp3", item "a" and format "wav" give "song.v1_a.wav".
        java.io.File out = new java.io.File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC),
                a.sourceName.replaceAll("\\.[^.]*$", "") + "_" + item + "." + (flag ? a.vocalFormat : a.accompFormat));
        // Setting the flag and refreshing the buttons before the thread starts marks the save as
        // running at once.
        if (flag) a.isVocalSaving = true;
        else a.isAccompSaving = true;
        a.updateButtons();
        new Thread(() -> {
            String message;
            okhttp3.Request request = new okhttp3.Request.Builder().url(api.ApiClient.resolve(url)).build();
            // try-with-resources closes the response on every path; a non-2xx status becomes an
            // IOException so it reaches the same failure message.
            try (okhttp3.Response response = a.requestClient.ok.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                // mkdirs creates the music folder when needed; the whole body is read into memory
                // and written, replacing any file of the same name.
                out.getParentFile().mkdirs();
                java.nio.file.Files.write(out.toPath(), response.body().bytes());
                message = "已保存到 " + out.getPath();
            } catch (Exception e) {
                message = "保存失败：" + e.getMessage();
            }
            // A final copy is needed because message is assigned in two branches and the lambda
            // can only capture effectively final locals.
            String shown = message;
            // Flag reset, button refresh and toast run on the UI thread, since views must not be
            // touched from the worker thread.
            a.runOnUiThread(() -> {
                if (flag) a.isVocalSaving = false;
                else a.isAccompSaving = false;
                a.updateButtons();
                widgets.ToastUtils.show(a, shown, 1500L);
            });
        }).start();
    }

    private void addReason(DecisionDetailActivity a, DecisionOption option) {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(a);
        text.setHint("理由");
        NumberPicker importance = new NumberPicker(a);
        importance.setMinValue(1);
        importance.setMaxValue(10);
        importance.setValue(5);
        box.addView(text);
        box.addView(importance);
        new AlertDialog.Builder(a).setTitle(flag ? "添加支持理由" : "添加反对理由").setView(box).setNegativeButton("取消", null)
                .setPositiveButton("添加", (d, w) -> {
                    String t = text.getText().toString().trim();
                    // Blank or whitespace-only text closes the dialog without adding anything.
                    if (t.isEmpty()) return;
                    (flag ? option.pros : option.cons).add(new Reason(t, importance.getValue()));
                    // The options are saved before the redraw, so the screen shows what was
                    // stored.
                    DrawableUtils.saveOptions(a, a.decisionId, a.options);
                    a.renderContent();
                }).show();
    }
}
