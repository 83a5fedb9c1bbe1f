package giteehost;

import android.view.View;

/** One tab of the Gitee image host: its view, and what it does when shown. */
public interface Page {
    View getView();

    void onSelected();
}
