/*
 * Binds message detail items, each showing its text and either an inline video player or an image.
 * The constructor and toMedia map items to LocalMedia, preferring localPath over Img, and mark
 * video paths by setting item.isVideo, which convert then reads to choose the branch. Video rows
 * get a controller whose full-screen button starts VideoViewFullScreenActivity. Image rows open a
 * picture preview at the item's adapter position. Every view bound as video is collected so that
 * releaseVideos can release them together.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageItemBean;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailItemAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {

    /**
     * Gains an entry each time a row binds as a video; nothing here removes entries, so
     * releaseVideos covers every view bound so far.
     */
    private ArrayList<CacheVideoView> videoViews = new ArrayList<>();
    private OnVideoViewStateChangeListener stateListener;

    /**
     * Chooses the image source order in convert's image branch; video rows ignore it.
     */
    private boolean localMode;

    private ArrayList<LocalMedia> mediaList;

    public MessageDetailItemAdapter(List<MessageItemBean> data, boolean localMode, OnVideoViewStateChangeListener stateListener) {
        super(R.layout.item_message_detail, data);
        this.localMode = localMode;
        this.stateListener = stateListener;
        this.mediaList = new ArrayList<>();
        if(data != null){
            for (MessageItemBean item : data){
                LocalMedia media = new LocalMedia();
                // A non-empty localPath takes precedence over the remote Img path for both path
                // fields.
                media.setPath(!StringUtils.isEmpty(item.localPath) ? item.localPath : item.Img);
                media.setRealPath(!StringUtils.isEmpty(item.localPath) ? item.localPath : item.Img);
                if(!StringUtils.isEmpty(media.getPath()) && MediaTypeUtils.isVideo(media.getPath())){
                    item.isVideo = true;
                    media.setMimeType("video");
                }
                // One entry per data item, including ones with no path, so getItemPosition(item)
                // can index this list directly. previewImage() rebuilds it from the current data.
                mediaList.add(media);
            }
        }
    }


    /**
     * Builds the same mapping as the constructor for one item. As a side effect it sets
     * item.isVideo to true for a video path; it never sets it back to false.
     */
    private LocalMedia toMedia(MessageItemBean item){
        LocalMedia media = new LocalMedia();
        String path = !StringUtils.isEmpty(item.localPath) ? item.localPath : item.Img;
        media.setPath(path);
        media.setRealPath(path);
        if(!StringUtils.isEmpty(path) && MediaTypeUtils.isVideo(path)){
            item.isVideo = true;
            media.setMimeType("video");
        }
        return media;
    }

    private void openFullScreen(MessageItemBean item, View view){
        Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
        // A local file is passed as a file Uri string; otherwise the remote path goes through
        // buildImageUrl with 0, the same URL the inline player uses.
        intent.putExtra("url", !StringUtils.isEmpty(item.localPath) ? Uri.fromFile(new File(item.localPath)).toString() : GlideUtils.buildImageUrl(item.Img, 0));
        intent.putExtra("local", false);
        getContext().startActivity(intent);
    }

    /**
     * Rebuilds the media list from getData() so that it lines up with adapter positions. For
     * example, with three items, tapping the second opens the preview at index 1.
     */
    private void previewImage(MessageItemBean item, View view){
        // The preview index is the adapter position, so the list is rebuilt from the current data.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (MessageItemBean data : getData()){
            list.add(toMedia(data));
        }
        mediaList = list;
        PictureSelectorUtils.openPreview(getContext(), getItemPosition(item), mediaList, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItemBean item) {
        if(item == null){
            return;
        }
        // Called only for its side effect of marking videos before the branch below; the returned
        // media is discarded.
        toMedia(item);
        holder.setText(R.id.tv_content, item.Text);
        if(item.isVideo){
            holder.setVisible(R.id.video_view, true);
            holder.setGone(R.id.iv_content, true);

            CacheVideoView videoView = holder.getView(R.id.video_view);

            videoViews.add(videoView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            // Gives a 16:9 box from the screen width. For example, 1080 * 9 / 16 = 607 in integer
            // math.
            params.height = ScreenUtils.getScreenWidth() * 9 / 16;
            videoView.setLayoutParams(params);

            // Every video row reports to the same state listener supplied by the constructor's
            // caller.
            videoView.setOnVideoViewStateChangeListener(stateListener);

            StandardVideoController2 controller = new StandardVideoController2(getContext());
            controller.setMediaPlayer(videoView);
            controller.setFullScreenButtonClickListener(v -> openFullScreen(item, v));
            videoView.setVideoController(controller);
            videoView.setCacheEnabled(false);
            videoView.setUrl(!StringUtils.isEmpty(item.localPath) ? Uri.fromFile(new File(item.localPath)).toString() : GlideUtils.buildImageUrl(item.Img, 0));
            // A local file supplies the thumbnail directly. If Img is also set, a second load with
            // a processing query appended to Img targets the same thumb view.
            if(!StringUtils.isEmpty(item.localPath)){
                GlideUtils.getInstance().loadImageWithOptions(getContext(), Uri.fromFile(new File(item.localPath)), 0, 0, controller.getThumb(), R.drawable.default_placeholder);
            }
            if(!StringUtils.isEmpty(item.Img)){
                GlideUtils.getInstance().loadImageWithOptions(getContext(), item.Img + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, controller.getThumb(), R.drawable.default_placeholder);
            }
        }else{
            holder.setGone(R.id.video_view, true);
            holder.setVisible(R.id.iv_content, true);
            // Clears any pending Glide load on the recycled view and resets the placeholder, so an
            // earlier row's image cannot land here.
            Glide.with(BaseApp.getContext()).clear((View) holder.getView(R.id.iv_content));
            holder.setImageResource(R.id.iv_content, R.drawable.default_placeholder);
            // Outside local mode only the remote Img is used. In local mode, a localPath
            // containing "/UploadFiles/" is loaded as a string. Any other localPath is loaded only
            // if that file exists. Img is the fallback only when localPath is empty.
            if(!localMode){
                if(!StringUtils.isEmpty(item.Img)){
                    GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl(item.Img, 400), 2, 4, holder.getView(R.id.iv_content), R.drawable.default_placeholder);
                }
            }else{
                if(!StringUtils.isEmpty(item.localPath) && item.localPath.contains("/UploadFiles/")){
                    GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), item.localPath, 2, 4, holder.getView(R.id.iv_content), R.drawable.default_placeholder);
                }else if(!StringUtils.isEmpty(item.localPath)){
                    File imgFile = new File(item.localPath);
                    if(imgFile != null && imgFile.exists()){
                        GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), imgFile, 2, 4, holder.getView(R.id.iv_content), R.drawable.default_placeholder);
                    }
                }else if(!StringUtils.isEmpty(item.Img)){
                    GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl(item.Img, 400), 2, 4, holder.getView(R.id.iv_content), R.drawable.default_placeholder);
                }
            }
            // The click listener is reset on every bind, so it always refers to the item currently
            // bound.
            holder.getView(R.id.iv_content).setOnClickListener((View.OnClickListener) view -> previewImage(item, view));
        }
    }

    /**
     * Releases every collected video view; the list itself keeps its entries.
     */
    public void releaseVideos(){
        if(videoViews != null){
            for (CacheVideoView videoView : videoViews){
                videoView.release();
            }
        }
    }
}
