package chips;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;

/**
 * Case 8: an ImageAiTranslateActivity language chip sets the source or target language, then its row
 * (the chip's scroll view) is built again in place so the chosen chip shows as selected.
 */
public final class TagClickListener implements View.OnClickListener {
    private final Object target;
    private final String code;
    private final boolean isSource;

    public TagClickListener(int n, Object target, String code, boolean isSource) {
        this.target = target;
        this.code = code;
        this.isSource = isSource;
    }

    @Override
    public void onClick(View v) {
        ImageAiTranslateActivity a = (ImageAiTranslateActivity) target;
        if (isSource) a.sourceLang = code;
        else a.targetLang = code;
        View old = (View) v.getParent().getParent();
        ViewGroup bar = (ViewGroup) old.getParent();
        int at = bar.indexOfChild(old);
        View row = a.languageRow(isSource);
        final int x = old.getScrollX();
        bar.removeViewAt(at);
        bar.addView(row, at);
        row.post(() -> row.setScrollX(x));
    }
}
