/*
 * Opens the diary entry's link with a view intent when the case-0 click fires; other ids do
 * nothing.
 */
package Z3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.diary.DiaryDetailActivity;

/** Click dispatcher. Case 0: DiaryDetailActivity's link card opens the link. */
public final class LinkClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public LinkClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0: {
                DiaryDetailActivity a = (DiaryDetailActivity) target;
                // Uri.parse does not validate the text, and startActivity throws
                // ActivityNotFoundException if no app can handle the link.
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.linkUrl)));
                break;
            }
        }
    }
}
