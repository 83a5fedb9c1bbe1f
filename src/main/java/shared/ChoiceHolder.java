/*
 * Builds the picker's grid cells in code and binds each one to the activity's shared selection
 * map. onCreateViewHolder makes a FrameLayout whose child 0 is the thumbnail and child 1 the round
 * badge, and onBindViewHolder depends on that child order. A cell's pick number is its key's index
 * in activity.selected's key set, so the map's iteration order decides the numbers. Each tap edits
 * that map, calls the activity's updateSelection, then redraws every cell so all badges renumber
 * together.
 */
package shared;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import java.util.ArrayList;
import java.util.List;

import J8.EmptyList;
import utils.AppColors;
import utils.ThumbnailLoader;

/**
 * Grid adapter of MediaGalleryPickerActivity: square thumbnails with a badge showing the pick order.
 * A tap picks or unpicks an image, up to the screen's maxCount.
 */
public final class ChoiceHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MediaGalleryPickerActivity activity;
    /**
     * Starts as the empty list, so the grid shows no cells until a list is assigned.
     */
    public List<FileIconUtils> items = EmptyList.INSTANCE;

    public ChoiceHolder(MediaGalleryPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(activity);
        cell.setPadding(activity.dp(2), activity.dp(2), activity.dp(2), activity.dp(2));
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height is a third of the screen width, for example 1080 px wide gives 360 px tall; tiles
        // come out square only when the grid has three columns.
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().widthPixels / 3));
        TextView badge = new TextView(activity);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(12f);
        // -1 is opaque white as an ARGB int; it is also used for the badge ring below.
        badge.setTextColor(-1);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(activity.dp(22), activity.dp(22), Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, activity.dp(6), activity.dp(6), 0);
        cell.addView(badge, badgeParams);
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileIconUtils item = items.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        ThumbnailLoader.load((ImageView) cell.getChildAt(0), item.uri, activity.dp(120));
        String key = item.uri.toString();
        // Copies the keys to a list to find this image's position, where -1 means not picked; for
        // example keys [a, b, c] and key b give 1, shown as badge 2.
        int order = new ArrayList<Object>(activity.selected.keySet()).indexOf(key);
        TextView badge = (TextView) cell.getChildAt(1);
        badge.setText(order < 0 ? "" : String.valueOf(order + 1));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // An unpicked image gets a translucent black circle with no text, and a picked one gets
        // the accent colour.
        circle.setColor(order < 0 ? 0x33000000 : AppColors.accentColor(activity));
        circle.setStroke(activity.dp(1), -1);
        badge.setBackground(circle);
        cell.setOnClickListener(v -> {
            // Unpicking is always allowed; a new pick when the map already holds maxCount entries
            // shows a toast and returns before updateSelection, so nothing changes.
            if (activity.selected.containsKey(key)) {
                activity.selected.remove(key);
            } else if (activity.selected.size() >= activity.maxCount) {
                Toast.makeText(activity, "最多只能选择" + activity.maxCount + "张", Toast.LENGTH_SHORT).show();
                return;
            } else {
                activity.selected.put(key, item.uri);
            }
            activity.updateSelection();
            // Refreshes every cell, not only this one, because removing a key lowers the number of
            // every later pick.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
