/*
 * Binds LiveFeedBackLog entries to feedback rows showing the camera name, the content type, a
 * description, a tip, an optional image and a colored state label. When ImgUrl is set, the row
 * shows a thumbnail, and a tap on it opens previewImage, which wraps the image URL in a one-item
 * LocalMedia list for the picture preview. When ImgUrl is empty, a no-image text is shown instead.
 * The adapter declares the library's load-more module.
 */
package com.syderio.mybaby.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.LiveFeedBackLog;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class VideoClassRoomFeedBackAdapter extends BaseQuickAdapter<LiveFeedBackLog, BaseViewHolder> implements LoadMoreModule {

    public VideoClassRoomFeedBackAdapter(List<LiveFeedBackLog> data) {
        super(R.layout.item_layout_feedback_log, data);
    }


    /**
     * The preview URL is built with a second argument of 0, while the thumbnail in convert uses
     * 200; only setPath is filled on the LocalMedia, and the preview opens at index 0.
     */
    private void previewImage(LiveFeedBackLog item, View v) {
        ArrayList<LocalMedia> imagesList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(GlideUtils.buildImageUrl(item.ImgUrl, 0));

        imagesList.add(localMedia);

        PictureSelectorUtils.openPreview(getContext(), 0, imagesList, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveFeedBackLog item) {

        // Empty fields show as "", except the description, which falls back to "无" ("none").
        holder.setText(R.id.tv_name, !StringUtils.isEmpty(item.CameraName) ? item.CameraName : "")
                .setText(R.id.tv_content, !StringUtils.isEmpty(item.ContentType) ? item.ContentType : "")
                .setText(R.id.tv_describe, !StringUtils.isEmpty(item.Content) ? item.Content : "无")
                .setText(R.id.tv_fall_back_tip, !StringUtils.isEmpty(item.StateText) ? item.StateTips : "");

        // Both branches set the visibility of the image and of the no-image text, because holders
        // are reused across items that may or may not have an image.
        if (!StringUtils.isEmpty(item.ImgUrl)) {
            holder.setVisible(R.id.iv_image, true);
            holder.setGone(R.id.tv_no_image, true);
            GlideUtils.getInstance().loadImageWithDiskCache(getContext(), GlideUtils.buildImageUrl(item.ImgUrl, 200),
                    2,
                    5, R.mipmap.banner, true,
                    -5, holder.getView(R.id.iv_image));
            // The click listener is set only in the image branch; in the other branch the image
            // view is gone, so it cannot be tapped.
            holder.getView(R.id.iv_image).setOnClickListener((v) -> {
                previewImage(item, v);
            });
        } else {
            holder.setVisible(R.id.tv_no_image, true);
            holder.setGone(R.id.iv_image, true);
        }
        // State maps to a label and a color: 0 is pending, 1 is in progress, 2 is delayed and 3 is
        // resolved, with 0 and 2 sharing one color. Any other value sets neither the text nor the
        // color.
        switch (item.State){
            case 0:
                holder.setText(R.id.tv_state,"待处理").setTextColor(R.id.tv_state, Color.parseColor("#FF6F61"));
                break;
            case 1:
                holder.setText(R.id.tv_state,"处理中").setTextColor(R.id.tv_state, Color.parseColor("#6ED9D7"));
                break;
            case 2:
                holder.setText(R.id.tv_state,"延迟解决").setTextColor(R.id.tv_state, Color.parseColor("#FF6F61"));
                break;
            case 3:
                holder.setText(R.id.tv_state,"已解决").setTextColor(R.id.tv_state, Color.parseColor("#7FD96E"));
                break;
        }

    }
}
