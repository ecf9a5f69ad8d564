/*
 * Shows picked media as a grid of thumbnails, with an add cell at the end while fewer than
 * maxSelectNum items are held. getItemCount, getItemViewType and onBindViewHolder all derive
 * positions from mediaList's size, and setData swaps the list without notifying, so callers must
 * refresh the adapter afterwards. Taps on the add cell, a thumbnail or a delete button go to three
 * optional listeners. A delete also removes the item from mediaList and updates the grid in place.
 * Thumbnails use the cropped, compressed or original path, and load from disk when the file exists
 * or as a built image URL otherwise.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.MyRoundImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter extends RecyclerView.Adapter<SelectGridImageAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty so counts work before setData. setData replaces this reference, so later
     * deletes remove items from the caller's own list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Upper bound on items; once it is reached, the add cell disappears.
     */
    private int maxSelectNum = 9;
    private boolean showDeleteButton = true;
    private OnAddPicClickListener onAddPicClickListener;
    private boolean isAndroidQ;
    private OnItemDeleteListener onItemDeleteListener;
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // 删除接口
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public interface OnAddPicClickListener {
        // 点击添加图片跳转
        void onAddPicClick();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image;
        ImageView deleteButton;
        TextView durationText;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            deleteButton = view.findViewById(R.id.iv_delete);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }

    public interface OnItemClickListener {
        /**
         * item click event
         *
         * @param position int
         * @param v        View
         */
        void onItemClick(int position, View v);
    }

    /**
     * This constructor leaves the add listener unset, so tapping the add cell does nothing.
     */
    public SelectGridImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public SelectGridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
        isAndroidQ = SdkVersionUtils.isQ();
    }


    /**
     * Stores the caller's list without copying or notifying; call notifyDataSetChanged afterwards.
     */
    public void setData(List<LocalMedia> data) {
        this.mediaList = data;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * With 3 items and maxSelectNum 9 there are 4 cells, the last being the add cell; with 9 items
     * there are 9 cells and no add cell.
     */
    @Override
    public int getItemCount() {
        if (mediaList.size() < maxSelectNum) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        }
        return 2;
    }

    /**
     * The add cell sits at position mediaList.size(). When the grid is full, no position reaches
     * that value, so this check never matches.
     */
    private boolean isAddItem(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Type 1 is the add cell and type 2 a media thumbnail.
        final int viewItemType = getItemViewType(position);
        if (viewItemType == 1) {
            holder.image.setImageResource(R.drawable.select_grid_image_ic);
            holder.image.setOnClickListener(view -> onAddClick(view));
            // INVISIBLE keeps the delete button's space in the layout.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            if (showDeleteButton) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The handler captures the bound position for the listener, while onDeleteClick reads
            // the holder's current position for the removal.
            holder.deleteButton.setOnClickListener(view -> onDeleteClick(holder, position, view));
            LocalMedia media = mediaList.get(position);
            // A null entry, or one with an empty path, keeps whatever the recycled view showed and
            // gets no item click handler.
            if (null == media || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            // getChooseModel decides the audio handling below, while video detection uses the MIME
            // type string.
            int mimeType = media.getChooseModel();
            final String img_path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                img_path = media.getCutPath();
            }
            else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                img_path = media.getCompressPath();
            }
            else {
                // 原图
                img_path = UploadRequests.getMediaPath(media);
            }
            long duration = media.getDuration();
            // The duration label shows for video MIME types and, through the check below, for
            // audio; audio gets a different leading icon.
            holder.durationText.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.select_grid_image_res, 0, 0, 0);
            } else {
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.select_grid_image_res_2, 0, 0, 0);
            }
            // The text is set even when the label is hidden.
            holder.durationText.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.select_grid_image_ic_2);
            } else {
                if (!StringUtils.isEmpty(img_path)){
                    // A file that exists locally loads through the disk-cache call; any other path
                    // goes to buildImageUrl and loads as a remote image. Both use the same color
                    // placeholder.
                    if (new File(img_path).exists()){
                        GlideUtils.getInstance().loadImageWithDiskCache(holder.itemView.getContext(), img_path, 0, 0,
                                R.color.select_grid_image_res, true, -1,
                                holder.image);                    }else{
                        GlideUtils.getInstance().loadImageWithOptions(holder.itemView.getContext(), GlideUtils
                                .buildImageUrl(img_path, 0), 0, 0,
                                holder.image, R.color.select_grid_image_res);
                    }
                }else{
                    // An empty path also goes through buildImageUrl.
                    GlideUtils.getInstance().loadImageWithOptions(holder.itemView.getContext(), GlideUtils
                                    .buildImageUrl(img_path, 0), 0, 0,
                            holder.image, R.color.select_grid_image_res);
                }
            }

            // Attached only if a listener was set before this bind, so a listener set later
            // reaches only cells bound after that.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            }
        }
    }

    private void onAddClick(View view) {
        if (onAddPicClickListener != null) {
            onAddPicClickListener.onAddPicClick();
        }
    }

    /**
     * The listener receives the item before it is removed. Removal uses the holder's current
     * adapter position and is skipped for NO_POSITION or an index past the list end. Example with
     * maxSelectNum 9 and 9 items, deleting index 2: the list drops to 8, which equals 9 - 1, so
     * the add cell is inserted at 8. notifyItemRangeChanged(2, 6) then rebinds items 2 to 7 so
     * their handlers capture the new positions.
     */
    private void onDeleteClick(ViewHolder holder, int position, View view) {
        final int index = holder.getAdapterPosition();

        if (onItemDeleteListener != null) {
            onItemDeleteListener.onItemDelete(mediaList.get(position));
        }

        if (index != RecyclerView.NO_POSITION && mediaList.size() > index) {
            mediaList.remove(index);
            notifyItemRemoved(index);
            if (mediaList.size() == maxSelectNum - 1) {
                // The grid was full, so the add cell comes back at the end.
                notifyItemInserted(mediaList.size());
            }
            notifyItemRangeChanged(index, mediaList.size() - index);
        }
    }

    private void onItemClick(ViewHolder holder, View view) {
        // The position is read at click time, so it stays correct after earlier deletions.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        onItemClickListener.onItemClick(adapterPosition, view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_grid_image, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemDeleteListener {
        /**
         * 删除回调
         *
         * @param image
         */
        void onItemDelete(LocalMedia image);
    }


}
