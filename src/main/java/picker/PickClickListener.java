/*
 * Opens the media gallery picker limited to one image; the result comes back to the activity under
 * pickRequestCode. Both values of n behave the same.
 */
package picker;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;
import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

/** ColorPickerActivity: 0 the placeholder, 1 "＋ 选择图片"; both open the gallery picker for one image. */
public final class PickClickListener implements View.OnClickListener {
    private final ColorPickerActivity activity;

    public PickClickListener(ColorPickerActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MediaGalleryPickerActivity.class).putExtra("max_count", 1), activity.pickRequestCode);
    }
}
