/*
 * Binds each TaskComment to an item_task_comment row showing the author name, the content, a
 * relative creation time, an avatar and, when FilePath is set, a media thumbnail. toLocalMedia
 * wraps one attachment URL in a LocalMedia whose path fields all hold the built URL. convert
 * builds that wrapper twice per row: once inside the one-element list handed to the picture
 * preview, and once for the video check. A tap on the media frame goes through openFileOrVideo,
 * which either starts the full-screen video activity or opens the preview. The adapter also
 * declares the library's drag and load-more modules.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SurveyCommentRecycleViewAdapter extends BaseQuickAdapter<TaskComment, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    public SurveyCommentRecycleViewAdapter(List<TaskComment> data) {
        super(R.layout.item_task_comment, data);
    }

    /**
     * On an empty or null url no setter runs, so the LocalMedia keeps its default fields; convert
     * still builds one in that case even though the media frame is gone.
     */
    private LocalMedia toLocalMedia(String url) {
        LocalMedia localMedia = new LocalMedia();
        if (!StringUtils.isEmpty(url)){
            localMedia.setPath(GlideUtils.buildImageUrl(url,0));
            localMedia.setPath(GlideUtils.buildImageUrl(url,0));
            localMedia.setRealPath(GlideUtils.buildImageUrl(url,0));
            localMedia.setOriginalPath(GlideUtils.buildImageUrl(url,0));
            localMedia.setCompressPath(GlideUtils.buildImageUrl(url,0));
            localMedia.setCutPath(GlideUtils.buildImageUrl(url,0));
        }
        return localMedia;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskComment item) {

        // A null item returns before any setter runs, so the recycled holder keeps whatever the
        // previous item bound into it.
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_name, item.UserName);
        holder.setText(R.id.tv_content, item.Content);
        holder.setText(R.id.tv_time, TimeFormatUtils.formatRecentTime(item.CreateTime));
        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(item.HeadImg,0),
                2, 0, holder.getView(R.id.iv_head),
                R.mipmap.head);

        // Visibility is set in both branches because holders are reused; without the else branch,
        // a recycled row that once had media would keep showing the old thumbnail.
        if (!StringUtils.isEmpty(item.FilePath)){
            holder.setGone(R.id.fl_media, false);
            GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(item.FilePath,0),
                    2, 0, holder.getView(R.id.iv_media),R.mipmap.banner);
        }else {
            holder.setGone(R.id.fl_media, true);
        }

        String path = item.FilePath;
        ArrayList<LocalMedia> imagesList = new ArrayList<>();
        imagesList.add(toLocalMedia(path));
        // A second wrapper, separate from the one inside imagesList, is kept for the play-icon
        // check and for the click handler.
        LocalMedia localMedia = toLocalMedia(path);
        // the play icon is hidden only for attachments that are not videos
        if(StringUtils.isEmpty(UploadRequests.getMediaPath(localMedia))|| MediaTypeUtils.isVideo(UploadRequests.getMediaPath(localMedia))){
            holder.setVisible(com.alvelia.app.avlibrary.R.id.iv_play,true);
        }else {
            holder.setGone(com.alvelia.app.avlibrary.R.id.iv_play,true);
        }
        // The listener is set on every bind and replaces the one left by the previous item in this
        // holder, so each tap acts on this item's media.
        holder.getView(R.id.fl_media).setOnClickListener(v -> {
            openFileOrVideo(localMedia, imagesList, v);
        });
    }


    private void openFileOrVideo(LocalMedia localMedia, ArrayList<LocalMedia> imagesList, View v) {
        // The video branch needs a non-empty path that MediaTypeUtils.isVideo accepts; that path
        // goes to the activity as "url", with "local" set to false. Anything else, including an
        // empty path, falls through to the preview at index 0 of the single-item list.
        if (!StringUtils.isEmpty(UploadRequests.getMediaPath(localMedia)) && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(localMedia))) {
            Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
            intent.putExtra("local", false);
            intent.putExtra("url", UploadRequests.getMediaPath(localMedia));
            getContext().startActivity(intent);
        } else {
            PictureSelectorUtils.openPreview(getContext(), 0, imagesList, false);
        }
    }
}
