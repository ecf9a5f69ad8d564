/*
 * Shows picked media in a grid where position 0 is always an add tile and media item k sits at
 * position k + 1. getItemCount is always the list size plus one. A tap on the add tile goes to the
 * OnAddClickListener given to the constructor. A tap on a remove button drops the item from the
 * list passed to setMedias and then calls the delete listener. Binding draws a thumbnail or an
 * audio icon, plus a duration label for video and audio items.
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

import com.syderio.mailbox.R;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.MyRoundImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter3 extends RecyclerView.Adapter<SelectGridImageAdapter3.ViewHolder> {
    protected ItemClickListener itemClickListener;
    private boolean isAndroidQ;
    /**
     * This is the same list object passed to setMedias; adapter position p maps to list index p -
     * 1.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private LayoutInflater inflater;
    private int maxSelectNum = 9;
    private OnAddClickListener addListener;
    private OnDeleteListener deleteListener;
    /**
     * When true, media tiles show their remove button; when false, bind leaves the button's
     * visibility as the layout or an earlier bind set it.
     */
    private boolean showRemoveButton = true;

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image;
        ImageView removeButton;
        TextView duration;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            removeButton = itemView.findViewById(R.id.iv_removeBtn);
            duration = itemView.findViewById(R.id.tv_duration);
        }
    }

    public SelectGridImageAdapter3(Context context, OnAddClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.addListener = listener;

        isAndroidQ = SdkVersionUtils.isQ();
    }

    // 第一项为添加按钮
    @Override
    public int getItemViewType(int position) {
        // The add tile is fixed at position 0, so it is present even when the list is empty.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // For example, 4 items give 5 rows, with the add tile at 0 and the items at 1 to 4.
        return medias.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_select_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The null check lets the constructor be given a null listener.
     */
    private void onAddClick(View v) {
        if (addListener != null) {
            addListener.onAddClick();
        }
    }

    private void onRemoveClick(ViewHolder viewHolder, View v) {
        // Subtracting one turns the adapter position into a list index; NO_POSITION (-1) becomes
        // -2, which fails the i >= 0 check.
        int i = viewHolder.getAdapterPosition() - 1;
        if (i >= 0 && medias.size() > i) {
            medias.remove(i);
            // The notices add one to convert the list index back to an adapter position.
            notifyItemRemoved(i + 1);
            notifyItemRangeChanged(i + 1, medias.size() - (i + 1));
        }
        // This runs on every remove tap, even when nothing was removed, so setOnDeleteListener
        // must be called before a remove button can be tapped.
        deleteListener.onDelete();
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        // The position passed on includes the add tile, so the media index is position - 1.
        itemClickListener.onItemClick(position, v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            //添加按钮
            viewHolder.image.setImageResource(R.drawable.select_grid_image_ic);
            // The add icon's own image view gets the click handler, which forwards to onAddClick.
            viewHolder.image.setOnClickListener(this::onAddClick);
            viewHolder.removeButton.setVisibility(View.INVISIBLE);
        } else {
            // The button is made visible here but never hidden on media tiles, so showRemoveButton
            // only takes effect when it is true.
            if (showRemoveButton) {
                viewHolder.removeButton.setVisibility(View.VISIBLE);
            }
            viewHolder.removeButton.setOnClickListener(v -> onRemoveClick(viewHolder, v));

            // Offset by one because the add tile occupies position 0.
            LocalMedia media = medias.get(position - 1);
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            final int chooseModel = media.getChooseModel();
            final String path;
            // A cut-only item uses the cut path, any compressed item uses the compress path, and
            // otherwise UploadRequests.getMediaPath picks the path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图地址
                path = UploadRequests.getMediaPath(media);
            }
            long duration = media.getDuration();
            // The duration label shows for video mime types. Audio items force it visible with one
            // drawable, other items get a second drawable, and the text comes from
            // DateUtils.formatDurationTime.
            boolean isVideo = PictureMimeType.isHasVideo(media.getMimeType());
            viewHolder.duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.duration.setVisibility(View.VISIBLE);
                int resId = R.drawable.select_grid_image_res;
                viewHolder.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
            } else {
                int resId = R.drawable.select_grid_image_res_2;
                viewHolder.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
            }
            viewHolder.duration.setText(DateUtils.formatDurationTime(duration));

            // Audio items get a fixed icon; all other items are loaded from the chosen path
            // through GlideUtils.
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.image.setImageResource(R.drawable.select_grid_image_ic_2);
            } else {
                GlideUtils.getInstance().loadImageWithDiskCache(viewHolder.itemView.getContext(), path, 0, 0, R.color.select_grid_image_res, true, -1, viewHolder.image);
            }

            // The handler is attached only if an item listener was set before this bind.
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
            }
        }
    }

    /**
     * 设置选择的图片集合
     */
    public void setMedias(List<LocalMedia> medias) {
        // The reference is stored without copying or notifying; removals later change the caller's
        // list.
        this.medias = medias;
    }

    /**
     * 设置删除监听
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        // Required before any remove tap, because onRemoveClick calls this listener without a null
        // check.
        this.deleteListener = listener;
    }

    /**
     * 设置选择的图片数量
     */
    public void setMaxSelectNum(int maxSelectNum) {
        // Stored, but the row count in getItemCount is not limited by it.
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
