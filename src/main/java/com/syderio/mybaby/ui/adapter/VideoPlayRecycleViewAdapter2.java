/*
 * Shows a thumbnail for each AlbumBean in the list passed in. onCreateViewHolder inflates
 * layout_item_video_thumb, and the holder finds its thumb ImageView. onBindViewHolder loads the
 * album cover into that view through GlideUtils. The adapter keeps the caller's list reference, so
 * the count follows that list, and changes appear only after a notify call.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter2 extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter2.VideoHolder> {
    public class VideoHolder extends RecyclerView.ViewHolder{
        private ImageView thumb;
        VideoHolder(View view){
            super(view);
            thumb = view.findViewById(R.id.thumb);
        }
    }
    private Context context;
    private ArrayList<AlbumBean> albums;
    public VideoPlayRecycleViewAdapter2(ArrayList<AlbumBean> list, Context context){
        this.albums = list;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        AlbumBean album = albums.get(position);
        // GlideUtils.buildImageUrl turns CoverPath into the load URL, and the album default
        // drawable serves as placeholder.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(album.CoverPath, 100), 0, 0, holder.thumb, R.drawable.album_thumb_default);
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_video_thumb, parent, false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
