package membership;

import android.view.View;
import android.widget.ImageView;

import X8.l_2;

/** An app icon's load result (case 0): once the image shows, it replaces the letter placeholder. */
public final class IconLoadCallback implements l_2 {
    private final ImageView image;
    private final View letter;

    public IconLoadCallback(ImageView image, View letter, int n) {
        this.image = image;
        this.letter = letter;
    }

    @Override
    public Object h(Object shown) {
        if (Boolean.TRUE.equals(shown)) {
            image.setVisibility(View.VISIBLE);
            letter.setVisibility(View.GONE);
        }
        return null;
    }
}
