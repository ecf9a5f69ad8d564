/*
 * Shows an album's photos as a grid of thumbnails, and a tap either toggles a photo's checked
 * state or opens the full-size viewer, depending on selectMode. onBindViewHolder loads each
 * thumbnail and wires both the thumbnail and the check icon to click handlers. In select mode both
 * handlers flip StudentFileBean.isChecked, mirror the flag on the check icon and report the file
 * to the presenter through toggleSelection. Outside select mode a tap copies the presenter's file
 * list, cut to a window when it holds more than 100 files, into PhotoItem objects. It then opens
 * ShowPhotoActivity with that list plus the album's title, remark, id, ownership and counters.
 * setSelectMode redraws every row, while the counter setters only change what the next viewer
 * launch receives.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.activity.ShowPhotoActivity;
import com.syderio.mybaby.ui.presenter.SchoolActivityAlbumDetailPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.MyRoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 园所活动 - 影集详情 适配器
 */

public class SchoolActivityAlbumDetailRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumDetailRecycleViewAdapter.PhotoViewHolder> {

    private Context context;
    /**
     * Read at bind time and by the thumbnail handler; changing it through setSelectMode rebinds
     * all rows, so the check icons appear or disappear together.
     */
    private boolean selectMode = false; // 是否为选择模式
    /**
     * Backs the grid and holds each item's isChecked flag; the same objects are handed to
     * presenter.toggleSelection, so the flag is state shared with the presenter.
     */
    List<StudentFileBean> files;
    SchoolActivityAlbumDetailPresenter presenter;
    private String title;
    private String remark;
    private String albumId;
    private boolean isMine;
    /**
     * Album-level values kept here only to be forwarded as Intent extras when the viewer opens;
     * the setters below update them so a later launch carries the newest numbers.
     */
    private int total;
    private int totalReply;
    private int totalShare;
    private boolean pointed;

    public SchoolActivityAlbumDetailRecycleViewAdapter(Context context, List<StudentFileBean> files, SchoolActivityAlbumDetailPresenter presenter,
                                                       String title, String remark, String albumId, boolean isMine,
                                                       int total, int totalReply, int totalShare, boolean pointed) {
        this.context = context;
        this.files = files;
        this.presenter = presenter;
        this.title = title;
        this.remark = remark;
        this.albumId = albumId;
        this.isMine = isMine;
        this.total = total;
        this.totalReply = totalReply;
        this.totalShare = totalShare;
        this.pointed = pointed;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_school_activity_album_detail_item, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl(files.get(position).ThumbnailPath, 20), 2,4, holder.thumbnail, R.drawable.picture_packup);

        // The check icon's selected state is refreshed only while it is visible, so on entering
        // select mode the icons show current flags only because setSelectMode triggers a full
        // rebind.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setSelected(files.get(position).isChecked);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Both handlers use the position captured at this bind until the row is bound again.
        holder.thumbnail.setOnClickListener(view->onThumbnailClick(position, holder, view));

        holder.checkBox.setOnClickListener(view->onCheckClick(position, holder, view));
    }

    private void onThumbnailClick(int position, PhotoViewHolder holder, View view) {
        if (selectMode) { // 选择模式下，点击缩略图切换勾选
            if (files.get(position).isChecked) { // 是否已经勾选
                files.get(position).isChecked = false;
                holder.checkBox.setSelected(false);
            } else {
                files.get(position).isChecked = true;
                holder.checkBox.setSelected(true);
            }

            // 向父组件传递
            presenter.toggleSelection(files.get(position));
        } else {
            // 超过 100 张时只取点击位置前后各 50 张
            List<PhotoItem> urlList = new ArrayList<>();
            // Index of the tapped photo inside urlList, handed to the viewer as pos. It stays
            // equal to position when no window is applied or when the tap is among the first 50.
            int pageStartPos = position;
            // The viewer list is built from presenter.getFileList(), not from this adapter's
            // files, and the tapped position is used as an index into that list. A null or empty
            // list opens the viewer with an empty urlList.
            if (presenter.getFileList() != null && presenter.getFileList().size() > 0) {
                for (int i = 0; i < presenter.getFileList().size(); i++) {
                    if (presenter.getFileList().size() > 100) {
                        // With more than 100 files, only indices position-50 to position+50 are
                        // copied. For example, 300 files and a tap at 120 copy 70..170 (101
                        // items), and the tapped photo lands at index 50. A tap at 30 copies 0..80
                        // and keeps index 30.
                        if (i >= (position - 50) && i <= (position + 50)) {
                            // 截取后的列表中被点击项的位置
                            if (position >= 50) {
                                pageStartPos = 50;
                            }

                            PhotoItem p = new PhotoItem();
                            // Null text fields become empty strings before copying. hasPoint is
                            // true only when IsPointed equals 1.
                            p.setTHUMBNAILPATH(presenter.getFileList().get(i).ThumbnailPath != null ? presenter.getFileList().get(i).ThumbnailPath : "");
                            p.setIMGPATH(presenter.getFileList().get(i).ImgPath != null ? presenter.getFileList().get(i).ImgPath : "");
                            p.setFileName(presenter.getFileList().get(i).Name != null ? presenter.getFileList().get(i).Name : "");
                            p.setPHOTO_ID(presenter.getFileList().get(i).FileId != null ? presenter.getFileList().get(i).FileId : "");
                            p.setCREATETIME(presenter.getFileList().get(i).CreateTime != null ? presenter.getFileList().get(i).CreateTime : "");
                            p.setPointTimes(presenter.getFileList().get(i).PointTimes);
                            p.setRemark(presenter.getFileList().get(i).Remark != null ? presenter.getFileList().get(i).Remark : "");
                            p.setTYPE(presenter.getFileList().get(i).Type);
                            p.setHasPoint(presenter.getFileList().get(i).IsPointed == 1 ? true : false);
                            p.setSize(presenter.getFileList().get(i).Length);
                            urlList.add(p);
                        }
                    } else { // <= 100
                        // With 100 files or fewer every file is copied, and pageStartPos stays the
                        // tapped position.
                        PhotoItem p = new PhotoItem();
                        p.setTHUMBNAILPATH(presenter.getFileList().get(i).ThumbnailPath != null ? presenter.getFileList().get(i).ThumbnailPath : "");
                        p.setIMGPATH(presenter.getFileList().get(i).ImgPath != null ? presenter.getFileList().get(i).ImgPath : "");
                        p.setFileName(presenter.getFileList().get(i).Name != null ? presenter.getFileList().get(i).Name : "");
                        p.setPHOTO_ID(presenter.getFileList().get(i).FileId != null ? presenter.getFileList().get(i).FileId : "");
                        p.setCREATETIME(presenter.getFileList().get(i).CreateTime != null ? presenter.getFileList().get(i).CreateTime : "");
                        p.setPointTimes(presenter.getFileList().get(i).PointTimes);
                        p.setRemark(presenter.getFileList().get(i).Remark != null ? presenter.getFileList().get(i).Remark : "");
                        p.setTYPE(presenter.getFileList().get(i).Type);
                        p.setHasPoint(presenter.getFileList().get(i).IsPointed == 1 ? true : false);
                        p.setSize(presenter.getFileList().get(i).Length);

                        urlList.add(p);
                    }
                }
            }

            // 放大查看
            Intent intent = new Intent(context, ShowPhotoActivity.class);
            // The cast works because ArrayList is Serializable, so the whole list travels inside
            // the Intent.
            intent.putExtra("urlList", (Serializable) urlList);
            intent.putExtra("pos", pageStartPos);
            intent.putExtra("title", title);
            intent.putExtra("remark", remark);
            intent.putExtra("albumId", albumId);
            intent.putExtra("isMine", isMine);
            intent.putExtra("total", total);
            intent.putExtra("totalReply", totalReply);
            intent.putExtra("totalShare", totalShare);
            intent.putExtra("pointed", pointed);
            context.startActivity(intent);
        }
    }

    /**
     * Same toggle as a thumbnail tap in select mode. The check icon is GONE outside select mode,
     * so it can only be tapped while selecting.
     */
    private void onCheckClick(int position, PhotoViewHolder holder, View view) {
        // 勾选
        if (files.get(position).isChecked) { // 是否已经勾选
            files.get(position).isChecked = false;
            holder.checkBox.setSelected(false);
        } else {
            files.get(position).isChecked = true;
            holder.checkBox.setSelected(true);
        }

        // 处理完后更新回去
        presenter.toggleSelection(files.get(position));
    }


    @Override
    public int getItemCount() {
        return this.files.size();
    }

    // 切换选择模式
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Recording a new total also sets pointed to true, so the next viewer launch reports pointed
     * as true. Nothing is redrawn because these values only feed the Intent.
     */
    public void setTotal(int total) {
        this.total = total;
        this.pointed = true;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }

    public void setTotalShare(int totalShare) {
        this.totalShare = totalShare;
    }

    /**
     * Holds the thumbnail and check icon, looked up once per inflated row.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView thumbnail;
        ImageView checkBox;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            checkBox = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
