/*
 * Shows a grid of poster images with titles and lets the user pick one. A tap on a cell highlights
 * it and clears the previous highlight through stored references to that cell's views.
 * selectedPath records the chosen poster's ImgPath. Binding skips reloading an image when the
 * holder's tag already holds the poster's path object.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessagePoster;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class MessageSelectPictureRecycleAdapter extends RecyclerView.Adapter<MessageSelectPictureRecycleAdapter.PosterViewHolder> {

    /**
     * Replaced by the parent's context each time a holder is created.
     */
    private Context context;
    List<MessagePoster> posters;

    /**
     * These are the frame, check and mark views of the cell last tapped. They stay null until the
     * first tap and are always set together. Because they are view references, not positions,
     * clearing acts on whatever item that holder currently shows.
     */
    private FrameLayout selectedFrame;
    private AppCompatImageView selectedCheck;
    private ImageView selectedMark;

    /**
     * Null before any selection; "" when the chosen poster has no ImgPath.
     */
    private String selectedPath;

    public MessageSelectPictureRecycleAdapter(Context context, List<MessagePoster> posters) {
        this.context = context;
        this.posters = posters;
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.grid_item_notice_poster,parent,false);
        PosterViewHolder viewHolder = new PosterViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(posters.get(position).Title != null ? posters.get(position).Title : "");
        // The comparison is by reference, so the load is skipped only when the tag is the very
        // same String object, e.g. when the same item is bound again without a change.
        if (viewHolder.posterImage.getTag() != posters.get(position).ImgPath) {
            GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(posters.get(position).ImgPath, 0), 2, 4, viewHolder.posterImage, R.drawable.default_placeholder);
            viewHolder.posterImage.setTag(posters.get(position).ImgPath);
        }
        viewHolder.containerLayout.setOnClickListener(view -> {
            // The bind-time position is captured, so it goes stale if the list shifts without a
            // rebind.
            selectItem(viewHolder, position, view);
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    private void selectItem(PosterViewHolder viewHolder,int i ,View view){
        // Only the frame and check are tested, but selectItem assigns all three views together, so
        // the mark is non-null as well.
        if(selectedFrame != null && selectedCheck != null){
            selectedFrame.setBackgroundResource(0);
            selectedCheck.setVisibility(View.INVISIBLE);
            selectedMark.setVisibility(View.INVISIBLE);
        }
        // Highlights the tapped cell and shows its check icon and mark. This makes it the single
        // visible selection.
        viewHolder.frameLayout.setBackgroundResource(R.drawable.background_messagenotify_image_selected);
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        viewHolder.markView.setVisibility(View.VISIBLE);

        selectedFrame = viewHolder.frameLayout;
        selectedCheck = viewHolder.checkIcon;
        selectedMark = viewHolder.markView;
        // Reads the poster at the position captured at bind time.
        selectedPath = posters.get(i).ImgPath != null ? posters.get(i).ImgPath : "";
    }


    class PosterViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;
        ImageView posterImage;
        ImageView markView;
        AppCompatImageView checkIcon;

        TextView titleView;

        LinearLayout containerLayout;

        /**
         * Looks up the cell's views once per holder so that binding and selection reuse them.
         */
        PosterViewHolder(@NonNull View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.frame_container);
            titleView = itemView.findViewById(R.id.title_view);
            posterImage = itemView.findViewById(R.id.image);
            markView = itemView.findViewById(R.id.mark_view);
            checkIcon = itemView.findViewById(R.id.check_icon);
            containerLayout = itemView.findViewById(R.id.container_layout);

        }
    }
}
