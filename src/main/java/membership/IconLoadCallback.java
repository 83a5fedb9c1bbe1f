package membership;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

/** An app icon's load result (case 0): once the image shows, it replaces the letter placeholder. */
public final class IconLoadCallback implements Function1 {
    private final ImageView image;
    private final View letter;

    public IconLoadCallback(ImageView image, View letter, int n) {
        this.image = image;
        this.letter = letter;
    }

    @Override
    public Object invoke(Object shown) {
        if (Boolean.TRUE.equals(shown)) {
            image.setVisibility(View.VISIBLE);
            letter.setVisibility(View.GONE);
        }
        return null;
    }
}
