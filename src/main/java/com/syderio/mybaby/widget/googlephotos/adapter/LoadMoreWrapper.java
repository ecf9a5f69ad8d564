/*
 * Adds a load-more footer row to the month photo grid on top of MonthViewAdapter.
 * onCreateViewHolder builds a LoadMoreHolder from the shared loading layout for view type 2 and
 * passes every other type to the superclass. onBindViewHolder sets that footer's look from
 * loadState and sends all other holders to the photo binding.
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

public class LoadMoreWrapper extends MonthViewAdapter {
    /**
     * Only 1, 2 and 3 match a case in onBindViewHolder. Holders are recycled, so any other value
     * would leave a reused footer with the visibilities from its last bind.
     */
    private int loadState = 2;

    public final int STATE_VISIBLE = 1;
    public final int STATE_HIDDEN = 2;
    public final int STATE_END = 3;

    /**
     * Shares the value 1 with STATE_VISIBLE, so a loading footer is drawn exactly like a visible
     * one.
     */
    public final int STATE_LOADING = 1;

    /**
     * Finds the three footer views once, so that each bind only has to switch their visibility.
     */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ProgressBar progressBar;
        LinearLayout loadMoreLayout;

        LoadMoreHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.defaultloadingview_progressbar);
            this.textView = (TextView) itemView.findViewById(R.id.defaultloadingview_textview);
            this.loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.loadingmoreview);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder footerHolder;
            footerHolder = (LoadMoreHolder) holder;
            switch (loadState) {
                case STATE_VISIBLE:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.textView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreLayout.setVisibility(View.GONE);
                    break;
                // INVISIBLE keeps the spinner and text in the layout, so the footer keeps its
                // height while showing nothing. The end state below uses GONE so that only the end
                // layout takes space.
                case STATE_HIDDEN:
                    footerHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerHolder.textView.setVisibility(View.INVISIBLE);
                    footerHolder.loadMoreLayout.setVisibility(View.GONE);
                    break;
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
            return new LoadMoreHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
