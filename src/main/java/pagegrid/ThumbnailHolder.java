package pagegrid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recyclerview.ViewHolder;

/** A page cell: its thumbnail, page number and selection mark. */
public final class ThumbnailHolder extends ViewHolder {
    public final Binding binding;

    public ThumbnailHolder(View itemView, Binding binding) {
        super(itemView);
        this.binding = binding;
    }

    public static final class Binding {
        public ImageView image;
        public TextView numberLabel;
        public TextView check;
        /** The page this cell shows, so a late thumbnail goes only to the cell still showing it. */
        public int page = -1;
    }
}
