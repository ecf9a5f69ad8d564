/*
 * Shows a list of photo albums, one card per PhotoFolder, with the album name, its photo count and
 * a cover image loaded from AppConfig.IMAGE_BASE_URL plus the folder's cover path. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which hand off to createItemViewHolder and
 * bindItemViewHolder. Tapping a cover opens BabyTeamPicturesMainActivity for that album. The
 * constructor keeps the list it is given rather than a copy, so getItemCount and binding read
 * whatever the caller later puts in it.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.data.PhotoFolder;
import com.syderio.mybaby.ui.activity.BabyTeamPicturesMainActivity;
import com.syderio.mybaby.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BabyPhotosRecycleAdapyer extends RecyclerView.Adapter {
    private Context context;
    List<PhotoFolder> photoFolders;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders and it only
        // ever builds PhotoViewHolder.
        bindItemViewHolder((PhotoViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public BabyPhotosRecycleAdapyer(Context context, List<PhotoFolder> photoFolders) {
        this.context = context;
        this.photoFolders = photoFolders;
    }
    public  PhotoViewHolder    createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving RecyclerView to attach it.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_baby_photos, parent, false);
        return new PhotoViewHolder(view);
    }

    public  void  bindItemViewHolder(PhotoViewHolder holder, final int position) {
        holder.nameView.setText(photoFolders.get(position).ALBUMNAME);
        // Concatenating with "" turns the argument into a String, so setText shows the value as
        // text.
        holder.countView.setText(photoFolders.get(position).COUNT + "");
        // The lambda captures the position passed to this bind, and onAlbumClick looks the album
        // up by that index when the cover is tapped.
        holder.coverView.setOnClickListener(view -> onAlbumClick(position, view));
        // the tag holds the cover path already loaded, so the image is only reloaded when it changes
        if (holder.coverView.getTag() != photoFolders.get(position).COVERIMGPATH) {
            ImageLoader.getInstance().displayImage(context, AppConfig.IMAGE_BASE_URL + photoFolders.get(position).COVERIMGPATH, 0, 0, holder.coverView, R.drawable.ic_svg_default_photo_bg);
            holder.coverView.setTag(photoFolders.get(position).COVERIMGPATH);
        }
    }

    private void onAlbumClick(int position, View view) {
        // Starts the album screen from the adapter's context, passing the album's ALBUM_ID under
        // "albumId" and its ALBUMNAME under "name".
        context.startActivity(new Intent(context, BabyTeamPicturesMainActivity.class).putExtra("albumId", photoFolders.get(position).ALBUM_ID).putExtra("name", photoFolders.get(position).ALBUMNAME));
    }

    @Override
    public int getItemCount() {
        return photoFolders.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView countView;
        RoundedImageView coverView;

        PhotoViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tvCount);
            coverView = view.findViewById(R.id.image);
        }
    }
}
