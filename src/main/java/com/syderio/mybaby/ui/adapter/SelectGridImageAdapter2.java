/*
 * Shows picked media as a grid of thumbnails, with one extra add tile after the last item while
 * fewer than maxSelectNum items are held. getItemCount adds that tile, and isAddPosition with
 * getItemViewType marks it as type 1. onBindViewHolder then draws either the add icon or a
 * thumbnail taken from the cut, compressed or original path. The list handed to setMedias is kept
 * by reference, so onRemoveClick removes from the caller's own list and then sends remove, insert
 * and range-change notices to keep the rows in step.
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
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter2 extends RecyclerView.Adapter<SelectGridImageAdapter2.ViewHolder> {
    /**
     * Receives taps on media tiles; bind attaches a handler only if this is non-null at bind time.
     */
    protected ItemClickListener itemClickListener;
    private boolean isAndroidQ;
    /**
     * Backing list; setMedias stores the caller's list itself rather than a copy, so removals here
     * change that list too.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Cap on held items; below it an add tile is appended as the last row.
     */
    private int maxSelectNum = 9;

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image;
        ImageView removeButton;
        TextView duration;
        ImageView playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            removeButton = itemView.findViewById(R.id.iv_removeBtn);
            duration = itemView.findViewById(R.id.tv_duration);
            playIcon = itemView.findViewById(com.alvelia.app.avlibrary.R.id.iv_play);
        }
    }

    public SelectGridImageAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
        isAndroidQ = SdkVersionUtils.isQ();
    }


    /**
     * The add tile sits right after the last item, so with 3 items position 3 is the add tile, and
     * with an empty list position 0 is. When the list is full, getItemCount leaves that position
     * out.
     */
    private boolean isAddPosition(int position) {
        int size = this.medias.size();
        return position == (size == 0 ? size : size);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // With cap 9, 3 items give 4 rows (3 media plus the add tile), while 9 items give 9 rows
        // and no add tile.
        if (medias.size() < this.maxSelectNum) {
            return medias.size() + 1;
        } else {
            return medias.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types share one layout; onBindViewHolder tells them apart.
        View view = inflater.inflate(R.layout.item_select_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    private void onRemoveClick(ViewHolder viewHolder, View v) {
        // The position is read at click time rather than captured at bind, so it stays correct
        // after earlier removals. NO_POSITION covers a holder that is being removed, and the size
        // check keeps the add tile's position out of the list removal.
        int i = viewHolder.getAdapterPosition();
        if (i != RecyclerView.NO_POSITION && medias.size() > i) {
            medias.remove(i);
            notifyItemRemoved(i);
            if (medias.size() == maxSelectNum - 1) {
                // The grid was full, so the add tile comes back at the end.
                notifyItemInserted(medias.size());
            }
            // Rows from i onward shift down by one and are rebound; the count is medias.size() -
            // i, so removing index 2 of 6 leaves 5 items and rebinds positions 2 to 4.
            notifyItemRangeChanged(i, medias.size() - i);
        }
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        // The listener is called without a null check; this holds because onBindViewHolder sets
        // this handler only when a listener exists.
        int position = viewHolder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // On the add tile the remove button is hidden and no click handler is set in this branch.
        if (getItemViewType(position) == 1) {
            //添加按钮
            viewHolder.image.setImageResource(R.drawable.select_grid_image_ic);
            viewHolder.removeButton.setVisibility(View.INVISIBLE);
        } else {
            // The remove button stays INVISIBLE on media tiles as well, so its click handler is
            // wired up but the button is not shown by this adapter.
            viewHolder.removeButton.setVisibility(View.INVISIBLE);
            viewHolder.removeButton.setOnClickListener(v -> onRemoveClick(viewHolder, v));

            LocalMedia media = medias.get(position);
            // A null media or an empty path ends binding early, leaving whatever image and
            // listeners the recycled holder already had.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            final int chooseModel = media.getChooseModel();
            final String path;
            // If the item is cut but not compressed, the cut path is used. Any compressed item
            // uses the compress path, so cut plus compressed gives the compress path. Otherwise
            // UploadRequests.getMediaPath picks the path.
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
            final String originalPath = "原图地址::" + media.getPath();
            if (media.isCut()) {
                final String cutPath = "裁剪地址::" + media.getCutPath();
            }
            if (media.isCompressed()) {
                final String compressPath = "压缩地址::" + media.getCompressPath();
                final String compressedFileSize = "压缩后文件大小::" + (new File(media.getCompressPath()).length() / 1024) + "k";
            }
            if (media.isOriginal()) {
                final String originPath = "开启原图功能后地址::" + media.getOriginalPath();
            }
            long duration = media.getDuration();
            // The duration label is hidden for every media tile. The play icon is chosen by file
            // name only: it shows when the chosen path ends in .mp4, .flv or .avi.
            viewHolder.duration.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(path.endsWith(".mp4") || path.endsWith(".flv") || path.endsWith(".avi") ? View.VISIBLE : View.GONE);

            // Audio items get a fixed icon; all other items are loaded from the chosen path
            // through GlideUtils.
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.image.setImageResource(R.drawable.select_grid_image_ic_2);
            } else {
                GlideUtils.getInstance().loadImageWithDiskCache(viewHolder.itemView.getContext(), path, 0, 0, R.color.select_grid_image_res, true, -1, viewHolder.image);
            }

            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
            }
        }
    }

    /**
     * 设置选择的图片集合
     */
    public void setMedias(List<LocalMedia> medias) {
        // Only the reference is stored and nothing is notified, so the caller must call a notify
        // method after replacing the list.
        this.medias = medias;
    }

    /**
     * 设置选择的图片数量
     */
    public void setMaxSelectNum(int maxSelectNum) {
        // Nothing is notified; the new cap only affects getItemCount and onRemoveClick the next
        // time they run.
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Set this before rows are bound, because bind attaches item click handlers only when a
        // listener is present.
        this.itemClickListener = itemClickListener;
    }
}
