/*
 * Handles two picker clicks, chosen by n, by reading and writing the activity's fields directly.
 * Case 0 lists the albums behind an extra first entry for all images, and case 1 returns the
 * picked uris and closes the screen.
 */
package shared;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import java.util.ArrayList;

/** Click dispatcher of MediaGalleryPickerActivity: 0 album chooser → selectedBucket, 1 done → "picked_uris". */
public final class DrawableBuilder implements View.OnClickListener {
    private final Object target;
    private final int n;

    public DrawableBuilder(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        MediaGalleryPickerActivity a = (MediaGalleryPickerActivity) target;
        switch (n) {
            case 0: {
                // One slot more than there are albums: index 0 is the all-images entry and album i
                // sits at index i + 1.
                String[] names = new String[a.albums.size() + 1];
                names[0] = "全部图片";
                for (int i = 0; i < a.albums.size(); i++) {
                    names[i + 1] = a.albums.get(i).name;
                }
                new AlertDialog.Builder(a).setItems(names, (d, which) -> {
                    // which - 1 maps a dialog row back to an album, for example row 3 is
                    // albums[2]; row 0 selects allBucketKey.
                    a.selectedBucket = which == 0 ? a.allBucketKey : a.albums.get(which - 1).id;
                    a.applyBucketFilter();
                }).show();
                break;
            }
            case 1: {
                ArrayList<String> uris = new ArrayList<>();
                // Order follows selected.values(), the same order the grid badges count.
                for (Object uri : a.selected.values()) {
                    uris.add(((Uri) uri).toString());
                }
                // -1 is Activity.RESULT_OK.
                a.setResult(-1, new Intent().putStringArrayListExtra("picked_uris", uris));
                a.finish();
                break;
            }
        }
    }
}
