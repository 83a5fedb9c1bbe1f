/*
 * Adds one link to the announcement editor's list, which is shared with the editor. It reads the
 * title and URL fields, checks the count limit and empty fields, and appends a BenefitRow tagged
 * with the current link type. It then clears both fields and redraws the list through fillList.
 */
package listeners;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import java.util.ArrayList;

import E8.DimenUtils;
import E8.ToastType;
import Y8.ActionHolder;
import announcements.BenefitRow;
import functions.Callback;

/** 5: 添加 puts the typed link (of the chosen type) on the editor's list, at most 3, and redraws it. */
public final class LinkAddListener implements Callback {
    private final EditText nameInput, urlInput;
    private final AnnouncementManageActivity activity;
    private final ArrayList links;
    private final ActionHolder linkType;
    private final LinearLayout linkList;

    public LinkAddListener(EditText nameInput, EditText urlInput, AnnouncementManageActivity activity, ArrayList links, ActionHolder linkType, LinearLayout linkList, int kind) {
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.activity = activity;
        this.links = links;
        this.linkType = linkType;
        this.linkList = linkList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke() {
        String name = nameInput.getText().toString().trim(), url = urlInput.getText().toString().trim();
        // The limit check comes first, so with three links already present the limit message shows
        // even if both fields are empty.
        String problem = links.size() >= 3 ? "最多添加 3 个链接" : name.isEmpty() || url.isEmpty() ? "请填写链接标题和链接" : null;
        if (problem != null) {
            DimenUtils.showToast(activity, problem, ToastType.WARNING);
            return null;
        }
        // linkType.value is read at click time, so the type chosen last applies; it must hold a
        // String.
        links.add(new BenefitRow((String) linkType.value, name, url));
        // The fields are cleared only after a successful add; after a warning the typed text stays
        // for correction.
        nameInput.setText("");
        urlInput.setText("");
        AnnouncementManageActivity.fillList(linkList, links, activity);
        return null;
    }
}
