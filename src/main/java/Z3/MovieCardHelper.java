/*
 * Builds the tappable attachment cards of a diary entry. Each card is a padded, rounded row with
 * an optional 48 dp cover on the left and a title over an optional caption. createMovieCard
 * derives the caption from the rating and returns null for an empty title, so callers must check
 * for null before adding the card.
 */
package Z3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import B2.ViewFactory;
import E8.ColorUtils;
import common.ImageLoader;

/** The diary's attachment cards: a row with a cover (when there is one), a title and a caption. */
public final class MovieCardHelper {
    private MovieCardHelper() {
    }

    /** The movie card ("评分 8.5" as caption); null when there is no movie title. */
    public static LinearLayout createMovieCard(Context context, String title, String cover, double rating, View.OnClickListener onClick) {
        // A rating of 0 or less gives no caption, and 8.5 gives "评分 8.5". The number uses Java's
        // double-to-text form, so 8 shows as "8.0".
        return title.isEmpty() ? null : card(context, cover, title, rating > 0 ? "评分 " + rating : "", onClick);
    }

    public static LinearLayout card(Context context, String cover, String title, String caption, View.OnClickListener onClick) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ViewFactory.dp(context, 12);
        row.setPadding(pad, pad, pad, pad);
        row.setBackground(ViewFactory.roundedBackground(context, ColorUtils.argb(0x14808080L), 12));
        // An empty cover adds no image, so the texts start at the left padding.
        if (!cover.isEmpty()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewFactory.dp(context, 48), ViewFactory.dp(context, 48));
            // The right margin equals the row padding and spaces the cover from the texts.
            lp.rightMargin = pad;
            row.addView(image, lp);
            ImageLoader.load(image, cover);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(ViewFactory.text(context, title, 15, ColorUtils.argb(0xFF333333L), true));
        // An empty caption is left out, so the title stands alone.
        if (!caption.isEmpty()) texts.addView(ViewFactory.text(context, caption, 12, ColorUtils.argb(0xFF888888L)));
        // Zero width with weight 1 lets the texts fill the rest of the row.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Without a listener the row is not made clickable.
        if (onClick != null) row.setOnClickListener(onClick);
        return row;
    }
}
