package handlers;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;

/** Case 25: the ✕ on ImageAiTranslateActivity's thumbnail drops the image and its result. */
public final class ResultHandler implements X8.l_2 {
    private final Object target;

    public ResultHandler(int n, Object target) {
        this.target = target;
    }

    @Override
    public Object h(Object index) {
        ImageAiTranslateActivity a = (ImageAiTranslateActivity) target;
        a.imageUri = null;
        a.cachedBitmap = null;
        a.imageBytes = null;
        a.resultText = "";
        a.history.clear();
        a.refreshContent();
        return null;
    }
}
