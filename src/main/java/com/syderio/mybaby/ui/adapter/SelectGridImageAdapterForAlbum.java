/*
 * Shows a grid of album photos where a tap selects one photo, marks it with a check view and keeps
 * it for getSelectedPhoto. Selection is stored in two places: in each photo's selected flag, which
 * bind reads, and in lastSelectedView and selectedPhoto, which onPhotoClick uses to clear the
 * previous pick. getItemViewType returns 2 for every position, so every row is bound as a photo.
 * Each photo tile's height is derived from the screen width, and the image is loaded from a URL
 * built from the photo's ImgPath.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.ArrayList;

public class SelectGridImageAdapterForAlbum extends RecyclerView.Adapter<SelectGridImageAdapterForAlbum.ViewHolder> {
    /**
     * The mark view of the tile currently shown as selected; the next tap hides it.
     */
    ImageView lastSelectedView;
    /**
     * The photo returned by getSelectedPhoto; it is null until the first tap, unless setPhotos
     * supplies photos that are already flagged.
     */
    AlbumMadePersonalPhoto selectedPhoto;
    private ArrayList<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    private LayoutInflater inflater;
    private OnAddClickListener addListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedMark;
        ImageView image;
        TextView joinIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            selectedMark = itemView.findViewById(R.id.iv_selectedMark);
            joinIndicator = itemView.findViewById(R.id.tv_joinIndicator);
        }
    }

    public SelectGridImageAdapterForAlbum(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public AlbumMadePersonalPhoto getSelectedPhoto() {
        return this.selectedPhoto;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        // The count is exactly the photo list size, with no extra add tile.
        return photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.layout_select_grid_image_adapter_for_album, viewGroup, false);
        return new ViewHolder(view);
    }

    private void onAddClick(View v) {
        if (addListener != null) {
            addListener.onAddClick();
        }
    }

    private void onPhotoClick(ViewHolder viewHolder, AlbumMadePersonalPhoto photo, View v) {
        // The old mark and flag are cleared before the new ones are set, so tapping A and then B
        // leaves A.selected false and B.selected true.
        if (lastSelectedView != null) {
            lastSelectedView.setVisibility(View.GONE);
        }
        if (selectedPhoto != null) {
            selectedPhoto.selected = false;
        }
        viewHolder.selectedMark.setVisibility(View.VISIBLE);
        // Holds the selected photo's mark; bind moves it to whichever holder shows that photo.
        lastSelectedView = viewHolder.selectedMark;
        photo.selected = true;
        selectedPhoto = photo;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            //添加按钮
            viewHolder.image.setImageResource(R.drawable.select_grid_image_ic);
            viewHolder.image.setOnClickListener(this::onAddClick);
        } else {
            AlbumMadePersonalPhoto photo = photos.get(position);
            // An IsJoin of 1 shows the join indicator; any other value hides it.
            if (photo.IsJoin == 1) {
                viewHolder.joinIndicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.joinIndicator.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
            // The height is (screen width - 60dp in px) / 5, using integer division; for example,
            // 1080px with 60dp = 180px gives (1080 - 180) / 5 = 180px. Only the height is changed
            // on the image's layout params.
            int spanWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(60)) / 5;
            layoutParams.height = spanWidth;
            String imgUrl = GlideUtils.buildImageUrl(photo.ImgPath, 500);
            GlideUtils.getInstance().loadImageWithOptions(viewHolder.itemView.getContext(), imgUrl, 2, 5, viewHolder.image, R.drawable.medicine_feed_apply_res);

            // Visibility is set in both directions because holders are reused, and a selected
            // photo's holder becomes lastSelectedView so the next tap hides the right mark.
            if (photo.selected) {
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
                lastSelectedView = viewHolder.selectedMark;
            } else {
                viewHolder.selectedMark.setVisibility(View.GONE);
            }
            // The lambda captures this bind's holder and photo, so the tap selects the photo that
            // was bound last.
            viewHolder.itemView.setOnClickListener(v -> onPhotoClick(viewHolder, photo, v));
        }
    }

    public void setPhotos(ArrayList<AlbumMadePersonalPhoto> items) {
        // The list is replaced by reference without notifying, and selectedPhoto is not reset.
        this.photos = items;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addListener = listener;
    }
}
