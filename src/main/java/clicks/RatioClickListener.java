/*
 * For code 10, unpicks one thumbnail in the gallery picker's strip. The key at index in selected's
 * key order is removed, then the selection display and the grid adapter are refreshed.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import java.util.ArrayList;

/** Click dispatcher: 10 MediaGalleryPickerActivity strip thumbnail at index → unpicked. */
public final class RatioClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public RatioClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 10: {
                MediaGalleryPickerActivity a = (MediaGalleryPickerActivity) target;
                // Keys are copied to a list so they can be looked up by position, since a map's
                // key set has no index.
                a.selected.remove(new ArrayList<Object>(a.selected.keySet()).get(index));
                a.updateSelection();
                a.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
