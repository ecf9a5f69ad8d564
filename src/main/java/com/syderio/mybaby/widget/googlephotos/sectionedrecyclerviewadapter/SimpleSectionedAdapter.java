/*
 * Supplies the header and footer view holders for a sectioned RecyclerView adapter and leaves the
 * item holders to subclasses. Headers and footers are inflated from layout and id getters that
 * subclasses can override. Each section's header is then bound with that section's title, item
 * count and position. Both header and footer look up a fold flag in the inherited expandStates
 * map, keyed by section title, so a folded section shows a folded header and a zero-size, hidden
 * footer. Click listeners are attached only during binding, so a listener set later reaches only
 * views bound after that.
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
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends SectionedRecyclerViewAdapter<HeaderViewHolder, VH, FooterViewHolder> {

    /**
     * Attached to each header on bind only when non-null; setting it to null does not remove a
     * listener a holder already has.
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
    protected int getHeaderTitleId() {return R.id.header_menu_title;}

    @IdRes
    protected int getHeaderArrowId() {
        return R.id.header_arrow_image;
    }

    @IdRes
    protected int getHeaderContentId(){return R.id.rl_image_container;}

    @IdRes
    protected int getHeaderCheckId() {return R.id.content_header_check;}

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
        // States are keyed by section title, so two sections with the same title share one fold
        // state. A true value shows the section folded, and a missing entry or a null map shows it
        // expanded.
        if (this.expandStates != null && this.expandStates.containsKey(getSectionTitle(section))) {
            if (this.expandStates.get(getSectionTitle(section))) {
                holder.showFolded();
            } else {
                holder.showExpanded();
            }
        } else {
            holder.showExpanded();
        }

        // Applied on every bind because holders are recycled between sections.
        if (titleClickListener != null) {
            holder.setLlTitleClickListener(titleClickListener);
        }
    }

    @Override
    protected void bindFooterViewHolder(FooterViewHolder holder, int section) {
        // Uses the same title lookup as the header: a null map or a missing title gives false, so
        // the footer is laid out at full size.
        layoutFooterItem(this.expandStates != null && this.expandStates.containsKey(getSectionTitle(section)) ? this.expandStates.get(getSectionTitle(section)) : false, holder.itemView);
        if (footerOnClickListener != null) {
            holder.footerView.setOnClickListener(footerOnClickListener);
        }
    }

    // Sizes the footer to a quarter of the usable screen width, or collapses it when the section is folded
    public void layoutFooterItem(boolean isFold, View view) {
        // The side length is a quarter of the screen width after 36 dp is taken off, using integer
        // division. For example, with a 1080 px screen and dp2px(36) returning 108, the side is
        // (1080 - 108) / 4 = 243 px.
        int length = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(36)) / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(length, length);
        if (!isFold) {
            layoutParams.height = length;
            layoutParams.width = length;
            view.setVisibility(View.VISIBLE);
        } else {
            // A folded footer gets zero size as well as GONE, so it takes no room in the row.
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        // Fresh RelativeLayout params replace whatever params the inflated footer had, including
        // any margins or rules.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Takes effect only for footers bound after this call.
     */
    public void setFooterOnClickListener(View.OnClickListener onFooterOnClickListener) {
        this.footerOnClickListener = onFooterOnClickListener;
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
