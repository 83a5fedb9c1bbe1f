package listeners;

import android.view.View;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;

import E8.ToastType;
import functions.Callback;
import widgets.ToastUtils;
import kotlin.jvm.functions.Function0;

/**
 * Button clicks by case: 10, 5, 13 and 22 (EngFeeCalcActivity's buttons) run the block, 20 runs the
 * Function0 (SpecTemplateActivity's close buttons); as a Function0, 4 runs it (TrashActivity confirm).
 * With an ImageAiTranslateActivity: 0 (the picture) and 4 (the add tile) pick an image, 1 shows the
 * translations, 2 saves the result image, 3 translates the image on the server.
 */
public final class ActionClickListener implements View.OnClickListener, Function0 {
    private final int kind;
    private final Object target;
    private ImageAiTranslateActivity translate;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionClickListener(ImageAiTranslateActivity translate, int kind) {
        this(kind, (Object) translate);
        this.translate = translate;
    }

    @Override
    public void onClick(View v) {
        if (translate != null) {
            if (kind == 1) new android.app.AlertDialog.Builder(translate).setTitle("译文").setMessage(translate.resultText).setPositiveButton("关闭", null).show();
            else if (kind == 2) saveResult(translate);
            else if (kind == 3) translate(translate);
            else translate.pickImage();
            return;
        }
        switch (kind) {
            case 5:
            case 22:
            case 10:
            case 13:
                ((Callback) target).invoke();
                break;
            case 20:
                ((Function0) target).invoke();
                break;
        }
    }

    @Override
    public Object invoke() {
        return kind == 4 ? ((Callback) target).invoke() : null;
    }

    private static void saveResult(ImageAiTranslateActivity a) {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(a.imageBytes, 0, a.imageBytes.length);
        boolean saved = bitmap != null && E8.GallerySaver.savePng(a, bitmap, "translate");
        ToastUtils.show(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
    }

    /**
     * Posts the picture with the two language codes to /convert/image-translate; the answer's image becomes
     * imageBytes and its text file (one translation a line) resultText and history.
     */
    private static void translate(ImageAiTranslateActivity a) {
        a.isTranslating = true;
        a.refreshContent();
        new Thread(() -> {
            byte[] image = null;
            String text = "", error = null;
            try {
                for (String path : O3.ToolActivity.post(a, a.httpClient, "/convert/image-translate", java.util.List.of(O3.ToolActivity.copyIn(a, a.imageUri)), null, "source", a.sourceLang, "target", a.targetLang)) {
                    byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
                    if (path.endsWith(".txt")) text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
                    else image = bytes;
                }
            } catch (Exception e) {
                error = "翻译失败：" + e.getMessage();
            }
            byte[] result = image;
            String translated = text, shown = error;
            a.runOnUiThread(() -> {
                a.isTranslating = false;
                if (shown != null) {
                    ToastUtils.show(a, shown, ToastType.ERROR);
                } else {
                    a.imageBytes = result;
                    a.resultText = translated;
                    a.history.clear();
                    for (String line : translated.split("\n")) if (!line.isEmpty()) a.history.add(line);
                }
                a.refreshContent();
            });
        }).start();
    }
}
