/*
 * Removes one link from the announcement editor's list and rebuilds the visible link list from
 * what remains.
 */
package clicks;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import java.util.ArrayList;

/** 8: 移除 takes the link at index off the editor's list and redraws it. */
public final class AnswerClickListener implements View.OnClickListener {
    private final ArrayList links;
    private final int index;
    private final LinearLayout linkList;
    private final AnnouncementManageActivity activity;

    public AnswerClickListener(ArrayList links, int index, LinearLayout linkList, AnnouncementManageActivity activity, int kind) {
        this.links = links;
        this.index = index;
        this.linkList = linkList;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // remove(int) drops the element at that position and throws if index is no longer within
        // the list.
        links.remove(index);
        // Passing the same links list and container keeps the display in step with the data.
        AnnouncementManageActivity.fillList(linkList, links, activity);
    }
}
