package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "more" cell closing a full section. The click listener goes on the item view itself, so the
 * list can map the clicked view back to its adapter position.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public final View footerView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        // footerView is the same object as itemView; the listener goes on it, as the class
        // describes.
        footerView = itemView;
    }
}
