/*
 * Shows one image per album template page by loading each page's DesignSketchUri into a view
 * inflated from slide_item_container. The list reference is kept as passed, so later edits to it
 * appear only once the owner notifies the adapter.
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
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;

public class AlbumModeImageSlideAdapter extends RecyclerView.Adapter<AlbumModeImageSlideAdapter.ImageSlideViewHolder> {
    private ArrayList<AlbumModeBean.AlbumTemplatePage> pages;
    private Context context;

    public AlbumModeImageSlideAdapter(ArrayList<AlbumModeBean.AlbumTemplatePage> pages,Context c) {
        this.pages = pages;
        this.context = c;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumModeImageSlideAdapter.ImageSlideViewHolder holder, int position) {
        // The URL is built with 200 and options 0, 0, unlike the 2, 5 used by the album adapters.
        GlideUtils.getInstance().loadImageWithOptions(context,GlideUtils.buildImageUrl(
                pages.get(position).DesignSketchUri,200), 0, 0, holder.imageView,R.drawable.default_img);
    }

    @Override
    public @NonNull AlbumModeImageSlideAdapter.ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates against the parent so its layout params apply, without attaching, since
        // RecyclerView adds the view itself.
        return new AlbumModeImageSlideAdapter.ImageSlideViewHolder(LayoutInflater.from(context).inflate(R.layout.slide_item_container,viewGroup,false));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    class ImageSlideViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;



        ImageSlideViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so each bind avoids another view search.
            imageView = itemView.findViewById(R.id.imageSlide);
        }
    }
}
