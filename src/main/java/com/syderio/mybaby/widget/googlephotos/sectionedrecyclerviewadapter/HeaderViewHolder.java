package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;

/**
 * Section header: the date title with the section's photo count, and an arrow that points down
 * while the section is expanded and right while it is folded.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleText;
    private final ImageView arrowImage;
    private final ImageView menuImage;
    private final View checkView;
    /**
     * The title starts empty and is never null, so the text shows even when only the count was
     * set.
     */
    private String title = "";
    private int itemCount;

    /**
     * contentId names the container that holds the check; only the check itself is used here.
     */
    public HeaderViewHolder(View itemView, @IdRes int titleId, @IdRes int arrowId, @IdRes int menuId,
                            @IdRes int contentId, @IdRes int checkId) {
        super(itemView);
        // Any of these views may be missing from the layout, and every use checks for null.
        titleText = itemView.findViewById(titleId);
        arrowImage = itemView.findViewById(arrowId);
        menuImage = itemView.findViewById(menuId);
        checkView = itemView.findViewById(checkId);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        showTitle();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        showTitle();
    }

    /**
     * Kept as the tag of the header's check and menu, so a click on either knows its section.
     */
    public void setSectionPosition(int sectionPosition) {
        if (checkView != null) {
            // Tags are boxed Integers. A click on the check or the menu reads its section from the
            // tag.
            checkView.setTag(sectionPosition);
        }
        if (menuImage != null) {
            menuImage.setTag(sectionPosition);
        }
    }

    /**
     * "2024-03-05" with 12 photos reads "2024-03-05（12）".
     */
    private void showTitle() {
        if (titleText != null) {
            // The title and count are filled into the googlephotos_section_title string resource.
            titleText.setText(itemView.getContext().getString(R.string.googlephotos_section_title, title, itemCount));
        }
    }

    public void showFolded() {
        if (arrowImage != null) {
            // Turning by -90 degrees makes the down arrow point right. showExpanded resets it to
            // 0.
            arrowImage.setRotation(-90f);
        }
    }

    public void showExpanded() {
        if (arrowImage != null) {
            arrowImage.setRotation(0f);
        }
    }

    /**
     * Set on the header view itself, so the list can map the clicked view to its adapter
     * position.
     */
    public void setLlTitleClickListener(View.OnClickListener listener) {
        // This replaces any click listener already set on the item view.
        itemView.setOnClickListener(listener);
    }
}
