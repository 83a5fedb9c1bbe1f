/*
 * Handles a click on one selected image in the compression screen: the Uri at the captured index
 * is removed, then the list is either redrawn or the emptied selection is handed to the clear
 * action.
 */
package handlers;

import android.view.View;

import actions.CompressClickListener;

import com.dorvitra.master.ui.tools.imagecompress.ImageCompressActivity;

/** Item clicks by case: 2 removes ImageCompressActivity's image at index (the last one clears the selection). */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public ItemClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 2: {
                ImageCompressActivity a = (ImageCompressActivity) target;
                // remove(int) removes by position; index is fixed when the listener is made, so
                // the list is redrawn after each removal to give the remaining items new
                // listeners.
                a.selectedUris.remove(index);
                // When the last image is removed, CompressClickListener case 2 handles the empty
                // state.
                if (a.selectedUris.isEmpty()) new CompressClickListener(a, 2).onClick(v);
                else a.renderSelectedImages();
                break;
            }
        }
    }
}
