/*
 * Shows a grid of FileUploadModel entries with their upload state, plus an add tile after the last
 * entry while fewer than maxSelectNum (default 50) are held. Binding draws the local image, and
 * the model's status decides whether a waiting layout, a progress ring or a failed layout with
 * retry and cancel is shown. A remove tap drops the entry from the list passed to setModels,
 * deletes it through DBManager, and sends remove, insert and range-change notices. Upload and
 * failed overlays are recorded in progressLayouts at bind time, and refreshProgressHeights later
 * sizes them to the measured height of the image bound at position 0.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.util.GlideUtils;
import com.xuexiang.xui.widget.progress.CircleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGridImageAdapter5 extends RecyclerView.Adapter<SelectGridImageAdapter5.ViewHolder> {
    protected ItemClickListener itemClickListener;
    private List<FileUploadModel> models = new ArrayList<>();
    private LayoutInflater inflater;
    private int maxSelectNum = 50;
    private OnAddClickListener addListener;
    private OnRetryListener retryListener;
    private OnCancelListener cancelListener;
    /**
     * Maps each progress overlay container bound in the uploading or failed state to the position
     * it was last bound at. The keys are the container views, so a rebound holder overwrites its
     * own entry instead of adding a second one.
     */
    private final Map<RelativeLayout, Integer> progressLayouts;
    /**
     * The image view of the holder last bound at position 0; refreshProgressHeights uses its
     * height, so position 0 must be bound before that method runs.
     */
    private ImageView firstImage;


    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnRetryListener {
        void onRetry(Long id, int position);
    }

    public interface OnCancelListener {
        void onCancel(Long id);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView removeButton;
        LinearLayout waitLayout;
        CircleProgressView progressView;
        LinearLayout failedLayout;
        RelativeLayout progressContainer;
        TextView retryText;
        TextView cancelText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            removeButton = itemView.findViewById(R.id.iv_removeBtn);
            waitLayout = itemView.findViewById(R.id.waitLayout);
            progressView = itemView.findViewById(R.id.progressView);
            failedLayout = itemView.findViewById(R.id.failedLayout);
            progressContainer = itemView.findViewById(R.id.progressContainer);
            retryText = itemView.findViewById(R.id.retryText);
            cancelText = itemView.findViewById(R.id.cancelText);
        }
    }

    public SelectGridImageAdapter5(Context context, OnAddClickListener listener, OnRetryListener retryListener, OnCancelListener cancelListener) {
        inflater = LayoutInflater.from(context);
        this.addListener = listener;
        this.retryListener = retryListener;
        this.cancelListener = cancelListener;
        progressLayouts = new HashMap<>();
    }

    public List<FileUploadModel> getModels() {
        // This returns the live list, not a copy; callers that change it must notify the adapter.
        return models;
    }

    private boolean isAddPosition(int position) {
        // The add tile sits right after the last model, so with 3 models it is at position 3.
        int size = this.models.size();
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
        // With cap 50, 49 models give 50 rows including the add tile, while 50 models give 50 rows
        // and no add tile.
        if (models.size() < this.maxSelectNum) {
            return models.size() + 1;
        } else {
            return models.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.layout_select_grid_image_adapter5, viewGroup, false);
        return new ViewHolder(view);
    }

    private void onAddClick(View v) {
        // No null check here, so the constructor needs a non-null add listener if the add tile can
        // be tapped.
        addListener.onAddClick();
    }

    private void onRemoveClick(ViewHolder viewHolder, FileUploadModel model, View v) {
        // The list index comes from the position at tap time, while the database delete uses the
        // model captured at bind; both refer to the same entry as long as the list has not been
        // reordered since that bind.
        int i = viewHolder.getAdapterPosition();
        if (i != RecyclerView.NO_POSITION && models.size() > i) {
            models.remove(i);
            DBManager.getInstance().deleteFileUpload(model);
            notifyItemRemoved(i);
            if (models.size() == maxSelectNum - 1) {
                // The grid was full, so the add tile comes back at the end.
                notifyItemInserted(models.size());
            }
            // Rows from i onward shift down and are rebound; removing index 1 of 5 leaves 4 models
            // and rebinds positions 1 to 3.
            notifyItemRangeChanged(i, models.size() - i);
        }
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    private void onCancelClick(FileUploadModel model, View v) {
        // Only the model's id is passed on; the entry stays in the list until the listener acts.
        cancelListener.onCancel(model.getId());
    }

    private void onRetryClick(FileUploadModel model, int position, View v) {
        // The position passed is the one captured when the row was bound, not re-read at tap time.
        retryListener.onRetry(model.getId(), position);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Position 0 may be the add tile when the list is empty, so firstImage can then be the add
        // icon's view.
        if (position == 0) {
            firstImage = viewHolder.image;
        }
        if (getItemViewType(position) == 1) {
            //添加按钮
            viewHolder.image.setImageResource(R.drawable.select_grid_image_ic);
            viewHolder.image.setOnClickListener(this::onAddClick);
            viewHolder.removeButton.setVisibility(View.INVISIBLE);
        } else {
            FileUploadModel model = models.get(position);
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.removeButton.setOnClickListener(v -> onRemoveClick(viewHolder, model, v));
            // The image view, not the whole item, receives the tap handler for both the add tile
            // and media tiles.
            GlideUtils.getInstance().loadImageWithOptions(viewHolder.itemView.getContext(), model.getLocalPath(), 0, 0, viewHolder.image, R.drawable.medicine_feed_apply_res);
            if (itemClickListener != null) {
                viewHolder.image.setOnClickListener(v -> onItemClick(viewHolder, v));
            }

            int status = model.getStatus();
            // Each of the four known statuses sets every overlay view, so a recycled holder does
            // not keep a previous state's overlay. Any other status leaves the overlays as they
            // were.
            switch (status) {
                case 0: //等待中
                    viewHolder.progressContainer.setVisibility(View.GONE);
                    viewHolder.waitLayout.setVisibility(View.VISIBLE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    break;
                case 1: //上传中
                    viewHolder.progressContainer.setVisibility(View.VISIBLE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.waitLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.VISIBLE);
                    progressLayouts.put(viewHolder.progressContainer, position);
                    break;
                case 2: //失败
                    viewHolder.progressContainer.setVisibility(View.VISIBLE);
                    viewHolder.waitLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    viewHolder.failedLayout.setVisibility(View.VISIBLE);
                    // Cancel and retry handlers are set only in the failed state; in other states
                    // those views are hidden inside failedLayout.
                    viewHolder.cancelText.setOnClickListener(v -> onCancelClick(model, v));
                    viewHolder.retryText.setOnClickListener(v -> onRetryClick(model, position, v));
                    progressLayouts.put(viewHolder.progressContainer, position);
                    break;
                case 3: //成功
                    viewHolder.waitLayout.setVisibility(View.GONE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    viewHolder.progressContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Progress is set in every state, but the ring is only visible while uploading.
            viewHolder.progressView.setProgress(model.getProgress());
        }
    }

    /**
     * 设置选择的图片集合
     */
    public void setModels(List<FileUploadModel> models) {
        // The caller's list is stored by reference without notifying; onRemoveClick later removes
        // from it directly.
        this.models = models;
    }

    /**
     * 设置选择的图片数量
     */
    public void setMaxSelectNum(int maxSelectNum) {
        // The new cap is not notified; it applies the next time getItemCount or onRemoveClick
        // runs.
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Set this before binding, since media tiles get a tap handler only when a listener
        // exists.
        this.itemClickListener = itemClickListener;
    }

    // 让进度遮罩的高度与第一张图片的测量高度一致
    public void refreshProgressHeights() {
        // Every recorded overlay gets firstImage's measured height. That height is 0 before the
        // first measure pass, so this should run after layout. The cast assumes each container's
        // parent is a RelativeLayout.
        for (RelativeLayout layout : progressLayouts.keySet()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = firstImage.getMeasuredHeight();
            layout.setLayoutParams(layoutParams);
        }
    }
}
