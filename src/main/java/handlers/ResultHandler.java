/*
 * Clears ImageAiTranslateActivity's picked image, its bitmap and bytes, the result text and the
 * history, then redraws; the index argument is ignored.
 */
package handlers;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;
import kotlin.jvm.functions.Function1;

/** Case 25: the ✕ on ImageAiTranslateActivity's thumbnail drops the image and its result. */
public final class ResultHandler implements Function1 {
    private final Object target;

    /**
     * n is not stored.
     */
    public ResultHandler(int n, Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object index) {
        ImageAiTranslateActivity a = (ImageAiTranslateActivity) target;
        a.imageUri = null;
        a.cachedBitmap = null;
        a.imageBytes = null;
        a.resultText = "";
        a.history.clear();
        // Redraw comes last so the screen sees every field already cleared.
        a.refreshContent();
        return null;
    }
}
