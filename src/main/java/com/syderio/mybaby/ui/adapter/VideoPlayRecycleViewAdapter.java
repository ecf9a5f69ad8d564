/*
 * Shows a list of Video items as rows that each display one cover image. onCreateViewHolder
 * inflates the row layout, and the holder finds its thumbnail view once. onBindViewHolder then
 * loads the cover for the row's position into that view. Both callbacks share the context and
 * videos fields, and the row count always follows the size of videos.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.util.ImageLoader;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter.VideoHolder> {

    /**
     * Used both to inflate rows and to load images, so it must be set before the RecyclerView
     * creates or binds any row.
     */
    private Context context;
    private ArrayList<Video> videos = new ArrayList<>();

    public class VideoHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;

        VideoHolder(View view) {
            super(view);
            // The thumbnail is looked up once per holder, so binding a recycled row does not
            // search the view tree again.
            thumbView = view.findViewById(R.id.thumb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHolder holder, int position) {
        Video video = videos.get(position);
        // The image URL is AppConfig.imageBaseUrl with the video's cover path appended as it
        // stands, so the cover path must be relative to that base.
        ImageLoader.getInstance().loadImageWithOptions(context, AppConfig.imageBaseUrl + video.getCoverPath(), 0, 0, holder.thumbView, android.R.color.white);
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params, while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_surveytask_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public int getItemCount() {
        // videos starts empty, so the count is 0 until videos are added.
        return videos.size();
    }
}
