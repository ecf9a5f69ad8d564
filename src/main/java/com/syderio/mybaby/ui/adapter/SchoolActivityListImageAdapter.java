/*
 * Shows up to nine image thumbnails from a list of URLs, with a "+N" overlay on the ninth cell
 * when the separate imageCount goes past nine, and a badge when mode is 0. Each bind loads the
 * thumbnail through GlideUtils. If a listener is set at that moment, taps go through
 * dispatchItemClick to it with the holder's current adapter position.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SchoolActivityListImageAdapter extends RecyclerView.Adapter<SchoolActivityListImageAdapter.ViewHolder> {
    private List<String> images;
    private LayoutInflater inflater;
    /**
     * Total number of images the caller has, which may be larger than images.size(). Only this
     * value drives the "+N" overlay.
     */
    private int imageCount;
    /**
     * Only the value 0 shows the badge; any other value hides it.
     */
    private int mode;
    protected SchoolActivityListImageAdapter.OnItemClickListener listener;

    public SchoolActivityListImageAdapter(Context context, List<String> images, int imageCount, int mode) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.imageCount = imageCount;
        this.mode = mode;
    }

    public void setOnItemClickListener(SchoolActivityListImageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemClick(SchoolActivityListImageAdapter.ViewHolder viewHolder, View view) {
        // The position is read at click time rather than captured at bind, so the index follows
        // later moves. RecyclerView returns -1 (NO_POSITION) when the item is no longer in the
        // adapter.
        final int position = viewHolder.getAdapterPosition();
        listener.onItemClick(position , view);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = images.get(position);
        com.syderio.mybaby.util.GlideUtils.getInstance().loadImageWithDiskCache(holder.itemView.getContext(), com.syderio.mybaby.util.GlideUtils.buildImageUrl(url,200), 2, 5, com.alvelia.app.avlibrary.R.drawable.default_image, true,
                -1, holder.image);

        // The click handler is attached only when a listener is already set at bind time. Setting
        // one later affects only rows bound afterwards, and this check is what lets
        // dispatchItemClick call the listener directly.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, v));
        }
        // With imageCount 12, nine cells are bound and position 8 shows "+3". With imageCount 9 or
        // less, every cell hides the overlay, which has to be reset because views are recycled.
        if (imageCount > 9 && position == 8) {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.countText.setText("+" + (imageCount - 9));
        } else {
            holder.overlay.setVisibility(View.GONE);
        }

        if (mode == 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        RelativeLayout overlay;
        TextView countText;
        RelativeLayout container;
        ImageView badge;

        public ViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(com.alvelia.app.avlibrary.R.id.image);
            overlay = (RelativeLayout) view.findViewById(com.alvelia.app.avlibrary.R.id.rl_more_pic);
            container = (RelativeLayout) view.findViewById(com.alvelia.app.avlibrary.R.id.lo_photo);
            countText = (TextView) view.findViewById(com.alvelia.app.avlibrary.R.id.tv_more_pic);
            badge = (ImageView) view.findViewById(com.alvelia.app.avlibrary.R.id.badge);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.alvelia.app.avlibrary.R.layout.fragment_school_order_item_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells; fewer URLs give fewer cells, and an empty list gives none.
        return Math.min(images.size(), 9);
    }
}
