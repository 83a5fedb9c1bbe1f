package Z3;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class HtmlRenderer {
    private HtmlRenderer() {
    }

    /** Shows html (links in linkColor) when there is any, else the plain text. */
    public static void renderHtml(TextView view, String html, String plain, int linkColor, boolean unused) {
        if (view == null) return;
        if (html.isEmpty()) {
            view.setText(plain);
        } else {
            view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            view.setLinkTextColor(linkColor);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
