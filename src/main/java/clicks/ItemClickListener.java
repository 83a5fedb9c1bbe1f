package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity;

/** Row click dispatcher by case: 0 removes VideoCompressActivity's video at index. */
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
            case 0: {
                VideoCompressActivity a = (VideoCompressActivity) target;
                a.selectedUris.remove(index);
                a.selectedFileNames.remove(index);
                a.selectedFileSizes.remove(index);
                a.refreshContent();
                break;
            }
        }
    }
}
