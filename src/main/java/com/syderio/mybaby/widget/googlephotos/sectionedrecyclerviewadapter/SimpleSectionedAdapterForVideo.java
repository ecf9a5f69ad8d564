/*
 * Provides header and footer holders for the video variant of the sectioned adapter; item holders
 * are left to subclasses. Layout and view ids come from overridable getters and are inflated when
 * holders are created. On bind, a header receives its section's title, item count and position.
 * Header and footer both read a Boolean fold flag from the inherited sectionFoldStates map, using
 * the section title as the key. A folded section shows a folded header, and its footer shrinks to
 * nothing. Title and footer listeners are attached during binding, so holders bound before a
 * setter call keep their old listener.
 */
package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.util.screen.ScreenUtils;

/**
 * @param <VH> an extension of RecyclerView.ViewHolder for the items in the list
 */
public abstract class SimpleSectionedAdapterForVideo<VH extends RecyclerView.ViewHolder>
        extends SectionedRecyclerViewAdapterForVideo<HeaderViewHolder, VH, FooterViewHolder> {

    /**
     * Set on each bound header only when non-null.
     */
    public View.OnClickListener titleClickListener;
    public View.OnClickListener footerOnClickListener;

    /**
     * @return The {@link LayoutRes} to be used to create the {@link HeaderViewHolder} contents
     */
    @LayoutRes
    protected int getHeaderLayoutId() {
        return R.layout.simple_sectioned_adapter_header;
    }

    @IdRes
    protected int getHeaderMenuId() {
        return R.id.header_menu_image;
    }

    @IdRes
    protected int getHeaderTitleId() {
        return R.id.header_menu_title;
    }

    @IdRes
    protected int getHeaderArrowId() {
        return R.id.header_arrow_image;
    }

    @IdRes
    protected int getHeaderContentId() {
        return R.id.rl_image_container;
    }

    @IdRes
    protected int getHeaderCheckId() {
        return R.id.content_header_check;
    }

    /**
     * @return The {@link LayoutRes} to be used to create the {@link FooterViewHolder} contents
     */
    @LayoutRes
    protected int getFooterLayoutId() {
        return R.layout.simple_sectioned_adapter_footer;
    }

    /**
     * @return the title of the given section to be shown in the header view
     */
    protected abstract String getSectionTitle(int sectionIndex);

    protected abstract int getSectionItemCount(int sectionIndex);

    protected abstract int getSectionPosition(int sectionIndex);

    @Override
    protected FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getFooterLayoutId(), parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected HeaderViewHolder createHeaderViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getHeaderLayoutId(), parent, false);
        return new HeaderViewHolder(view, getHeaderTitleId(), getHeaderArrowId(),
                getHeaderMenuId(), getHeaderContentId(), getHeaderCheckId());
    }

    @Override
    protected void bindHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.setTitle(getSectionTitle(section));
        holder.setItemCount(getSectionItemCount(section));
        holder.setSectionPosition(getSectionPosition(section));
        // The lookup is by section title, so sections that share a title also share a fold state.
        // True means folded, while an absent key or a null map leaves the header expanded.
        if (this.sectionFoldStates != null && this.sectionFoldStates.containsKey(getSectionTitle(section))) {
            if (this.sectionFoldStates.get(getSectionTitle(section))) {
                holder.showFolded();
            } else {
                holder.showExpanded();
            }
        } else {
            holder.showExpanded();
        }

        // Rebinding reattaches the listener because recycled holders move between sections.
        if (titleClickListener != null) {
            holder.setLlTitleClickListener(titleClickListener);
        }
    }

    @Override
    protected void bindFooterViewHolder(FooterViewHolder holder, int section) {
        // Uses the same lookup as the header, and a missing entry counts as not folded, so the
        // footer is shown at full size.
        layoutFooterItem(this.sectionFoldStates != null && this.sectionFoldStates.containsKey(getSectionTitle(section)) ? this.sectionFoldStates
                .get(getSectionTitle(section)) : false, holder.itemView);
        if (footerOnClickListener != null) {
            holder.footerView.setOnClickListener(footerOnClickListener);
        }
    }

    // Sizes the footer to a quarter of the usable screen width, or collapses it when the section is folded
    public void layoutFooterItem(boolean isFold, View view) {
        // Side length = (screen width - 36 dp) / 4, truncated. If dp2px(36) returns 108 on a 1080
        // px screen, the footer is 243 px square.
        int length = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(36)) / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(length, length);
        if (!isFold) {
            layoutParams.height = length;
            layoutParams.width = length;
            view.setVisibility(View.VISIBLE);
        } else {
            // With zero width and height plus GONE, a folded section's footer leaves no gap.
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        // New params overwrite the inflated ones, so any margins or alignment rules from the
        // layout are lost.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only footers bound after this call pick up the new listener.
     */
    public void setFooterOnClickListener(View.OnClickListener onFooterOnClickListener) {
        this.footerOnClickListener = onFooterOnClickListener;
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

}
