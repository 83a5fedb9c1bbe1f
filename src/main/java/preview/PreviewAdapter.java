/*
 * Supplies one page per url in ImagePreviewActivity.urls. Each page is a bare ImageView scaled to
 * fit centre, and binding loads that position's url through ImageLoader with the activity's
 * headers.
 */
package preview;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.master.ui.common.ImagePreviewActivity;

import common.ImageLoader;

/** Page adapter: 1 ImagePreviewActivity's urls, each loaded with the screen's headers, fit to the page. */
public final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int n;
    private final Object target;

    public PreviewAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An anonymous ViewHolder is enough because the holder keeps nothing besides its item
        // view.
        return new RecyclerView.ViewHolder(image) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImagePreviewActivity a = (ImagePreviewActivity) target;
        // Position indexes urls directly, so the list and the page count must stay in step.
        ImageLoader.load((ImageView) holder.itemView, a.urls.get(position), a.headers, 0, null);
    }

    @Override
    public int getItemCount() {
        // The count is read from urls on every call rather than cached.
        return ((ImagePreviewActivity) target).urls.size();
    }
}
