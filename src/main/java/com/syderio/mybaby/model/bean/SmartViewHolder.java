/*
 * A RecyclerView view holder that passes item clicks to an AdapterView.OnItemClickListener and
 * offers chainable setters for child views. Each setter looks up a child by id and changes its
 * text, text color, image or visibility. Each setter returns the holder, so calls can chain. A
 * view that is not found, or is of the wrong type, is skipped without error. Clicks report the
 * adapter position, or fall back to a position stored through setPosition.
 */
package com.syderio.mybaby.model.bean;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener mListener;
    /**
     * Holds -1 until setPosition is called; onClick treats -1 as "no stored position".
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // Only an item view without a background gets the ripple, so a background set in the
        // layout is kept.
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left = itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();
            // If the theme cannot resolve selectableItemBackground, the background stays null, and
            // only the padding is reapplied.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground,
                    typedValue, true))
                itemView.setBackgroundResource(typedValue.resourceId);
            itemView.setPadding(left, top, right, bottom);
        }
    }

    private View findViewById(int viewId) {
        // An id of 0 targets the item view itself; any other id may yield null when no such child
        // exists.
        View v = viewId == 0 ? itemView : itemView.findViewById(viewId);
        return v;
    }

    public SmartViewHolder gone(int viewId) {
        View v = findViewById(viewId);
        if (v != null)
            v.setVisibility(View.GONE);
        return this;
    }

    public SmartViewHolder image(int viewId, int resId) {
        View v = findViewById(viewId);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition returns -1 while the holder is not bound to a laid-out position;
            // the stored position is used then, and if both are -1 the click is dropped. The
            // parent argument is always null, so listeners must not use it.
            if (getAdapterPosition() >= 0)
                mListener.onItemClick(null, v, getAdapterPosition(), getItemId());
            else if (mPosition > -1)
                mListener.onItemClick(null, v, mPosition, getItemId());
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public SmartViewHolder text(int viewId, CharSequence text) {
        View v = findViewById(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    /**
     * resId is resolved as a color resource against the view's own context before it is applied.
     */
    public SmartViewHolder textColorId(int viewId, int resId) {
        View v = findViewById(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(), resId));
        }
        return this;
    }

    public SmartViewHolder visible(int viewId) {
        View v = findViewById(viewId);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * An int argument selects this overload and is treated as a string resource id, not as text;
     * pass a CharSequence to show digits literally.
     */
    public SmartViewHolder text(int viewId, @StringRes int textId) {
        View v = findViewById(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setText(textId);
        }
        return this;
    }
}
