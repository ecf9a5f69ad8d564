/*
 * Inflates a bottom overlay layout into the given root, exposes the visibility of its content
 * view, and routes clicks on the close button to the subclass's onClose.
 */
package com.syderio.mybaby.widget.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;

public abstract class OverlayBar implements View.OnClickListener {

    private Context context;

    private View contentView;
    private View closeButton;

    public OverlayBar(Context context, ViewGroup rootView) {
        this.context = context;
        // Passing rootView as parent attaches the layout to it and returns rootView itself, so the
        // lookups below search the whole root.
        View view = LayoutInflater.from(context).inflate(R.layout.component_pickphoto_bottom_overlay, rootView);
        contentView = view.findViewById(R.id.bottom_overlay);
        closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }

    public int getContentVisibility() {
        return contentView.getVisibility();
    }

    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public void hideContent(int animation) {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.close_button) {
            onClose();
        }
    }

    public abstract void onClose();
}
