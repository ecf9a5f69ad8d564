/*
 * Lists cameras by class name and shows each camera's cover from a local file named after its
 * CameraId. The holder looks up several player views from item_video, but binding fills only the
 * name text and the cover image. On each bind, the files array is scanned for the current camera's
 * cover.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频播放的adapter
 */
public class HorizontalVideoPlayerAdapter
        extends RecyclerView.Adapter<HorizontalVideoPlayerAdapter.VideoViewHolder> {

    private Context context;

    private ArrayList<LiveCamera> cameras;

    /**
     * Cover candidates. A file matches a camera only when its name equals that camera's CameraId
     * followed by ".jpg".
     */
    private File[] files;

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        //显示名称
        holder.nameText.setText(cameras.get(position).ClassName != null ? cameras.get(position).ClassName : "");

        //显示封面
        if (files != null && files.length > 0) {
            for (File f : files) {
                // The loop does not stop at the first match, so every matching file starts its own
                // load into the same view.
                if (f != null && f.exists() && f.getName().equals(cameras.get(position).CameraId + ".jpg")) {
                    // icon_video_bg is passed to the loader as the fallback drawable.
                    GlideUtils.getInstance().loadImageWithOptions(context, f, 2, 0, holder.coverImage, R.drawable.icon_video_bg);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null camera list counts as zero rows.
        if (cameras == null) {
            return 0;
        } else {
            return cameras.size();
        }
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        VideoViewNvr nvrView;
        CacheVideoView videoView;
        VideoControlView controlView;
        FrameLayout danmakuLayout;
        TextView nameText;
        ImageView playIcon;
        ImageView coverImage;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            nvrView = itemView.findViewById(R.id.video_view_nvr);
            videoView = itemView.findViewById(R.id.video_view);
            controlView = itemView.findViewById(R.id.video_view_control);
            danmakuLayout = itemView.findViewById(R.id.fl_danmaku);
            nameText = itemView.findViewById(R.id.tv_class_name);
            playIcon = itemView.findViewById(R.id.iv_play);
            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }
}
