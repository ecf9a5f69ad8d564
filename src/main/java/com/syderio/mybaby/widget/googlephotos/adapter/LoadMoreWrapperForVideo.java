/*
 * Puts a load-more footer into the video list by extending VideoViewAdapter. Creating view type 2
 * yields a LoadMoreVideoHolder built from the same loading layout the photo grid uses. Binding
 * sends that holder to the loadState switch and every other holder to the video binding. loadState
 * begins at 2, so a freshly bound footer is blank but still fills its row.
 */
package com.syderio.mybaby.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;

public class LoadMoreWrapperForVideo extends VideoViewAdapter {
    /**
     * Because footers are recycled, a value outside 1 to 3 would leave a reused footer looking as
     * it did at its previous bind.
     */
    private int loadState = 2;

    public final int STATE_VISIBLE = 1;
    public final int STATE_HIDDEN = 2;
    public final int STATE_END = 3;

    /**
     * Equal to STATE_VISIBLE, so the loading and visible states render the same way.
     */
    public final int STATE_LOADING = 1;

    /**
     * Holds the progress bar, text and end layout looked up once in the inflated footer view.
     */
    private class LoadMoreVideoHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ProgressBar progressBar;
        LinearLayout loadMoreLayout;

        LoadMoreVideoHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.defaultloadingview_progressbar);
            this.textView = (TextView) itemView.findViewById(R.id.defaultloadingview_textview);
            this.loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.loadingmoreview);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreVideoHolder) {
            LoadMoreVideoHolder footerHolder;
            footerHolder = (LoadMoreVideoHolder) holder;
            switch (loadState) {
                case STATE_VISIBLE:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.textView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreLayout.setVisibility(View.GONE);
                    break;
                case STATE_HIDDEN:
                    footerHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerHolder.textView.setVisibility(View.INVISIBLE);
                    footerHolder.loadMoreLayout.setVisibility(View.GONE);
                    break;
                // Removes the spinner and text with GONE and shows the end layout, which appears
                // in no other state.
                case STATE_END:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.textView.setVisibility(View.GONE);
                    footerHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is the load-more footer
        if (viewType == 2) {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.common_loadingview_for_recyclerview,parent,false);
            return new LoadMoreVideoHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
