/*
 * Shows PhotoFolder albums as cards with a name, a photo count and a cover image loaded through
 * GlideUtils, with the banner mipmap as fallback. Tapping the cover starts
 * TeamPicturesMainActivity with the album id under "albumId" and the album name under "name". The
 * list is held by reference, and getItemCount reads its size each time.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.PhotoFolder;
import com.syderio.mybaby.ui.activity.TeamPicturesMainActivity;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class TeamPhotosRecycleAdapyer extends RecyclerView.Adapter<TeamPhotosRecycleAdapyer.AlbumViewHolder> {

    private Context context;

    List<PhotoFolder> albums;

    public TeamPhotosRecycleAdapyer(Context context, List<PhotoFolder> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {

        holder.nameView.setText(albums.get(position).ALBUMNAME);
        // Appending "" turns COUNT into a string so that the CharSequence overload of setText is
        // used; passing an int would call the resource-id overload instead.
        holder.countView.setText(albums.get(position).COUNT + "");
        holder.coverImage.setOnClickListener((v) -> {
            // A null ALBUMNAME is sent as "-", so the next screen always gets a non-null name;
            // ALBUM_ID is passed as is.
            context.startActivity(new Intent(context, TeamPicturesMainActivity.class)
                    .putExtra("albumId", albums.get(position).ALBUM_ID)
                    .putExtra("name", albums.get(position).ALBUMNAME != null ? albums.get(position).ALBUMNAME : "-"));
        });
        // The cover loads on each bind, into the same ImageView that carries the click listener.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(albums.get(position).COVERIMGPATH, 0),
                0, 0, holder.coverImage,
                R.mipmap.banner);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_team_album, parent, false);

        return new AlbumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView countView;
        ImageView coverImage;

        AlbumViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
            coverImage = view.findViewById(R.id.image);
        }
    }
}
