/*
 * Routes a tap on a list row or search result to the screen that owns it, picking the action by
 * the case number n. The target activity and the clicked item are fixed when the handler is built.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.files.FileInfoActivity;

import model.FileItem;

/** Click dispatcher: 23 a FilesSearchActivity row → that file's details; 6 a WzryHeroVoiceActivity result → that hero's skins and voices. */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object item;

    public ClickHandler(Object target, int n, Object item) {
        this.target = target;
        this.n = n;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 6: {
                com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity a = (com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity) target;
                a.currentHero = (org.json.JSONObject) item;
                // A newly picked hero starts on its first skin, so the skin index chosen for the
                // previous hero doesn't carry over.
                a.selectedSkinIndex = 0;
                a.renderContent();
                break;
            }
            case 23: {
                Activity a = (Activity) target;
                FileItem f = (FileItem) item;
                // The details screen gets the file only through these three string extras; the
                // row's date and size are not passed on.
                a.startActivity(new Intent(a, FileInfoActivity.class)
                        .putExtra("name", f.name).putExtra("path", f.path).putExtra("type", f.type));
                break;
            }
        }
    }
}
