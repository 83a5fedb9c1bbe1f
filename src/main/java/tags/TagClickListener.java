/*
 * On a tap, stores this tag's link type in a shared holder and restyles every tag in the list.
 */
package tags;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import java.util.ArrayList;

import Y8.ActionHolder;

/** A link-type tag: sets the type (qq or douyin) and restyles the tags so only this one is selected. */
public final class TagClickListener implements View.OnClickListener {
    private final ActionHolder linkType;
    private final boolean isQq;
    private final ArrayList tags;
    private final TextView tag;
    private final AnnouncementManageActivity activity;

    public TagClickListener(ActionHolder linkType, boolean isQq, ArrayList tags, TextView tag, AnnouncementManageActivity activity) {
        this.linkType = linkType;
        this.isQq = isQq;
        this.tags = tags;
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        linkType.value = isQq ? "qq" : "douyin";
        // An identity comparison finds the tapped view. Every other tag is styled unselected, so
        // only the tapped one ends up selected.
        for (Object t : tags) AnnouncementManageActivity.styleTag(activity, (TextView) t, t == tag);
    }
}
